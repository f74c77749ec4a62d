/*
 * Mirrors a nested video JSON in which each item holds a snippet and a contentDetails object. The
 * snippet carries a title, thumbnails and live-broadcast text, and contentDetails carries a
 * duration. Gson fills the static nested classes directly, and a thumbnail URL is reachable only
 * through the "medium" entry. The enum sits beside them and no field here reads it.
 */
package app.data.model.resources;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class YoutubeItem {

    @SerializedName("snippet")
    @Expose
    private Snippet snippet;

    @SerializedName("contentDetails")
    @Expose
    private ContentDetails contentDetails;

    public Snippet getSnippet() {
        return snippet;
    }

    public ContentDetails getContentDetails() {
        return contentDetails;
    }

    /**
     * Holds one constant whose getValue returns the string "live". Nothing in this class compares
     * it with liveBroadcastContent.
     */
    public enum LIVE_VIDEO_OPTIONS {
        LIVE("live");

        private final String value;

        LIVE_VIDEO_OPTIONS(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public static class Snippet {

        @SerializedName("title")
        @Expose
        private String title;

        @SerializedName("thumbnails")
        @Expose
        private Thumbnails thumbnails;

        @SerializedName("liveBroadcastContent")
        @Expose
        private String liveBroadcastContent;

        public String getTitle() {
            return title;
        }

        public Thumbnails getThumbnails() {
            return thumbnails;
        }

        public String getLiveBroadcastContent() {
            return liveBroadcastContent;
        }
    }

    public static class Thumbnails {

        /**
         * The field name differs from the "medium" key. Renaming the field leaves parsing
         * unchanged, but changing the annotation changes which entry is read.
         */
        @SerializedName("medium")
        @Expose
        private Thumbnail mediumVal;

        public Thumbnail getMediumVal() {
            return mediumVal;
        }
    }

    public static class Thumbnail {

        @SerializedName("url")
        @Expose
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class ContentDetails {

        @SerializedName("duration")
        @Expose
        private String duration;

        public String getDuration() {
            return duration;
        }

        /**
         * The only setter in this file, letting callers replace the duration after parsing.
         */
        public void setDuration(String duration) {
            this.duration = duration;
        }
    }
}
