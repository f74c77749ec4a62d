/*
 * Id-and-name pair parsed by Gson. It can travel as a Parcelable or through Java Serializable, and
 * can be picked in selection lists. Equality and hashing use only id and name, so the selection
 * flag never affects set or map membership.
 */
package app.data.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.base.Selectable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class NameId implements Parcelable, Serializable, Selectable {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Not annotated for JSON; only the parcel carries it, and it is left out of equals and
     * hashCode.
     */
    private boolean isSelected;

    public NameId(String name, int id) {
        this.name = name;
        this.id = id;
    }

    /**
     * Reads id, name, then the selection byte, matching writeToParcel's order.
     */
    protected NameId(Parcel in) {
        id = in.readInt();
        name = in.readString();
        isSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NameId> CREATOR = new Creator<NameId>() {
        @Override
        public NameId createFromParcel(Parcel in) {
            return new NameId(in);
        }

        @Override
        public NameId[] newArray(int size) {
            return new NameId[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public String getItemId() {
        // Turns the numeric id into text for Selectable, so id 42 becomes "42".
        return String.valueOf(id);
    }

    @Override
    public String getItemName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NameId)) return false;
        NameId other = (NameId) o;
        // Both fields must match. Objects.equals lets two null names compare equal, while the same
        // id with different names is unequal.
        return id == other.id && Objects.equals(name, other.name);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal objects share a hash.
        return Objects.hash(id, name);
    }
}
