/*
 * Holds one student's profile header, filled by Gson from JSON and passed between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel mirror each other field for
 * field: userId and studentId as ints, then name, imageUrl and mobile as strings, then type and
 * isActive as ints. After creation, only imageUrl and isActive can change, through their setters.
 */
package app.data.model.studentprofile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MetaData implements Parcelable {

    @SerializedName("userId")
    @Expose
    private int userId;

    @SerializedName("studentId")
    @Expose
    private int studentId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("type")
    @Expose
    private int type;

    /**
     * Kept as the int sent in JSON rather than a boolean; a missing key leaves it at 0.
     */
    @SerializedName("isActive")
    @Expose
    private int isActive;

    /**
     * Reads in exactly the order writeToParcel writes. Swapping two reads of the same kind, such
     * as type and isActive, would give each field the other's value without any error.
     */
    protected MetaData(Parcel in) {
        userId = in.readInt();
        studentId = in.readInt();
        name = in.readString();
        imageUrl = in.readString();
        mobile = in.readString();
        type = in.readInt();
        isActive = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeInt(studentId);
        dest.writeString(name);
        dest.writeString(imageUrl);
        dest.writeString(mobile);
        dest.writeInt(type);
        dest.writeInt(isActive);
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MetaData> CREATOR = new Creator<MetaData>() {
        @Override
        public MetaData createFromParcel(Parcel in) {
            return new MetaData(in);
        }

        @Override
        public MetaData[] newArray(int size) {
            return new MetaData[size];
        }
    };

    public int getUserId() {
        return userId;
    }

    public int getStudentId() {
        return studentId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Changes this instance in place; a copy already sent through a Parcel keeps the old URL.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public int getType() {
        return type;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }
}
