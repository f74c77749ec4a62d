/*
 * Holds one resource entry, filled either by Gson from JSON or directly through the four-argument
 * constructor.
 */
package app.data.model.resources;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResourceItem {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("thumbnailUrl")
    @Expose
    private String thumbnailUrl;

    @SerializedName("duration")
    @Expose
    private String duration;

    /**
     * An int flag that stays 0 when the key is absent.
     */
    @SerializedName("isHidden")
    @Expose
    private int isHidden;

    /**
     * A no-argument constructor Gson can call when parsing, leaving every field at its default.
     */
    public ResourceItem() {
    }

    /** A free video of the organisation, which has a name where a batch resource has a title. */
    public ResourceItem(int id, String title, String url, String duration) {
        // This constructor never sets thumbnailUrl or isHidden, so for items built this way
        // getThumbnailUrl returns null and getIsHidden returns 0.
        this.id = id;
        this.title = title;
        this.url = url;
        this.duration = duration;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getDuration() {
        return duration;
    }

    public int getIsHidden() {
        return isHidden;
    }
}
