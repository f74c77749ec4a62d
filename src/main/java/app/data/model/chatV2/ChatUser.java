/*
 * Chat user parsed by Gson and passed between Android components as a Parcelable. It holds an id,
 * names, image, user type, label and a nested Permissions object. The Parcel constructor reads
 * fields in the order writeToParcel writes them, ending with Permissions, so both methods must
 * change together.
 */
package app.data.model.chatV2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatUser implements Parcelable {

    @SerializedName("userId")
    @Expose
    private int userId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("subName")
    @Expose
    private String subName;

    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    @SerializedName("userType")
    @Expose
    private int userType;

    @SerializedName("label")
    @Expose
    private String label;

    @SerializedName("permissions")
    @Expose
    private Permissions permissions;

    /**
     * Gson has no no-argument constructor to call here, so it allocates instances without running
     * this one.
     */
    protected ChatUser(Parcel in) {
        userId = in.readInt();
        name = in.readString();
        subName = in.readString();
        imageUrl = in.readString();
        userType = in.readInt();
        label = in.readString();
        // The Permissions class loader lets the Parcel find that class when rebuilding it. A null
        // written for permissions reads back as null.
        permissions = in.readParcelable(Permissions.class.getClassLoader());
    }

    public static final Creator<ChatUser> CREATOR = new Creator<ChatUser>() {
        @Override
        public ChatUser createFromParcel(Parcel in) {
            return new ChatUser(in);
        }

        @Override
        public ChatUser[] newArray(int size) {
            return new ChatUser[size];
        }
    };

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getSubName() {
        return subName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getUserType() {
        return userType;
    }

    public String getLabel() {
        return label;
    }

    public Permissions getPermissions() {
        return permissions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeString(name);
        dest.writeString(subName);
        dest.writeString(imageUrl);
        dest.writeInt(userType);
        dest.writeString(label);
        // writeParcelable stores the class name ahead of the Permissions data, so readParcelable
        // can rebuild the right type; flags pass through unchanged.
        dest.writeParcelable(permissions, flags);
    }
}
