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
