/*
 * One sub-tab: an id, a name and a list of SubTabFilter, filled by Gson and flattened into a
 * Parcel. The filter list is written with writeTypedList and rebuilt with createTypedArrayList
 * using SubTabFilter.CREATOR, so each filter goes through its own writeToParcel and Parcel
 * constructor.
 */
package app.data.model.studentprofile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubTabs implements Parcelable {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("filters")
    @Expose
    private ArrayList<SubTabFilter> filters;

    protected SubTabs(Parcel in) {
        id = in.readInt();
        name = in.readString();
        // A null list written by writeTypedList comes back as null here, not as an empty list, so
        // callers must still check getFilters for null.
        filters = in.createTypedArrayList(SubTabFilter.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeTypedList(filters);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SubTabs> CREATOR = new Creator<SubTabs>() {
        @Override
        public SubTabs createFromParcel(Parcel in) {
            return new SubTabs(in);
        }

        @Override
        public SubTabs[] newArray(int size) {
            return new SubTabs[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<SubTabFilter> getFilters() {
        return filters;
    }
}
