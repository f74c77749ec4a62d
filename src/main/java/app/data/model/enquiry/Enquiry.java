/*
 * Enquiry record that Gson fills from server JSON and that passes between Android components as a
 * Parcelable. Optional numeric fields are boxed Integers so a missing value stays null, and they
 * go through writeValue and readValue, which keep null. The id is a primitive int, so it reads as
 * 0 when absent.
 */
package app.data.model.enquiry;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Enquiry implements Parcelable {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("mobile")
    @Expose
    private String mobile;

    @SerializedName("subject")
    @Expose
    private String subject;

    @SerializedName("source")
    @Expose
    private String source;

    @SerializedName("status")
    @Expose
    private Integer status;

    @SerializedName("assignedLead")
    @Expose
    private Integer assignedLead;

    @SerializedName("notes")
    @Expose
    private String notes;

    @SerializedName("recentFollowUpType")
    @Expose
    private Integer recentFollowUpType;

    @SerializedName("recentFollowUpTime")
    @Expose
    private String recentFollowUpTime;

    @SerializedName("createdAt")
    @Expose
    private String createdAt;

    /**
     * The Java field sendSms maps to the JSON key "sendSMS". Renaming the field is harmless, but
     * changing the annotation breaks binding.
     */
    @SerializedName("sendSMS")
    @Expose
    private Integer sendSms;

    /**
     * Reads the twelve fields in the order writeToParcel writes them. Each Integer uses readValue
     * where the writer used writeValue, and each String uses readString. Mixing these pairs or
     * reordering them shifts every later field.
     */
    protected Enquiry(Parcel in) {
        id = in.readInt();
        name = in.readString();
        mobile = in.readString();
        subject = in.readString();
        source = in.readString();
        // Passing Integer's class loader lets readValue rebuild the boxed Integer; a written null
        // comes back as null.
        status = (Integer) in.readValue(Integer.class.getClassLoader());
        assignedLead = (Integer) in.readValue(Integer.class.getClassLoader());
        notes = in.readString();
        recentFollowUpType = (Integer) in.readValue(Integer.class.getClassLoader());
        recentFollowUpTime = in.readString();
        createdAt = in.readString();
        sendSms = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android framework hook that rebuilds enquiries, singly or as arrays, from a Parcel.
     */
    public static final Creator<Enquiry> CREATOR = new Creator<Enquiry>() {
        @Override
        public Enquiry createFromParcel(Parcel in) {
            return new Enquiry(in);
        }

        @Override
        public Enquiry[] newArray(int size) {
            return new Enquiry[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSubject() {
        return subject;
    }

    public String getSource() {
        return source;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getAssignedLead() {
        return assignedLead;
    }

    public String getNotes() {
        return notes;
    }

    public Integer getRecentFollowUpType() {
        return recentFollowUpType;
    }

    public String getRecentFollowUpTime() {
        return recentFollowUpTime;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Integer getSendSms() {
        return sendSms;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The primitive id uses writeInt. The nullable Integers use writeValue, which records a type
     * tag before the value, so a null survives the trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeString(subject);
        dest.writeString(source);
        dest.writeValue(status);
        dest.writeValue(assignedLead);
        dest.writeString(notes);
        dest.writeValue(recentFollowUpType);
        dest.writeString(recentFollowUpTime);
        dest.writeString(createdAt);
        dest.writeValue(sendSms);
    }
}
