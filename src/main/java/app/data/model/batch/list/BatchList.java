package app.data.model.batch.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BatchList implements Parcelable {

    @SerializedName(value = "batchId", alternate = {"id"})
    @Expose
    private int batchId;

    @SerializedName("batchCode")
    @Expose
    private String batchCode;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("subjects")
    @Expose
    private String subjects;

    @SerializedName("courseName")
    @Expose
    private String courseName;

    @SerializedName("ownerId")
    @Expose
    private int ownerId;

    @SerializedName("createdDate")
    @Expose
    private String createdDate;

    @SerializedName("batchStudyMaterialUrl")
    @Expose
    private String batchStudyMaterialUrl;

    private boolean isSelected;

    protected BatchList(Parcel in) {
        batchId = in.readInt();
        batchCode = in.readString();
        name = in.readString();
        subjects = in.readString();
        courseName = in.readString();
        ownerId = in.readInt();
        createdDate = in.readString();
        batchStudyMaterialUrl = in.readString();
        isSelected = in.readByte() != 0;
    }

    public static final Creator<BatchList> CREATOR = new Creator<BatchList>() {
        @Override
        public BatchList createFromParcel(Parcel in) {
            return new BatchList(in);
        }

        @Override
        public BatchList[] newArray(int size) {
            return new BatchList[size];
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

    public String getSubjects() {
        return subjects;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setBatchStudyMaterialUrl(String batchStudyMaterialUrl) {
        this.batchStudyMaterialUrl = batchStudyMaterialUrl;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(batchId);
        dest.writeString(batchCode);
        dest.writeString(name);
        dest.writeString(subjects);
        dest.writeString(courseName);
        dest.writeInt(ownerId);
        dest.writeString(createdDate);
        dest.writeString(batchStudyMaterialUrl);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}
