/*
 * Gson model for a titled course section: a title, a url, a view-all entry with text and a
 * deeplink, a limitingFactor integer and a list of courses. It also keeps a local flag recording
 * whether the course list has been loaded, which never comes from the response.
 */
package app.data.model.videostore.course;

import app.data.model.common.deeplink.DeeplinkModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CourseFooterModel {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("viewAll")
    @Expose
    private ViewAll viewAll;

    @SerializedName("limitingFactor")
    @Expose
    private int limitingFactor;

    /**
     * The "courses" key fills the field named list; it starts empty, so getList() returns an empty
     * list when the key is missing.
     */
    @SerializedName("courses")
    @Expose
    private ArrayList<CourseBaseModel> list = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public ViewAll getViewAll() {
        return viewAll;
    }

    public int getLimitingFactor() {
        return limitingFactor;
    }

    public ArrayList<CourseBaseModel> getList() {
        return list;
    }

    /**
     * transient makes Gson skip this flag on both read and write, so it reads false after every
     * parse until setListLoaded(true) is called.
     */
    private transient boolean listLoaded;

    public boolean isListLoaded() {
        return listLoaded;
    }

    public void setListLoaded(boolean listLoaded) {
        this.listLoaded = listLoaded;
    }

    public static class ViewAll {

        @SerializedName("text")
        @Expose
        private String text;

        @SerializedName("deeplink")
        @Expose
        private DeeplinkModel deeplink;

        public String getText() {
            return text;
        }

        public DeeplinkModel getDeeplink() {
            return deeplink;
        }
    }
}
