/*
 * One notice entry as parsed by Gson; it offers getters only, so it is read-only once built.
 */
package app.data.model.notices.history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NoticeHistory {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * The JSON key "addedById" lands in tutorId; renaming the field keeps this mapping, but
     * changing the annotation breaks it.
     */
    @SerializedName("addedById")
    @Expose
    private int tutorId;

    @SerializedName("tutorName")
    @Expose
    private String tutorName;

    @SerializedName("time")
    @Expose
    private String time;

    public String getTutorName() {
        return tutorName;
    }

    public String getTime() {
        return time;
    }

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public int getTutorId() {
        return tutorId;
    }
}
