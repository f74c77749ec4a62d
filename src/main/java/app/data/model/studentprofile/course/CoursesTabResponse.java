/*
 * Envelope whose JSON path data.responseData.courses leads to the CourseModel list. Each level is
 * its own nested class, so a missing level leaves that getter null. Callers walking
 * getData().getResponseData().getCourses() must check each step.
 */
package app.data.model.studentprofile.course;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CoursesTabResponse {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        @SerializedName("responseData")
        @Expose
        private ResponseData responseData;

        public ResponseData getResponseData() {
            return responseData;
        }

        public static class ResponseData {

            @SerializedName("courses")
            @Expose
            private ArrayList<CourseModel> courses;

            public ArrayList<CourseModel> getCourses() {
                return courses;
            }
        }
    }
}
