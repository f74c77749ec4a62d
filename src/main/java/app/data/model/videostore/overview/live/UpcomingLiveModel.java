/*
 * Gson fills this model with one upcoming live class card from JSON: title, course text and
 * schedule time as strings, a trial flag, a background image, a live card with a CTA, up to three
 * emblems, the courses and metadata. Each nested static class mirrors one nested JSON object. All
 * fields are private and reached only through getters, so this code never changes an instance
 * after Gson fills it. A key missing from the JSON leaves its field null.
 */
package app.data.model.videostore.overview.live;

import app.data.model.liveClasses.courseList.LiveCourseModel;
import app.data.model.homefeed.CTAModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UpcomingLiveModel {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("courseText")
    @Expose
    private String courseText;

    @SerializedName("scheduleTime")
    @Expose
    private String scheduleTime;

    /**
     * Boxed Integer rather than boolean, so the JSON number maps directly and a missing key leaves
     * null instead of 0.
     */
    @SerializedName("isTrial")
    @Expose
    private Integer isTrial;

    @SerializedName("bgImage")
    @Expose
    private BgImageModel bgImageModel;

    @SerializedName("liveCard")
    @Expose
    private LiveCard liveCard;

    /**
     * The three emblem keys map to separate fields of one Emblem type, and each is null when its
     * key is absent.
     */
    @SerializedName("emblem1")
    @Expose
    private Emblem emblem1;

    @SerializedName("emblem2")
    @Expose
    private Emblem emblem2;

    @SerializedName("emblem3")
    @Expose
    private Emblem emblem3;

    @SerializedName("courses")
    @Expose
    private ArrayList<LiveCourseModel> liveCourseListModel;

    @SerializedName("metadata")
    @Expose
    private Metadata metadata;

    public String getTitle() {
        return title;
    }

    public String getCourseText() {
        return courseText;
    }

    public String getScheduleTime() {
        return scheduleTime;
    }

    /**
     * Returns the stored Integer, which may be null, so unboxing it into an int without a check
     * can throw.
     */
    public Integer isTrial() {
        return isTrial;
    }

    public BgImageModel getBgImageModel() {
        return bgImageModel;
    }

    public LiveCard getLiveCard() {
        return liveCard;
    }

    public Emblem getEmblem1() {
        return emblem1;
    }

    public Emblem getEmblem2() {
        return emblem2;
    }

    public Emblem getEmblem3() {
        return emblem3;
    }

    public ArrayList<LiveCourseModel> getLiveCourseListModel() {
        return liveCourseListModel;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    /**
     * Background of the card, with the image URL and colour kept as raw strings and no parsing
     * here.
     */
    public static class BgImageModel {

        @SerializedName("imgUrl")
        @Expose
        private String imgUrl;

        @SerializedName("bgColor")
        @Expose
        private String bgColor;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getBgColor() {
            return bgColor;
        }
    }

    public static class LiveCard {

        @SerializedName("text2")
        @Expose
        private String text2;

        @SerializedName("cta")
        @Expose
        private CTAModel cta;

        public String getText2() {
            return text2;
        }

        public CTAModel getCta() {
            return cta;
        }
    }

    public static class Emblem {

        @SerializedName("text")
        @Expose
        private String text;

        @SerializedName("color")
        @Expose
        private String color;

        @SerializedName("bgColor")
        @Expose
        private String bgColor;

        public String getText() {
            return text;
        }

        public String getColor() {
            return color;
        }

        public String getBgColor() {
            return bgColor;
        }
    }

    /**
     * canEdit is an Integer flag and stays null when the metadata object lacks it.
     */
    public static class Metadata {

        @SerializedName("canEdit")
        @Expose
        private Integer canEdit;

        public Integer getCanEdit() {
            return canEdit;
        }
    }
}
