/*
 * Envelope whose "data" becomes a CourseListModel. getCourseListModel returns null when data is
 * absent.
 */
package app.data.model.liveClasses.courseList;

import app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CourseListResponseModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private CourseListModel courseListModel;

    public CourseListModel getCourseListModel() {
        return courseListModel;
    }
}
