/*
 * Parses a homework listing: the response base plus a HomeworkData holding the HomeworkDateItem
 * entries under "homework", a "count" and the batch's total students.
 */
package app.data.model.homework;

import app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HomeworkListModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private HomeworkData data;

    public HomeworkData getData() {
        return data;
    }

    public static class HomeworkData {

        @SerializedName("homework")
        @Expose
        private ArrayList<HomeworkDateItem> homework;

        @SerializedName("count")
        @Expose
        private int count;

        /**
         * Primitive int fields read as 0 when missing, so a real total of zero cannot be told
         * apart from an absent one.
         */
        @SerializedName("totalStudentsInBatch")
        @Expose
        private int totalStudentsInBatch;

        public ArrayList<HomeworkDateItem> getHomework() {
            return homework;
        }

        public int getCount() {
            return count;
        }

        public int getTotalStudentsInBatch() {
            return totalStudentsInBatch;
        }
    }
}
