/*
 * Gson-mapped filter options. Under "data" sit batchData and courseData, each wrapping a list of
 * NameId entries.
 */
package app.data.model.chatV2.filters;

import app.data.model.base.NameId;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FiltersData {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Either part is null when its key is missing, so check it before reading its list.
     */
    public static class Data {

        @SerializedName("batchData")
        @Expose
        private BatchData batchData;

        @SerializedName("courseData")
        @Expose
        private CourseData courseData;

        public BatchData getBatchData() {
            return batchData;
        }

        public CourseData getCourseData() {
            return courseData;
        }
    }

    public static class BatchData {

        /**
         * BatchData and CourseData both read the same JSON key, "list". They are told apart only
         * by the parent key that holds them: batchData or courseData.
         */
        @SerializedName("list")
        @Expose
        private ArrayList<NameId> batchesList;

        public ArrayList<NameId> getBatchesList() {
            return batchesList;
        }
    }

    public static class CourseData {

        @SerializedName("list")
        @Expose
        private ArrayList<NameId> coursesList;

        public ArrayList<NameId> getCoursesList() {
            return coursesList;
        }
    }
}
