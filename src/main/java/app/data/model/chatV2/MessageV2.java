/*
 * Chat message that Gson fills from server JSON and that can pass between Android components as a
 * Parcelable. Server fields carry @SerializedName and @Expose. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, because a Parcel is read by position and
 * not by name.
 */
package app.data.model.chatV2;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageV2 implements Parcelable {

    @SerializedName("messageId")
    @Expose
    private int messageId;

    @SerializedName("conversationId")
    @Expose
    private int conversationId;

    @SerializedName("messageStatus")
    @Expose
    private int messageStatus;

    @SerializedName("messageType")
    @Expose
    private int messageType;

    @SerializedName("messageText")
    @Expose
    private String messageText;

    @SerializedName("messageTime")
    @Expose
    private String messageTime;

    @SerializedName("messageAttachmentUrl")
    @Expose
    private String messageAttachmentUrl;

    @SerializedName("messageAttachmentType")
    @Expose
    private String messageAttachmentType;

    private String messageAttachmentLocalPath;

    @SerializedName("messageIdentifierKey")
    @Expose
    private String messageIdentifierKey;

    @SerializedName("userId")
    @Expose
    private int userId;

    @SerializedName("userName")
    @Expose
    private String userName;

    @SerializedName("userImageUrl")
    @Expose
    private String userImageUrl;

    /**
     * Builds a message locally through the setters. Each int starts at 0 and each String starts at
     * null until it is set.
     */
    public MessageV2() {
    }

    /**
     * Reads the thirteen fields in exactly the order writeToParcel writes them: four ints, six
     * strings, one int, then two strings. Adding or moving a field means changing both methods the
     * same way; otherwise every later field is read from the wrong position.
     */
    protected MessageV2(Parcel in) {
        messageId = in.readInt();
        conversationId = in.readInt();
        messageStatus = in.readInt();
        messageType = in.readInt();
        // readString returns null where null was written, so null text comes back as null.
        messageText = in.readString();
        messageTime = in.readString();
        messageAttachmentUrl = in.readString();
        messageAttachmentType = in.readString();
        messageAttachmentLocalPath = in.readString();
        messageIdentifierKey = in.readString();
        userId = in.readInt();
        userName = in.readString();
        userImageUrl = in.readString();
    }

    /**
     * The Android framework uses this to rebuild messages, singly or as arrays, from a Parcel. The
     * field must be public static and named CREATOR.
     */
    public static final Creator<MessageV2> CREATOR = new Creator<MessageV2>() {
        @Override
        public MessageV2 createFromParcel(Parcel in) {
            return new MessageV2(in);
        }

        @Override
        public MessageV2[] newArray(int size) {
            return new MessageV2[size];
        }
    };

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public int getConversationId() {
        return conversationId;
    }

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    /**
     * Takes the raw int code; MessageStatus.NOT_SENT.getStatus() gives 0 for an unsent message.
     */
    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public String getMessageAttachmentUrl() {
        return messageAttachmentUrl;
    }

    public void setMessageAttachmentUrl(String messageAttachmentUrl) {
        this.messageAttachmentUrl = messageAttachmentUrl;
    }

    public String getMessageAttachmentType() {
        return messageAttachmentType;
    }

    public void setMessageAttachmentType(String messageAttachmentType) {
        this.messageAttachmentType = messageAttachmentType;
    }

    public String getMessageAttachmentLocalPath() {
        return messageAttachmentLocalPath;
    }

    public void setMessageAttachmentLocalPath(String messageAttachmentLocalPath) {
        this.messageAttachmentLocalPath = messageAttachmentLocalPath;
    }

    public String getMessageIdentifierKey() {
        return messageIdentifierKey;
    }

    public void setMessageIdentifierKey(String messageIdentifierKey) {
        this.messageIdentifierKey = messageIdentifierKey;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that matches the Parcel constructor. The flags argument
     * is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(messageId);
        dest.writeInt(conversationId);
        dest.writeInt(messageStatus);
        dest.writeInt(messageType);
        dest.writeString(messageText);
        dest.writeString(messageTime);
        dest.writeString(messageAttachmentUrl);
        dest.writeString(messageAttachmentType);
        dest.writeString(messageAttachmentLocalPath);
        dest.writeString(messageIdentifierKey);
        dest.writeInt(userId);
        dest.writeString(userName);
        dest.writeString(userImageUrl);
    }
}
