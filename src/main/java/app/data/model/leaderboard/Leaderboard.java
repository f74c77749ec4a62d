/*
 * One leaderboard row: a name, an image URL, a rank, the scored marks, an accuracy and a duration
 * string.
 */
package app.data.model.leaderboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Leaderboard {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    /**
     * Starts at -1, and Gson builds the row through the implicit no-argument constructor, so a row
     * without "rank" reports -1.
     */
    @SerializedName("rank")
    @Expose
    private int rank = -1;

    /**
     * A boxed Double that is null when absent, so unboxing it to double without a check throws a
     * NullPointerException.
     */
    @SerializedName("scoredMarks")
    @Expose
    private Double scoredMarks;

    @SerializedName("accuracy")
    @Expose
    private Double accuracy;

    @SerializedName("duration")
    @Expose
    private String duration;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getRank() {
        return rank;
    }

    public Double getScoredMarks() {
        return scoredMarks;
    }

    public Double getAccuracy() {
        return accuracy;
    }

    public String getDuration() {
        return duration;
    }
}
