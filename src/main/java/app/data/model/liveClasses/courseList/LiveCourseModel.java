/*
 * A course choice for live classes, with an id, a name and an isSelected int that the client can
 * change.
 */
package app.data.model.liveClasses.courseList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveCourseModel {

    @SerializedName("courseId")
    @Expose
    private Integer courseId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("isSelected")
    @Expose
    private int isSelected;

    public Integer getCourseId() {
        return courseId;
    }

    public String getName() {
        return name;
    }

    public int getIsSelected() {
        return isSelected;
    }

    /**
     * This is the only setter, so selection is the one field changed after parsing. Any int is
     * stored, with no range check.
     */
    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }
}
