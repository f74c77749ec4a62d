/*
 * Holds isAdmin and canReply as nullable Integers, filled by Gson and parcelable. Boxed types let
 * a missing key stay null instead of becoming 0.
 */
package app.data.model.chatV2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Permissions implements Parcelable {

    @SerializedName("isAdmin")
    @Expose
    private Integer isAdmin;

    @SerializedName("canReply")
    @Expose
    private Integer canReply;

    /**
     * readValue with the Integer class loader restores each Integer, including null, in the order
     * writeToParcel wrote them.
     */
    protected Permissions(Parcel in) {
        isAdmin = (Integer) in.readValue(Integer.class.getClassLoader());
        canReply = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<Permissions> CREATOR = new Creator<Permissions>() {
        @Override
        public Permissions createFromParcel(Parcel in) {
            return new Permissions(in);
        }

        @Override
        public Permissions[] newArray(int size) {
            return new Permissions[size];
        }
    };

    /**
     * Named like a boolean check but returns the nullable Integer, so callers must handle null
     * before comparing.
     */
    public Integer isAdmin() {
        return isAdmin;
    }

    public Integer getCanReply() {
        return canReply;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(isAdmin);
        dest.writeValue(canReply);
    }
}
