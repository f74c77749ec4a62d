/*
 * One item in an info section: ids linking it to its section, sub-section and parent; string type,
 * key, value, options and icon URL; and three boxed int flags. Only value and the local uploadFile
 * flag can change after parsing, and both travel through the Parcel with everything Gson filled.
 * The nullable ids and flags use writeValue and readValue, which tag each entry so null comes back
 * as null. The primitive id and sectionId use plain ints.
 */
package app.data.model.studentprofile.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InfoItemModel implements Parcelable {

    @SerializedName("id")
    @Expose
    private int id;

    /**
     * Boxed so that a missing or null orgId stays null; a primitive would turn it into 0.
     */
    @SerializedName("orgId")
    @Expose
    private Integer orgId;

    @SerializedName("sectionId")
    @Expose
    private int sectionId;

    @SerializedName("subSectionId")
    @Expose
    private Integer subSectionId;

    @SerializedName("subSectionName")
    @Expose
    private String subSectionName;

    @SerializedName("parentId")
    @Expose
    private Integer parentId;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("value")
    @Expose
    private String value;

    @SerializedName("key")
    @Expose
    private String key;

    /**
     * Kept as one raw string; nothing here splits it into separate options.
     */
    @SerializedName("options")
    @Expose
    private String options;

    @SerializedName("iconUrl")
    @Expose
    private String iconUrl;

    @SerializedName("isMandatory")
    @Expose
    private Integer isMandatory;

    @SerializedName("isValueEditable")
    @Expose
    private Integer isValueEditable;

    @SerializedName("isActive")
    @Expose
    private Integer isActive;

    /**
     * Has no annotations and takes no part in JSON parsing. It stays false after parsing and
     * changes only through setUploadFile, but it is still written to the Parcel.
     */
    private boolean uploadFile;

    /**
     * Mirrors writeToParcel read for read. The boxed fields are cast from readValue; reading them
     * with readInt instead would misread the type tag that writeValue puts first.
     */
    protected InfoItemModel(Parcel in) {
        id = in.readInt();
        orgId = (Integer) in.readValue(Integer.class.getClassLoader());
        sectionId = in.readInt();
        subSectionId = (Integer) in.readValue(Integer.class.getClassLoader());
        subSectionName = in.readString();
        parentId = (Integer) in.readValue(Integer.class.getClassLoader());
        type = in.readString();
        value = in.readString();
        key = in.readString();
        options = in.readString();
        iconUrl = in.readString();
        isMandatory = (Integer) in.readValue(Integer.class.getClassLoader());
        isValueEditable = (Integer) in.readValue(Integer.class.getClassLoader());
        isActive = (Integer) in.readValue(Integer.class.getClassLoader());
        // Last byte in the stream: 1 for true, 0 for false.
        uploadFile = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeValue(orgId);
        dest.writeInt(sectionId);
        dest.writeValue(subSectionId);
        dest.writeString(subSectionName);
        dest.writeValue(parentId);
        dest.writeString(type);
        dest.writeString(value);
        dest.writeString(key);
        dest.writeString(options);
        dest.writeString(iconUrl);
        dest.writeValue(isMandatory);
        dest.writeValue(isValueEditable);
        dest.writeValue(isActive);
        dest.writeByte((byte) (uploadFile ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InfoItemModel> CREATOR = new Creator<InfoItemModel>() {
        @Override
        public InfoItemModel createFromParcel(Parcel in) {
            return new InfoItemModel(in);
        }

        @Override
        public InfoItemModel[] newArray(int size) {
            return new InfoItemModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public Integer getOrgId() {
        return orgId;
    }

    public int getSectionId() {
        return sectionId;
    }

    public Integer getSubSectionId() {
        return subSectionId;
    }

    public String getSubSectionName() {
        return subSectionName;
    }

    public Integer getParentId() {
        return parentId;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    /**
     * Changes the value in place, so later getValue calls and later Parcels see the new value,
     * while copies made earlier do not.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getOptions() {
        return options;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Returns the boxed flag, not a boolean, so the result may be null and unboxing it directly
     * would throw.
     */
    public Integer isMandatory() {
        return isMandatory;
    }

    public Integer isValueEditable() {
        return isValueEditable;
    }

    public Integer isActive() {
        return isActive;
    }

    public void setUploadFile(boolean uploadFile) {
        this.uploadFile = uploadFile;
    }

    public boolean getUploadFile() {
        return uploadFile;
    }
}
