/*
 * One batch entry on a student's profile: identifiers, names, a creation date kept as a raw
 * string, two int fields and nested attendance counts. Gson fills every field, and nothing is
 * computed or changed after parsing.
 */
package app.data.model.studentprofile.batch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BatchProgressModel {

    @SerializedName("batchId")
    @Expose
    private int batchId;

    @SerializedName("batchCode")
    @Expose
    private String batchCode;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("courseName")
    @Expose
    private String courseName;

    @SerializedName("categoryName")
    @Expose
    private String categoryName;

    @SerializedName("createdDate")
    @Expose
    private String createdDate;

    @SerializedName("isActive")
    @Expose
    private int isActive;

    @SerializedName("hasPermission")
    @Expose
    private int hasPermission;

    /**
     * The field name differs from the JSON key "attendance"; the annotation, not the field name,
     * decides what Gson reads, so renaming the field leaves parsing unchanged.
     */
    @SerializedName("attendance")
    @Expose
    private Attendance attendace;

    public int getBatchId() {
        return batchId;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public String getName() {
        return name;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    /**
     * Returns the int as sent, not a boolean; it is 0 when the key is missing.
     */
    public int isActive() {
        return isActive;
    }

    public int getHasPermission() {
        return hasPermission;
    }

    public Attendance getAttendace() {
        return attendace;
    }

    /**
     * Holds raw counts only, with no stored ratio. A caller turning 18 of 20 into 90% must guard
     * against totalClasses, which is 0 when its key is absent.
     */
    public static class Attendance {

        @SerializedName("classesAttended")
        @Expose
        private int classesAttended;

        @SerializedName("totalClasses")
        @Expose
        private int totalClasses;

        public int getClassesAttended() {
            return classesAttended;
        }

        public int getTotalClasses() {
            return totalClasses;
        }
    }
}
