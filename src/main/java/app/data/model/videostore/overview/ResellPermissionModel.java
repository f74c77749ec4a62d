/*
 * Model for one permission entry with a key, an int status, a label and a description, parsed by
 * Gson and passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order: key, status, label, description.
 * setStatus lets callers change the status after parsing.
 */
package app.data.model.videostore.overview;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResellPermissionModel implements Parcelable {

    @SerializedName("key")
    @Expose
    private String key;

    @SerializedName("status")
    @Expose
    private int status;

    @SerializedName("label")
    @Expose
    private String label;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Reads the fields back in the exact order writeToParcel wrote them; reordering either side
     * misaligns the stream, for example reading status first would consume the key's string slot
     * as an int.
     */
    protected ResellPermissionModel(Parcel in) {
        key = in.readString();
        status = in.readInt();
        label = in.readString();
        description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeInt(status);
        dest.writeString(label);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields hold a file descriptor.
        return 0;
    }

    /**
     * Android finds this static CREATOR by name when unparcelling, so it must stay public static
     * final.
     */
    public static final Creator<ResellPermissionModel> CREATOR = new Creator<ResellPermissionModel>() {
        @Override
        public ResellPermissionModel createFromParcel(Parcel in) {
            return new ResellPermissionModel(in);
        }

        @Override
        public ResellPermissionModel[] newArray(int size) {
            return new ResellPermissionModel[size];
        }
    };

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
