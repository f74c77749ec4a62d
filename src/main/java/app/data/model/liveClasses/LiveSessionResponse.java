/*
 * A live session's title with its expected duration and expected student count, both read by Gson
 * as primitive longs.
 */
package app.data.model.liveClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveSessionResponse {

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * A primitive, so a missing key reads as 0.
     */
    @SerializedName("expectedDuration")
    @Expose
    private long expectedDuration;

    @SerializedName("expectedStudents")
    @Expose
    private long expectedStudents;

    public String getTitle() {
        return title;
    }

    public long getExpectedDuration() {
        return expectedDuration;
    }

    public long getExpectedStudents() {
        return expectedStudents;
    }
}
