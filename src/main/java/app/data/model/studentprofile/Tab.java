/*
 * One profile tab with a name, an optional category, nested sub-tabs and filters, as delivered
 * inside TabsResponseModel. The Parcel form writes the name, then the category behind a presence
 * byte, then the two typed lists, and the constructor reads them back in that order.
 */
package app.data.model.studentprofile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Tab implements Parcelable {

    @SerializedName("tabName")
    @Expose
    private String tabName;

    /**
     * Boxed, so an absent category stays null rather than 0; the Parcel code keeps that
     * distinction.
     */
    @SerializedName("tabCategory")
    @Expose
    private Integer tabCategory;

    @SerializedName("subTabs")
    @Expose
    private ArrayList<SubTabs> subTabs;

    @SerializedName("filters")
    @Expose
    private ArrayList<SubTabFilter> filters;

    protected Tab(Parcel in) {
        tabName = in.readString();
        // The byte written ahead of the int separates null from a value: 0 means no int follows,
        // so reading an int anyway would shift every later field.
        tabCategory = in.readByte() == 0 ? null : in.readInt();
        subTabs = in.createTypedArrayList(SubTabs.CREATOR);
        filters = in.createTypedArrayList(SubTabFilter.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tabName);
        if (tabCategory == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(tabCategory);
        }
        dest.writeTypedList(subTabs);
        dest.writeTypedList(filters);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Tab> CREATOR = new Creator<Tab>() {
        @Override
        public Tab createFromParcel(Parcel in) {
            return new Tab(in);
        }

        @Override
        public Tab[] newArray(int size) {
            return new Tab[size];
        }
    };

    public String getTabName() {
        return tabName;
    }

    public Integer getTabCategory() {
        return tabCategory;
    }

    public ArrayList<SubTabs> getSubTabs() {
        return subTabs;
    }

    public ArrayList<SubTabFilter> getFilters() {
        return filters;
    }
}
