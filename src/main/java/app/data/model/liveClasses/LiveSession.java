package app.data.model.liveClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveSession {

    @SerializedName("id")
    @Expose
    private int id;

    public int getId() {
        return id;
    }
}
