/*
 * Holds one notice attachment, combining server fields mapped by Gson with device-side values that
 * have no JSON names: a local path, a content Uri, an upload flag and a failure reason. It
 * implements Parcelable so the whole object, device-side values included, can pass between Android
 * components. The Parcel constructor and writeToParcel must therefore list the fields in the same
 * order.
 */
package app.data.model.notices.history;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Attachment implements Parcelable {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("fileName")
    @Expose
    private String fileName;

    @SerializedName("format")
    @Expose
    private String format;

    @SerializedName("public_id")
    @Expose
    private String public_id;

    private String localPath = "";

    /**
     * transient keeps Gson from reading or writing the Uri, but it is still written to the Parcel,
     * so it survives a hand-off between components but not a JSON round trip.
     */
    private transient Uri pathUri;

    private int isUploaded;

    private String failureReason;

    public Attachment() {
    }

    /**
     * Builds an entry from known server values; id and isUploaded are left at 0.
     */
    public Attachment(String format, String url, String public_id, String fileName) {
        this.format = format;
        this.url = url;
        this.public_id = public_id;
        this.fileName = fileName;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Adding a field means adding it
     * at the same position in both methods, or every later value shifts.
     */
    protected Attachment(Parcel in) {
        id = in.readInt();
        url = in.readString();
        fileName = in.readString();
        format = in.readString();
        public_id = in.readString();
        localPath = in.readString();
        // Uri's class loader is passed so the parceled Uri can be rebuilt; a null Uri written
        // earlier comes back as null.
        pathUri = in.readParcelable(Uri.class.getClassLoader());
        isUploaded = in.readInt();
        failureReason = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(url);
        dest.writeString(fileName);
        dest.writeString(format);
        dest.writeString(public_id);
        dest.writeString(localPath);
        // writeParcelable accepts a null Uri and writes a null marker, which readParcelable turns
        // back into null.
        dest.writeParcelable(pathUri, flags);
        dest.writeInt(isUploaded);
        dest.writeString(failureReason);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel in) {
            return new Attachment(in);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFormat() {
        return format;
    }

    public String getPublic_id() {
        return public_id;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public Uri getPathUri() {
        return pathUri;
    }

    public void setPathUri(Uri pathUri) {
        this.pathUri = pathUri;
    }

    public void setIsUploaded(int isUploaded) {
        this.isUploaded = isUploaded;
    }

    public String getFailureReason() {
        return failureReason;
    }

    public void setFailureReason(String failureReason) {
        this.failureReason = failureReason;
    }
}
