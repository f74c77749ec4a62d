/*
 * Models one scheduled slot of a batch, parsed by Gson and passed between Android components as a
 * Parcelable. It holds the day, start and end times, subject and faculty details, and attendance
 * numbers. The Parcel constructor reads the twelve fields in exactly the order writeToParcel
 * writes them. Adding a field therefore means changing both methods at the same position.
 */
package app.data.model.batch.overview;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Timing implements Parcelable {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("classId")
    @Expose
    private int classId;

    /**
     * Kept as the int sent in the data; this class attaches no range or meaning to it.
     */
    @SerializedName("day")
    @Expose
    private int day;

    @SerializedName("start")
    @Expose
    private String start;

    @SerializedName("end")
    @Expose
    private String end;

    @SerializedName("subjectName")
    @Expose
    private String subjectName;

    @SerializedName("facultyName")
    @Expose
    private String facultyName;

    @SerializedName("facultyImageUrl")
    @Expose
    private String facultyImageUrl;

    /**
     * Stored as the raw int from the JSON rather than a boolean, and handed back unchanged by
     * getCanTakeAttendance.
     */
    @SerializedName("canTakeAttendance")
    @Expose
    private int canTakeAttendance;

    @SerializedName("marked")
    @Expose
    private int marked;

    @SerializedName("presentStudents")
    @Expose
    private int presentStudents;

    @SerializedName("totalStudents")
    @Expose
    private int totalStudents;

    /**
     * Builds a slot from a day and start and end strings only. Every other field keeps its
     * default, 0 for ints and null for strings, and no setter fills them later.
     */
    public Timing(int day, String start, String end) {
        this.day = day;
        this.start = start;
        this.end = end;
    }

    /**
     * Reads id, classId and day, then the five strings, then the four attendance ints. This
     * matches writeToParcel, and any mismatch would shift every later value.
     */
    protected Timing(Parcel in) {
        id = in.readInt();
        classId = in.readInt();
        day = in.readInt();
        start = in.readString();
        end = in.readString();
        subjectName = in.readString();
        facultyName = in.readString();
        facultyImageUrl = in.readString();
        canTakeAttendance = in.readInt();
        marked = in.readInt();
        presentStudents = in.readInt();
        totalStudents = in.readInt();
    }

    public static final Creator<Timing> CREATOR = new Creator<Timing>() {
        @Override
        public Timing createFromParcel(Parcel in) {
            return new Timing(in);
        }

        @Override
        public Timing[] newArray(int size) {
            return new Timing[size];
        }
    };

    public int getId() {
        return id;
    }

    public int getClassId() {
        return classId;
    }

    public int getDay() {
        return day;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getFacultyName() {
        return facultyName;
    }

    public String getFacultyImageUrl() {
        return facultyImageUrl;
    }

    public int getCanTakeAttendance() {
        return canTakeAttendance;
    }

    public int getMarked() {
        return marked;
    }

    public int getPresentStudents() {
        return presentStudents;
    }

    public int getTotalStudents() {
        return totalStudents;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(classId);
        dest.writeInt(day);
        // Strings may be null: Parcel.writeString accepts null and readString returns it.
        dest.writeString(start);
        dest.writeString(end);
        dest.writeString(subjectName);
        dest.writeString(facultyName);
        dest.writeString(facultyImageUrl);
        dest.writeInt(canTakeAttendance);
        dest.writeInt(marked);
        dest.writeInt(presentStudents);
        dest.writeInt(totalStudents);
    }
}
