/*
 * Student entry parsed from JSON by Gson, passed between Android components as a Parcelable, and
 * shown in selection lists through Selectable. Its selection identity is studentId, not id. Parcel
 * reading and writing must keep the same field order.
 */
package app.data.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.base.Selectable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentBaseModel implements Parcelable, Selectable {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("studentId")
    @Expose
    private int studentId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    /**
     * Boxed, so a missing isActive key leaves it null rather than 0.
     */
    @SerializedName("isActive")
    @Expose
    private Integer isActive;

    /**
     * Has no setter and no JSON annotation; only the parcel restores it.
     */
    private boolean isSelected;

    public StudentBaseModel() {
    }

    /**
     * Sets id but leaves studentId at 0, so getItemId returns "0" until setStudentId is called.
     */
    public StudentBaseModel(int id, String name, String imageUrl) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
    }

    protected StudentBaseModel(Parcel in) {
        id = in.readInt();
        studentId = in.readInt();
        name = in.readString();
        imageUrl = in.readString();
        isSelected = in.readByte() != 0;
        // readValue with writeValue keeps a null isActive as null, which a plain readInt could not
        // hold.
        isActive = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(studentId);
        dest.writeString(name);
        dest.writeString(imageUrl);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeValue(isActive);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StudentBaseModel> CREATOR = new Creator<StudentBaseModel>() {
        @Override
        public StudentBaseModel createFromParcel(Parcel in) {
            return new StudentBaseModel(in);
        }

        @Override
        public StudentBaseModel[] newArray(int size) {
            return new StudentBaseModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getIsActive() {
        return isActive;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public String getItemId() {
        // Uses studentId, so two entries with equal studentId look alike to Selectable users even
        // when their id values differ.
        return String.valueOf(studentId);
    }

    @Override
    public String getItemName() {
        return name;
    }
}
