/*
 * Gson model for one content item: identity and type, media and thumbnail URLs, length, playback
 * position, status, display labels, lock and download flags, count and duration limits with their
 * display texts, test fields, marks, and counts of videos, files and tests under "resources".
 * Because it implements Serializable, every field type it holds, including Label and the nested
 * ContentFolderResourceModel, must also be Serializable or writing an instance to an object stream
 * fails. Only lastSeek, status, sourceType and courseId have setters, so those four are the fields
 * this class lets callers change after parsing.
 */
package app.data.model.videostore.content;

import app.data.model.videostore.course.Label;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContentBaseModel implements Serializable {

    /**
     * Primitive int, so a missing "id" reads as 0 and cannot be told apart from a real zero id.
     */
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Kept as the raw number from the response; this class attaches no meaning to any value.
     */
    @SerializedName("type")
    @Expose
    private int type;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("thumbnailUrl")
    @Expose
    private String thumbnailUrl;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("format")
    @Expose
    private String format;

    /**
     * Text form of the length, held apart from durationInMiliSecond; this class never derives one
     * from the other, so the two can disagree.
     */
    @SerializedName("duration")
    @Expose
    private String duration;

    /**
     * Primitive long, so it reads 0 when absent, unlike the boxed Long fields below, which stay
     * null.
     */
    @SerializedName("durationInMiliSecond")
    @Expose
    private long durationInMiliSecond;

    /**
     * Boxed Long, so null means the response gave no position, which differs from a position of 0.
     */
    @SerializedName("lastSeek")
    @Expose
    private Long lastSeek;

    /**
     * Nullable Integer; setStatus can overwrite it, so a later read may not match what the
     * response sent.
     */
    @SerializedName("status")
    @Expose
    private Integer status;

    /**
     * Five independent Label slots follow (tag, emblem, emblem2, emblem3, emblemTrial), and each
     * is null when its key is absent.
     */
    @SerializedName("tag")
    @Expose
    private Label tag;

    @SerializedName("emblem")
    @Expose
    private Label emblem;

    @SerializedName("emblem2")
    @Expose
    private Label emblem2;

    @SerializedName("emblem3")
    @Expose
    private Label emblem3;

    @SerializedName("emblemTrial")
    @Expose
    private Label emblemTrial;

    /**
     * These flags, like isLockedForStudent, isDownloadable and isDeletable below, are boxed
     * Integer rather than boolean, so callers compare values and must handle null.
     */
    @SerializedName("locked")
    @Expose
    private Integer locked;

    @SerializedName("scheduledMessage")
    @Expose
    private String scheduledMessage;

    @SerializedName("isLockedForStudent")
    @Expose
    private Integer isLockedForStudent;

    @SerializedName("isDownloadable")
    @Expose
    private Integer isDownloadable;

    @SerializedName("isDeletable")
    @Expose
    private Integer isDeletable;

    @SerializedName("actionType")
    @Expose
    private String actionType;

    @SerializedName("createdAt")
    @Expose
    private String createdAt;

    @SerializedName("createdByText")
    @Expose
    private String createdByText;

    @SerializedName("courseLiveVideos")
    @Expose
    private Integer courseLiveVideos;

    @SerializedName("isAgora")
    @Expose
    private Integer isAgora;

    @SerializedName("thresholdText")
    @Expose
    private String thresholdText;

    @SerializedName("thresholdColor")
    @Expose
    private String thresholdColor;

    /**
     * Count limit with its display key and colour; the duration group that follows holds its
     * numbers as Long instead of Integer.
     */
    @SerializedName("videoMaxCount")
    @Expose
    private Integer videoMaxCount;

    @SerializedName("videoCountKey")
    @Expose
    private String videoCountKey;

    @SerializedName("videoCountColor")
    @Expose
    private String videoCountColor;

    @SerializedName("videoCountAvailable")
    @Expose
    private Integer videoCountAvailable;

    @SerializedName("videoMaxDuration")
    @Expose
    private Long videoMaxDuration;

    @SerializedName("videoDurationKey")
    @Expose
    private String videoDurationKey;

    @SerializedName("videoDurationColor")
    @Expose
    private String videoDurationColor;

    @SerializedName("videoDurationAvailable")
    @Expose
    private Long videoDurationAvailable;

    @SerializedName("videoType")
    @Expose
    private String videoType;

    @SerializedName("vidKey")
    @Expose
    private String vidKey;

    @SerializedName("watermarkUrl")
    @Expose
    private String watermarkUrl;

    @SerializedName("securedDownloads")
    @Expose
    private Integer securedDownloads;

    /**
     * Integer flag paired with samplingDuration below; nothing here requires a duration to be
     * present when the flag is set.
     */
    @SerializedName("isSamplingEnabled")
    @Expose
    private Integer isSamplingEnabled;

    @SerializedName("samplingDuration")
    @Expose
    private Long samplingDuration;

    /**
     * Settable after parsing, as is courseId, so both may hold values assigned by the caller
     * instead of the response.
     */
    @SerializedName("sourceType")
    @Expose
    private String sourceType;

    @SerializedName("courseId")
    @Expose
    private Integer courseId;

    @SerializedName("isTestNative")
    @Expose
    private Integer isTestNative;

    @SerializedName("testId")
    @Expose
    private Integer testId;

    @SerializedName("testUrl")
    @Expose
    private String testUrl;

    @SerializedName("cmsAccessToken")
    @Expose
    private String cmsAccessToken;

    /**
     * Both attempt counts are primitive int, so absent keys read as 0; the class does not check
     * that remaining is at most total.
     */
    @SerializedName("totalAttempts")
    @Expose
    private int totalAttempts;

    @SerializedName("numberOfAttemptsRemaining")
    @Expose
    private int numberOfAttemptsRemaining;

    /**
     * Boxed Double, so null separates a missing score from a score of 0.0; maxMarks follows the
     * same rule.
     */
    @SerializedName("scoredMarks")
    @Expose
    private Double scoredMarks;

    @SerializedName("maxMarks")
    @Expose
    private Double maxMarks;

    /**
     * The "resources" key fills this field despite its longer Java name; it is null when absent.
     */
    @SerializedName("resources")
    @Expose
    private ContentFolderResourceModel contentFolderResourceModel;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getFormat() {
        return format;
    }

    public String getDuration() {
        return duration;
    }

    public long getDurationInMiliSecond() {
        return durationInMiliSecond;
    }

    public Long getLastSeek() {
        return lastSeek;
    }

    /**
     * Changes the parsed object in place, so every holder of this reference sees the new position.
     */
    public void setLastSeek(Long lastSeek) {
        this.lastSeek = lastSeek;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Label getTag() {
        return tag;
    }

    public Label getEmblem() {
        return emblem;
    }

    public Label getEmblem2() {
        return emblem2;
    }

    public Label getEmblem3() {
        return emblem3;
    }

    public Label getEmblemTrial() {
        return emblemTrial;
    }

    public Integer getLocked() {
        return locked;
    }

    public String getScheduledMessage() {
        return scheduledMessage;
    }

    public Integer getIsLockedForStudent() {
        return isLockedForStudent;
    }

    public Integer getIsDownloadable() {
        return isDownloadable;
    }

    public Integer getIsDeletable() {
        return isDeletable;
    }

    public String getActionType() {
        return actionType;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCreatedByText() {
        return createdByText;
    }

    public Integer getCourseLiveVideos() {
        return courseLiveVideos;
    }

    public Integer getIsAgora() {
        return isAgora;
    }

    public String getThresholdText() {
        return thresholdText;
    }

    public String getThresholdColor() {
        return thresholdColor;
    }

    public Integer getVideoMaxCount() {
        return videoMaxCount;
    }

    public String getVideoCountKey() {
        return videoCountKey;
    }

    public String getVideoCountColor() {
        return videoCountColor;
    }

    public Integer getVideoCountAvailable() {
        return videoCountAvailable;
    }

    public Long getVideoMaxDuration() {
        return videoMaxDuration;
    }

    public String getVideoDurationKey() {
        return videoDurationKey;
    }

    public String getVideoDurationColor() {
        return videoDurationColor;
    }

    public Long getVideoDurationAvailable() {
        return videoDurationAvailable;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getVidKey() {
        return vidKey;
    }

    public String getWatermarkUrl() {
        return watermarkUrl;
    }

    public Integer getSecuredDownloads() {
        return securedDownloads;
    }

    public Integer getIsSamplingEnabled() {
        return isSamplingEnabled;
    }

    public Long getSamplingDuration() {
        return samplingDuration;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public Integer getIsTestNative() {
        return isTestNative;
    }

    public Integer getTestId() {
        return testId;
    }

    public String getTestUrl() {
        return testUrl;
    }

    public String getCmsAccessToken() {
        return cmsAccessToken;
    }

    public int getTotalAttempts() {
        return totalAttempts;
    }

    public int getNumberOfAttemptsRemaining() {
        return numberOfAttemptsRemaining;
    }

    public Double getScoredMarks() {
        return scoredMarks;
    }

    public Double getMaxMarks() {
        return maxMarks;
    }

    public ContentFolderResourceModel getContentFolderResourceModel() {
        return contentFolderResourceModel;
    }

    /**
     * Serializable because the outer class stores it. Its three counts are primitive ints that
     * read 0 when absent, and the same type also parses "resources" in the update metadata and
     * course batch models.
     */
    public static class ContentFolderResourceModel implements Serializable {

        @SerializedName("videos")
        @Expose
        private int videos;

        @SerializedName("files")
        @Expose
        private int files;

        @SerializedName("tests")
        @Expose
        private int tests;

        public int getVideos() {
            return videos;
        }

        public int getFiles() {
            return files;
        }

        public int getTests() {
            return tests;
        }
    }
}
