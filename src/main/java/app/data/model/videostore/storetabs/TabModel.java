/*
 * Describes one store tab (name, category, sort options, filters and categories), filled from JSON
 * by Gson and passed between Android components as a Parcelable. The parcel constructor and
 * writeToParcel must keep one field order: two strings, then the SortData, filter and category
 * lists as typed lists. Rebuilding those lists depends on the CREATOR fields of SortData and
 * NameId. SortData writes its nullable id with a marker byte ahead of the value.
 */
package app.data.model.videostore.storetabs;

import android.os.Parcel;
import android.os.Parcelable;

import app.data.model.base.NameId;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TabModel implements Parcelable {

    @SerializedName("tabName")
    @Expose
    private String tabName;

    @SerializedName("tabCategory")
    @Expose
    private String tabCategory;

    @SerializedName("sortData")
    @Expose
    private ArrayList<SortData> sortData;

    @SerializedName("filters")
    @Expose
    private ArrayList<NameId> filters;

    @SerializedName("categories")
    @Expose
    private ArrayList<NameId> categories;

    protected TabModel(Parcel in) {
        tabName = in.readString();
        tabCategory = in.readString();
        // createTypedArrayList rebuilds each list from the count that writeTypedList wrote first,
        // and a list written as null reads back as null.
        sortData = in.createTypedArrayList(SortData.CREATOR);
        filters = in.createTypedArrayList(NameId.CREATOR);
        categories = in.createTypedArrayList(NameId.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tabName);
        dest.writeString(tabCategory);
        // The order must match the constructor, because swapping any two writes would make the
        // reads pick up the wrong data.
        dest.writeTypedList(sortData);
        dest.writeTypedList(filters);
        dest.writeTypedList(categories);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TabModel> CREATOR = new Creator<TabModel>() {
        @Override
        public TabModel createFromParcel(Parcel in) {
            return new TabModel(in);
        }

        @Override
        public TabModel[] newArray(int size) {
            return new TabModel[size];
        }
    };

    public String getTabName() {
        return tabName;
    }

    public String getTabCategory() {
        return tabCategory;
    }

    public ArrayList<SortData> getSortData() {
        return sortData;
    }

    public ArrayList<NameId> getFilters() {
        return filters;
    }

    public ArrayList<NameId> getCategories() {
        return categories;
    }

    public static class SortData implements Parcelable {

        @SerializedName("id")
        @Expose
        private Integer id;

        @SerializedName("name")
        @Expose
        private String name;

        protected SortData(Parcel in) {
            // A byte of 0 means the id was null; any other byte means an int follows.
            id = in.readByte() == 0 ? null : in.readInt();
            name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // A null id writes only marker 0, while id 3 writes marker 1 and then 3; the name
            // follows either way.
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

        public static final Creator<SortData> CREATOR = new Creator<SortData>() {
            @Override
            public SortData createFromParcel(Parcel in) {
                return new SortData(in);
            }

            @Override
            public SortData[] newArray(int size) {
                return new SortData[size];
            }
        };

        public Integer getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
