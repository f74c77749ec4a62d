/*
 * Immutable chat message holding a type number, text and an attachment URL. All three are set once
 * in the constructor, and the message is passed between Android components as a Parcelable.
 */
package app.data.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class Message implements Parcelable {

    /**
     * Kept as a plain int; this class gives the number no meaning of its own.
     */
    private int messageType;

    private String message;

    private String attachmentUrl;

    public Message(int messageType, String message, String attachmentUrl) {
        this.messageType = messageType;
        this.message = message;
        this.attachmentUrl = attachmentUrl;
    }

    /**
     * Restores the int first and then the two strings, matching writeToParcel. A string written as
     * null comes back as null.
     */
    protected Message(Parcel in) {
        messageType = in.readInt();
        message = in.readString();
        attachmentUrl = in.readString();
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    public int getMessageType() {
        return messageType;
    }

    public String getMessage() {
        return message;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(messageType);
        dest.writeString(message);
        dest.writeString(attachmentUrl);
    }
}
