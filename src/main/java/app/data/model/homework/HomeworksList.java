package app.data.model.homework;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeworksList {

    @SerializedName("sortedBy")
    @Expose
    private String sortedBy;

    public HomeworksList(String sortedBy) {
        this.sortedBy = sortedBy;
    }

    public String getSortedBy() {
        return sortedBy;
    }
}
