/*
 * Co-owner permission pair, built directly or parsed by Gson, and passed between Android
 * components as a Parcelable. Both permissions are ints with getters only. The Parcel constructor
 * and writeToParcel keep the same two-field order.
 */
package app.data.model.batch.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BatchCoownerSettings implements Parcelable {

    @SerializedName("attendancePermission")
    @Expose
    private int attendancePermission;

    @SerializedName("studentManagementPermission")
    @Expose
    private int studentManagementPermission;

    /**
     * Sets both permissions at once; nothing afterwards can change them.
     */
    public BatchCoownerSettings(int attendancePermission, int studentManagementPermission) {
        this.attendancePermission = attendancePermission;
        this.studentManagementPermission = studentManagementPermission;
    }

    /**
     * Reads attendancePermission before studentManagementPermission, the order writeToParcel
     * writes them; swapping either side swaps the two values.
     */
    protected BatchCoownerSettings(Parcel in) {
        attendancePermission = in.readInt();
        studentManagementPermission = in.readInt();
    }

    /**
     * Lets Android rebuild instances and arrays from a Parcel through the protected constructor.
     */
    public static final Creator<BatchCoownerSettings> CREATOR = new Creator<BatchCoownerSettings>() {
        @Override
        public BatchCoownerSettings createFromParcel(Parcel in) {
            return new BatchCoownerSettings(in);
        }

        @Override
        public BatchCoownerSettings[] newArray(int size) {
            return new BatchCoownerSettings[size];
        }
    };

    public int getAttendancePermission() {
        return attendancePermission;
    }

    public int getStudentManagementPermission() {
        return studentManagementPermission;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(attendancePermission);
        dest.writeInt(studentManagementPermission);
    }
}
