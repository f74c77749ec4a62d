/*
 * Attendance record read from JSON by Gson and passed between Android components as a Parcelable.
 * After parsing, only feedback and rating can be changed. The Parcel constructor and writeToParcel
 * must list the fields in the same order.
 */
package app.data.model.attendance;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentAttendance implements Parcelable {

    @SerializedName("attendanceId")
    @Expose
    private int attendanceId;

    @SerializedName("feedback")
    @Expose
    private String feedback;

    @SerializedName("rating")
    @Expose
    private int rating;

    /**
     * The JSON key attDate maps to date and stays a raw string.
     */
    @SerializedName("attDate")
    @Expose
    private String date;

    /**
     * The presence flag arrives as an int, not a boolean.
     */
    @SerializedName("isPresent")
    @Expose
    private int present;

    /**
     * Reads attendanceId, feedback, rating, date and present in exactly the order writeToParcel
     * writes them. Changing one order without the other shifts every later value into the wrong
     * field.
     */
    protected StudentAttendance(Parcel in) {
        attendanceId = in.readInt();
        feedback = in.readString();
        rating = in.readInt();
        date = in.readString();
        present = in.readInt();
    }

    /**
     * Lets Android rebuild instances and arrays from a Parcel through the protected constructor.
     */
    public static final Creator<StudentAttendance> CREATOR = new Creator<StudentAttendance>() {
        @Override
        public StudentAttendance createFromParcel(Parcel in) {
            return new StudentAttendance(in);
        }

        @Override
        public StudentAttendance[] newArray(int size) {
            return new StudentAttendance[size];
        }
    };

    public int getAttendanceId() {
        return attendanceId;
    }

    public String getFeedback() {
        return feedback;
    }

    public int getRating() {
        return rating;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getDate() {
        return date;
    }

    public int getPresent() {
        return present;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(attendanceId);
        dest.writeString(feedback);
        dest.writeInt(rating);
        dest.writeString(date);
        dest.writeInt(present);
    }
}
