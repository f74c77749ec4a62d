package app.data.model.notices.history;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NoticeHistory {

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
}
