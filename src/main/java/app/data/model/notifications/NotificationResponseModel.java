/*
 * Maps a notifications response. "data" holds a NotificationResponse with the list and two
 * counters, and each list item is a NotificationData. Only NotificationData is Parcelable, so
 * single items can be handed between Android components while the wrapper stays a plain Gson
 * model.
 */
package app.data.model.notifications;

import android.os.Parcel;
import android.os.Parcelable;

import app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NotificationResponseModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private NotificationResponse notificationResponse;

    public NotificationResponse getNotificationResponse() {
        return notificationResponse;
    }

    /**
     * Wrapper for the object under "data"; any absent key leaves its field at the Java default.
     */
    public static class NotificationResponse {

        @SerializedName("notifications")
        @Expose
        private ArrayList<NotificationData> notificationResponseList;

        /**
         * An int, so a missing unreadCount reads as 0, while scheduledCount below is an Integer
         * and stays null instead.
         */
        @SerializedName("unreadCount")
        @Expose
        private int unreadCount;

        @SerializedName("scheduledCount")
        @Expose
        private Integer scheduledCount;

        public ArrayList<NotificationData> getNotificationResponseList() {
            return notificationResponseList;
        }

        public int getUnreadCount() {
            return unreadCount;
        }

        public Integer getScheduledCount() {
            return scheduledCount;
        }
    }

    /**
     * Every field is a boxed or reference type, so any of them may be null after parsing and after
     * a Parcel round trip.
     */
    public static class NotificationData implements Parcelable {

        @SerializedName("id")
        @Expose
        private Integer id;

        @SerializedName("type")
        @Expose
        private String type;

        @SerializedName("isRead")
        @Expose
        private Integer isRead;

        @SerializedName("deeplink")
        @Expose
        private String deeplink;

        protected NotificationData(Parcel in) {
            // readValue pairs with writeValue and keeps a null Integer as null, which readInt
            // could not do. The read order must match the write order.
            id = (Integer) in.readValue(Integer.class.getClassLoader());
            type = in.readString();
            isRead = (Integer) in.readValue(Integer.class.getClassLoader());
            deeplink = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes in the order the Parcel constructor reads: id, type, isRead, deeplink.
            dest.writeValue(id);
            dest.writeString(type);
            dest.writeValue(isRead);
            dest.writeString(deeplink);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<NotificationData> CREATOR = new Creator<NotificationData>() {
            @Override
            public NotificationData createFromParcel(Parcel in) {
                return new NotificationData(in);
            }

            @Override
            public NotificationData[] newArray(int size) {
                return new NotificationData[size];
            }
        };

        public Integer getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public Integer getIsRead() {
            return isRead;
        }

        public String getDeeplink() {
            return deeplink;
        }
    }
}
