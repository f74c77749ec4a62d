/*
 * Gson model for a page of courses: "data" holds a "courses" array and a totalCount integer.
 */
package app.data.model.videostore.course;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CourseListModel {

    @SerializedName("data")
    @Expose
    private CourseList courseList;

    public CourseList getCourseList() {
        return courseList;
    }

    public static class CourseList {

        @SerializedName("courses")
        @Expose
        private ArrayList<CourseBaseModel> courses;

        /**
         * Primitive int, so an absent count reads as 0; it is parsed separately from courses, and
         * nothing here keeps it equal to the list size.
         */
        @SerializedName("totalCount")
        @Expose
        private int totalCount;

        public ArrayList<CourseBaseModel> getCourses() {
            return courses;
        }

        public int getTotalCount() {
            return totalCount;
        }
    }
}
