package app.data.model.jwplayer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The student's totals for one content after an activity is recorded. */
public class UpdatedResponseData {

    @SerializedName("viewCount")
    @Expose
    private int viewCount;

    /** Seconds watched so far. */
    @SerializedName("duration")
    @Expose
    private long duration;

    @SerializedName("lastSeek")
    @Expose
    private long lastSeek;

    /** Seconds still allowed; -1 without a limit. */
    @SerializedName("remainingDuration")
    @Expose
    private long remainingDuration;

    public int getViewCount() {
        return viewCount;
    }

    public long getDuration() {
        return duration;
    }

    public long getLastSeek() {
        return lastSeek;
    }

    public long getRemainingDuration() {
        return remainingDuration;
    }
}
