/*
 * Wraps one homework's editable fields in the common response base. Gson fills data from the
 * "data" key, and getData hands back the nested Detail, or null when that key is missing.
 */
package app.data.model.homework;

import app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AssignmentDetailModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private Detail data;

    public Detail getData() {
        return data;
    }

    /** A homework as its tutor edits it: title, description and the students it went to. */
    public static class Detail {

        @SerializedName("title")
        @Expose
        private String title;

        @SerializedName("description")
        @Expose
        private String description;

        /**
         * Holds boxed Integer ids. The list is null, not empty, when the key is absent, so callers
         * must check it before iterating.
         */
        @SerializedName("studentIds")
        @Expose
        private ArrayList<Integer> studentIds;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public ArrayList<Integer> getStudentIds() {
            return studentIds;
        }
    }
}
