/*
 * One titled section of profile info: a list of InfoItemModel entries, an optional footer and a
 * local expanded state. Gson fills the annotated fields. isExpended has no @SerializedName and is
 * changed through setExpended. Every field, isExpended included, goes through the Parcel, so a
 * restored section keeps its expanded state.
 */
package app.data.model.studentprofile.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InfoAdapterModel implements Parcelable {

    @SerializedName("sectionId")
    @Expose
    private int sectionId;

    @SerializedName("sectionName")
    @Expose
    private String sectionName;

    /**
     * Boxed Integer written with writeValue, so null survives the Parcel, unlike the primitive
     * sectionId.
     */
    @SerializedName("isValueEditable")
    @Expose
    private Integer isValueEditable;

    @SerializedName("subSections")
    @Expose
    private ArrayList<InfoItemModel> subSections;

    @SerializedName("sectionFooter")
    @Expose
    private SectionFooterData sectionFooter;

    private boolean isExpended;

    protected InfoAdapterModel(Parcel in) {
        sectionId = in.readInt();
        sectionName = in.readString();
        isValueEditable = (Integer) in.readValue(Integer.class.getClassLoader());
        subSections = in.createTypedArrayList(InfoItemModel.CREATOR);
        // writeParcelable stores the class name ahead of the data, and this class loader lets
        // readParcelable find SectionFooterData; a null footer comes back as null.
        sectionFooter = in.readParcelable(SectionFooterData.class.getClassLoader());
        // Read last because it is written last, as a single byte of 1 or 0.
        isExpended = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sectionId);
        dest.writeString(sectionName);
        dest.writeValue(isValueEditable);
        dest.writeTypedList(subSections);
        dest.writeParcelable(sectionFooter, flags);
        dest.writeByte((byte) (isExpended ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InfoAdapterModel> CREATOR = new Creator<InfoAdapterModel>() {
        @Override
        public InfoAdapterModel createFromParcel(Parcel in) {
            return new InfoAdapterModel(in);
        }

        @Override
        public InfoAdapterModel[] newArray(int size) {
            return new InfoAdapterModel[size];
        }
    };

    public int getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public Integer isValueEditable() {
        return isValueEditable;
    }

    public ArrayList<InfoItemModel> getSubSections() {
        return subSections;
    }

    public SectionFooterData getSectionFooter() {
        return sectionFooter;
    }

    public boolean isExpended() {
        return isExpended;
    }

    public void setExpended(boolean expended) {
        isExpended = expended;
    }
}
