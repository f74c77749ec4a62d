/*
 * Wraps a single string key from JSON and carries it through a Parcel; SubTabs and Tab hold lists
 * of it and rebuild them through CREATOR.
 */
package app.data.model.studentprofile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubTabFilter implements Parcelable {

    @SerializedName("key")
    @Expose
    private String key;

    /**
     * readString returns null when writeToParcel wrote a null key, so a missing key survives the
     * round trip as null.
     */
    protected SubTabFilter(Parcel in) {
        key = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SubTabFilter> CREATOR = new Creator<SubTabFilter>() {
        @Override
        public SubTabFilter createFromParcel(Parcel in) {
            return new SubTabFilter(in);
        }

        @Override
        public SubTabFilter[] newArray(int size) {
            return new SubTabFilter[size];
        }
    };

    public String getKey() {
        return key;
    }
}
