/*
 * Holds a user's id and name read from JSON by Gson and lets them pass between Android components
 * as a Parcelable. The parcel constructor must read fields in the same order that writeToParcel
 * writes them.
 */
package app.data.model.videostore.recommendCourse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecommendUser implements Parcelable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("name")
    @Expose
    private String name;

    protected RecommendUser(Parcel in) {
        // A leading byte of 0 marks a null id, so an absent id comes back as null rather than 0.
        id = in.readByte() == 0 ? null : in.readInt();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes marker 0 for a null id, or marker 1 followed by the int. For example, id 7
        // becomes 1 then 7, and the name follows in both cases.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecommendUser> CREATOR = new Creator<RecommendUser>() {
        @Override
        public RecommendUser createFromParcel(Parcel in) {
            return new RecommendUser(in);
        }

        @Override
        public RecommendUser[] newArray(int size) {
            return new RecommendUser[size];
        }
    };

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
