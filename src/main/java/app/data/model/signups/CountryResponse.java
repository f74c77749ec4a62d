/*
 * Implements Parcelable with no state. writeToParcel writes nothing and CREATOR returns a fresh
 * instance without reading, so the two stay consistent.
 */
package app.data.model.signups;

import android.os.Parcel;
import android.os.Parcelable;

public class CountryResponse implements Parcelable {

    public static final Creator<CountryResponse> CREATOR = new Creator<CountryResponse>() {
        @Override
        public CountryResponse createFromParcel(Parcel in) {
            // Reads nothing from the parcel, matching the empty writeToParcel.
            return new CountryResponse();
        }

        @Override
        public CountryResponse[] newArray(int size) {
            return new CountryResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
