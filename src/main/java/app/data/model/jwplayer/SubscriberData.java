/*
 * Carries one viewing activity report for a piece of content: the course, the content id and type,
 * activity and source strings, the duration, the last seek position and an isSeekOnly flag. It
 * implements Serializable, and Gson maps each field by its JSON key.
 */
package app.data.model.jwplayer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubscriberData implements Serializable {

    @SerializedName("courseId")
    @Expose
    private Integer courseId;

    @SerializedName("contentId")
    @Expose
    private String contentId;

    @SerializedName("contentType")
    @Expose
    private Integer contentType;

    @SerializedName("activityType")
    @Expose
    private String activityType;

    @SerializedName("sourceType")
    @Expose
    private String sourceType;

    @SerializedName("duration")
    @Expose
    private long duration;

    @SerializedName("lastSeek")
    @Expose
    private long lastSeek;

    @SerializedName("isSeekOnly")
    @Expose
    private boolean seekOnly;

    /**
     * Leaves every field at its default: null for the boxed and string fields, 0 for the longs and
     * false for seekOnly.
     */
    public SubscriberData() {
    }

    /**
     * Fills every field except seekOnly, which no constructor or setter here writes. Objects built
     * this way therefore report false for it, while Gson can still read it from "isSeekOnly".
     */
    public SubscriberData(Integer courseId, String contentId, Integer contentType, String activityType,
                          String sourceType, long duration, long lastSeek) {
        this.courseId = courseId;
        this.contentId = contentId;
        this.contentType = contentType;
        this.activityType = activityType;
        this.sourceType = sourceType;
        this.duration = duration;
        this.lastSeek = lastSeek;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public String getContentId() {
        return contentId;
    }

    public Integer getContentType() {
        return contentType;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getSourceType() {
        return sourceType;
    }

    public long getDuration() {
        return duration;
    }

    public long getLastSeek() {
        return lastSeek;
    }

    public boolean isSeekOnly() {
        return seekOnly;
    }
}
