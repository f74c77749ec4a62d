/*
 * Parcelable holder of an integer status value and a mutable selection flag, so a status and
 * whether it is selected can travel together in a Parcel.
 */
package app.data.model.enquiry;

import android.os.Parcel;
import android.os.Parcelable;

public class EnquiryStatus implements Parcelable {

    private int value;

    private boolean isSelected;

    /**
     * New instances start unselected, because the flag keeps its false default.
     */
    public EnquiryStatus(int value) {
        this.value = value;
    }

    /**
     * Reads the fields in the order writeToParcel writes them: the int first, then one byte, where
     * any nonzero byte means selected.
     */
    protected EnquiryStatus(Parcel in) {
        value = in.readInt();
        isSelected = in.readByte() != 0;
    }

    public static final Creator<EnquiryStatus> CREATOR = new Creator<EnquiryStatus>() {
        @Override
        public EnquiryStatus createFromParcel(Parcel in) {
            return new EnquiryStatus(in);
        }

        @Override
        public EnquiryStatus[] newArray(int size) {
            return new EnquiryStatus[size];
        }
    };

    public int getValue() {
        return value;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value);
        // The boolean is stored as one byte, 1 or 0, which the parcel constructor turns back into
        // true or false.
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}
