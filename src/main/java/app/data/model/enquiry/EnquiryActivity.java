/*
 * Holds an id, a type string and an end time string. It is filled by Gson or built locally from a
 * type and an end time, and it can pass between Android components as a Parcelable.
 */
package app.data.model.enquiry;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EnquiryActivity implements Parcelable {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("endTime")
    @Expose
    private String endTime;

    /**
     * Leaves id at 0; only Gson binding or the Parcel constructor sets it.
     */
    public EnquiryActivity(String type, String endTime) {
        this.type = type;
        this.endTime = endTime;
    }

    /**
     * Reads id, type and endTime in the order writeToParcel writes them.
     */
    protected EnquiryActivity(Parcel in) {
        id = in.readInt();
        type = in.readString();
        endTime = in.readString();
    }

    public static final Creator<EnquiryActivity> CREATOR = new Creator<EnquiryActivity>() {
        @Override
        public EnquiryActivity createFromParcel(Parcel in) {
            return new EnquiryActivity(in);
        }

        @Override
        public EnquiryActivity[] newArray(int size) {
            return new EnquiryActivity[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getEndTime() {
        return endTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the id even when the object came from the two-argument constructor, so a 0 comes back
     * as 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(type);
        dest.writeString(endTime);
    }
}
