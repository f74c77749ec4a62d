/*
 * Holds a name and a mobile number as strings and implements Parcelable. Its only constructor
 * reads from a Parcel, so in this code instances come through CREATOR.
 */
package app.data.model.contact;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactModel implements Parcelable {

    private String name;

    private String mobile;

    /**
     * Reads name before mobile, the order writeToParcel writes them; swapping either side swaps
     * the two values.
     */
    protected ContactModel(Parcel in) {
        name = in.readString();
        mobile = in.readString();
    }

    public static final Creator<ContactModel> CREATOR = new Creator<ContactModel>() {
        @Override
        public ContactModel createFromParcel(Parcel in) {
            return new ContactModel(in);
        }

        @Override
        public ContactModel[] newArray(int size) {
            return new ContactModel[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(mobile);
    }
}
