/*
 * Details of one live class as Gson reads them: the title, an enrolled students message, a date,
 * an Emblem badge and a list of LiveInfo rows. LiveClassInfoResponseModel exposes it.
 */
package app.data.model.liveClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LiveClassInfoDataModel {

    @SerializedName("classTitle")
    @Expose
    private String classTitle;

    @SerializedName("studentsEnrolledMessage")
    @Expose
    private String studentsEnrolledMessage;

    /**
     * A boxed Long, so a missing date is null and must be checked before unboxing.
     */
    @SerializedName("date")
    @Expose
    private Long date;

    @SerializedName("emblem")
    @Expose
    private Emblem emblem;

    /**
     * Null, not empty, when absent.
     */
    @SerializedName("liveInfo")
    @Expose
    private ArrayList<LiveInfo> liveInfo;

    public String getClassTitle() {
        return classTitle;
    }

    public String getStudentsEnrolledMessage() {
        return studentsEnrolledMessage;
    }

    public Long getDate() {
        return date;
    }

    public Emblem getEmblem() {
        return emblem;
    }

    public ArrayList<LiveInfo> getLiveInfo() {
        return liveInfo;
    }

    /**
     * Badge text with its color and background color, kept as raw strings that are not parsed
     * here.
     */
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
}
