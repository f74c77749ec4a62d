/*
 * Wraps the "courses" array as LiveCourseModel entries. The list is null, not empty, when the key
 * is missing.
 */
package app.data.model.liveClasses.courseList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CourseListModel {

    @SerializedName("courses")
    @Expose
    private ArrayList<LiveCourseModel> liveCourseListModel;

    public ArrayList<LiveCourseModel> getLiveCourseListModel() {
        return liveCourseListModel;
    }
}
