/*
 * Batch entry parsed from JSON by Gson, passed between Android components as a Parcelable, and
 * shown in selection lists through Selectable. Its selection identity is the batch code, not the
 * numeric id. The Parcel constructor and writeToParcel must keep the same field order, including
 * the unannotated isSelected flag.
 */
package app.data.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.base.Selectable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BatchBaseModel implements Parcelable, Selectable {

    @SerializedName("batchId")
    @Expose
    private int batchId;

    @SerializedName("batchCode")
    @Expose
    private String batchCode;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("createdDate")
    @Expose
    private String createdDate;

    @SerializedName("courseId")
    @Expose
    private int courseId;

    @SerializedName("subjectId")
    @Expose
    private int subjectId;

    /**
     * Has no SerializedName or Expose annotation and is carried only through the parcel. It tracks
     * whether this batch is picked in a list.
     */
    private boolean isSelected;

    /**
     * Leaves batchId, courseId and subjectId at 0 and the item unselected.
     */
    public BatchBaseModel(String name, String batchCode, String createdDate) {
        this.name = name;
        this.batchCode = batchCode;
        this.createdDate = createdDate;
    }

    /**
     * Reads in writeToParcel's order, with isSelected as a byte between createdDate and courseId.
     * Any reordering on one side misreads every later field.
     */
    protected BatchBaseModel(Parcel in) {
        batchId = in.readInt();
        batchCode = in.readString();
        name = in.readString();
        createdDate = in.readString();
        isSelected = in.readByte() != 0;
        courseId = in.readInt();
        subjectId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(batchId);
        dest.writeString(batchCode);
        dest.writeString(name);
        dest.writeString(createdDate);
        // Stores the boolean as 1 or 0; the constructor treats any non-zero byte as selected.
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeInt(courseId);
        dest.writeInt(subjectId);
    }

    public int getCourseId() {
        return courseId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    /** The course and subject picked for a new batch; 0 for none. */
    public void setCourse(int courseId, int subjectId) {
        this.courseId = courseId;
        this.subjectId = subjectId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild instances and arrays from a Parcel through the protected constructor.
     */
    public static final Creator<BatchBaseModel> CREATOR = new Creator<BatchBaseModel>() {
        @Override
        public BatchBaseModel createFromParcel(Parcel in) {
            return new BatchBaseModel(in);
        }

        @Override
        public BatchBaseModel[] newArray(int size) {
            return new BatchBaseModel[size];
        }
    };

    public int getBatchId() {
        return batchId;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public String getName() {
        return name;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String getItemId() {
        return batchCode;
    }

    @Override
    public String getItemName() {
        return name;
    }
}
