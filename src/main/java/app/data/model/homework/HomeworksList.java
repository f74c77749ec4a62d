/*
 * Base row for homework lists, with an id, a title and a sortedBy long that HomeworkDateItem
 * passes up through the only constructor.
 */
package app.data.model.homework;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeworksList {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("sortedBy")
    @Expose
    private long sortedBy;

    /**
     * Leaves id at 0 and title null unless Gson fills them.
     */
    public HomeworksList(long sortedBy) {
        this.sortedBy = sortedBy;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getSortedBy() {
        return sortedBy;
    }
}
