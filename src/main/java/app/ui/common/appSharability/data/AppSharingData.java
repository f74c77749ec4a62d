/*
 * Holds a sharing configuration that Gson parses from JSON: texts, a theme colour, a main image
 * and its size, a nested TemplateData, three call-to-action buttons and a tracking event. Every
 * field has only a getter, so values come from deserialization alone. Any field that is absent
 * from the JSON stays null.
 */
package app.ui.common.appSharability.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class AppSharingData {

    @SerializedName("sharingId")
    @Expose
    private String sharingId;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("shareText")
    @Expose
    private String shareText;

    @SerializedName("themeColor")
    @Expose
    private String themeColor;

    @SerializedName("mainImageUrl")
    @Expose
    private String mainImageUrl;

    /**
     * The boxed Float, rather than a float, means a missing imageSize comes back as null. A caller
     * that unboxes it must check for null first.
     */
    @SerializedName("imageSize")
    @Expose
    private Float imageSize;

    @SerializedName("template")
    @Expose
    private TemplateData template;

    /**
     * The WhatsApp, download and share buttons share the Cta shape. Each can be null on its own
     * when its key is absent.
     */
    @SerializedName("whatsAppCta")
    @Expose
    private Cta whatsAppCta;

    @SerializedName("downloadCta")
    @Expose
    private Cta downloadCta;

    @SerializedName("shareCta")
    @Expose
    private Cta shareCta;

    @SerializedName("tracking")
    @Expose
    private Tracking tracking;

    public String getSharingId() {
        return sharingId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getShareText() {
        return shareText;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public Float getImageSize() {
        return imageSize;
    }

    public TemplateData getTemplate() {
        return template;
    }

    public Cta getWhatsAppCta() {
        return whatsAppCta;
    }

    public Cta getDownloadCta() {
        return downloadCta;
    }

    public Cta getShareCta() {
        return shareCta;
    }

    public Tracking getTracking() {
        return tracking;
    }

    public static class Tracking {

        @SerializedName("action")
        @Expose
        private String action;

        /**
         * Gson fills a HashMap<String, Object> with its own types: JSON numbers become Double, so
         * 3 arrives as 3.0, and nested objects become maps.
         */
        @SerializedName("properties")
        @Expose
        private HashMap<String, Object> properties;

        public String getAction() {
            return action;
        }

        public HashMap<String, Object> getProperties() {
            return properties;
        }
    }

    /**
     * Colours and the icon link are kept as raw strings. Nothing here checks or parses them, so a
     * malformed value reaches the caller unchanged.
     */
    public static class Cta {

        @SerializedName("text")
        @Expose
        private String text;

        @SerializedName("textColor")
        @Expose
        private String textColor;

        @SerializedName("iconUrl")
        @Expose
        private String iconUrl;

        @SerializedName("bgColor")
        @Expose
        private String bgColor;

        @SerializedName("borderColor")
        @Expose
        private String borderColor;

        public String getText() {
            return text;
        }

        public String getTextColor() {
            return textColor;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getBgColor() {
            return bgColor;
        }

        public String getBorderColor() {
            return borderColor;
        }
    }
}
