/*
 * Mutable chat participant with a user id, name and image URL. It is filled through setters and
 * moved between Android components as a Parcelable.
 */
package app.data.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class DbParticipant implements Parcelable {

    private int userId;

    private String name;

    private String imageUrl;

    /**
     * Lets callers build an empty participant and fill it with the setters; userId starts at 0 and
     * the strings at null.
     */
    public DbParticipant() {
    }

    /**
     * Reads userId, name and imageUrl in the same order writeToParcel writes them. Swapping the
     * two string reads would silently exchange name and imageUrl.
     */
    protected DbParticipant(Parcel in) {
        userId = in.readInt();
        name = in.readString();
        imageUrl = in.readString();
    }

    public static final Creator<DbParticipant> CREATOR = new Creator<DbParticipant>() {
        @Override
        public DbParticipant createFromParcel(Parcel in) {
            return new DbParticipant(in);
        }

        @Override
        public DbParticipant[] newArray(int size) {
            return new DbParticipant[size];
        }
    };

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeString(name);
        dest.writeString(imageUrl);
    }
}
