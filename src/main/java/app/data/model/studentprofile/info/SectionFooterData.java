/*
 * Footer text and its two colours for an info section, parsed by Gson and carried inside the
 * InfoAdapterModel Parcel through writeParcelable. The colours stay as the strings sent; nothing
 * here parses them.
 */
package app.data.model.studentprofile.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SectionFooterData implements Parcelable {

    @SerializedName("text")
    @Expose
    private String text;

    /**
     * Kept as the raw string from JSON; it is null if the key is absent.
     */
    @SerializedName("textColor")
    @Expose
    private String textColor;

    @SerializedName("backgroundColor")
    @Expose
    private String backgroundColor;

    /**
     * Reads the three strings in write order; each may be null, because readString returns
     * whatever writeString wrote, null included.
     */
    protected SectionFooterData(Parcel in) {
        text = in.readString();
        textColor = in.readString();
        backgroundColor = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(textColor);
        dest.writeString(backgroundColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SectionFooterData> CREATOR = new Creator<SectionFooterData>() {
        @Override
        public SectionFooterData createFromParcel(Parcel in) {
            return new SectionFooterData(in);
        }

        @Override
        public SectionFooterData[] newArray(int size) {
            return new SectionFooterData[size];
        }
    };

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }
}
