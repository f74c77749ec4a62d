/*
 * A created live session's id, title and tutor id.
 */
package app.data.model.liveClasses;

import com.google.gson.annotations.SerializedName;

public class LiveSession {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    /**
     * Starts at -1, so a reply without "tutorId" reports -1, not 0.
     */
    @SerializedName("tutorId")
    private int tutorId = -1;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getTutorId() {
        return tutorId;
    }
}
