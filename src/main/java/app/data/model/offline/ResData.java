/*
 * Holds one activity record: content ids, view counts, seek and duration values, a timestamp and a
 * URL. Gson fills it from JSON, and the constructor builds one in code from the same values.
 */
package app.data.model.offline;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResData {

    @SerializedName("courseId")
    @Expose
    private Integer courseId;

    @SerializedName("contentId")
    @Expose
    private String contentId;

    @SerializedName("contentType")
    @Expose
    private int contentType;

    /**
     * Boxed Long and Integer fields stay null when absent, so callers that unbox them must handle
     * null. contentType and toRemove are ints and read 0 instead.
     */
    @SerializedName("duration")
    @Expose
    private Long duration;

    @SerializedName("lastSeek")
    @Expose
    private Long lastSeek;

    @SerializedName("viewCount")
    @Expose
    private Integer viewCount;

    @SerializedName("maxCount")
    @Expose
    private Integer maxCount;

    @SerializedName("createdAt")
    @Expose
    private Long createdAt;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("activityType")
    @Expose
    private String activityType;

    /**
     * The constructor sets neither maxDuration nor toRemove, so a record built in code holds null
     * and 0 there; only a parsed record carries them.
     */
    @SerializedName("maxDuration")
    @Expose
    private Long maxDuration;

    @SerializedName("toRemove")
    @Expose
    private int toRemove;

    /**
     * Argument order matters: two Long and two Integer parameters sit side by side, so swapping
     * duration and lastSeek would still compile.
     */
    public ResData(Integer courseId, String contentId, int contentType, Long duration, Long lastSeek,
                   Integer viewCount, Integer maxCount, Long createdAt, String url, String activityType) {
        this.courseId = courseId;
        this.contentId = contentId;
        this.contentType = contentType;
        this.duration = duration;
        this.lastSeek = lastSeek;
        this.viewCount = viewCount;
        this.maxCount = maxCount;
        this.createdAt = createdAt;
        this.url = url;
        this.activityType = activityType;
    }

    public String getContentId() {
        return contentId;
    }

    public Long getDuration() {
        return duration;
    }

    public Long getLastSeek() {
        return lastSeek;
    }

    public Integer getViewCount() {
        return viewCount;
    }

    public Integer getMaxCount() {
        return maxCount;
    }

    public String getUrl() {
        return url;
    }

    public Long getMaxDuration() {
        return maxDuration;
    }

    public int getToRemove() {
        return toRemove;
    }
}
