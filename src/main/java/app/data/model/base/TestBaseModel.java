/*
 * Test entry parsed from JSON by Gson and passed between Android components as a Parcelable. It
 * holds scheduling, attempt, result-notification, selection-id, marking and attachment fields. The
 * Parcel constructor and writeToParcel handle all 23 fields in one fixed order, and both must
 * change together. After parsing, only resultCheck and sendSMS can be changed.
 */
package app.data.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.data.model.notices.history.Attachment;

public class TestBaseModel implements Parcelable {

    /**
     * Declares OnGoing, Upcoming and Past, while the parsed testDateType field itself stays an
     * int.
     */
    public enum TestDateType {
        OnGoing, Upcoming, Past
    }

    @SerializedName("batchTestId")
    @Expose
    private int batchTestId;

    @SerializedName("batchCode")
    @Expose
    private String batchCode;

    @SerializedName("testName")
    @Expose
    private String testName;

    @SerializedName("tutorName")
    @Expose
    private String tutorName;

    @SerializedName("testType")
    @Expose
    private int testType;

    @SerializedName("onlineTestType")
    @Expose
    private int onlineTestType;

    @SerializedName("testDateType")
    @Expose
    private int testDateType;

    @SerializedName("startTime")
    @Expose
    private String startTime;

    @SerializedName("endTime")
    @Expose
    private String endTime;

    /**
     * Starts at Integer.MIN_VALUE widened to long, -2147483648. When Gson builds the object
     * through the no-arg constructor and the key is absent, that value remains and is easy to tell
     * apart from 0. It travels through the parcel as a long.
     */
    @SerializedName("numberOfAttempts")
    @Expose
    private long numberOfAttempts = Integer.MIN_VALUE;

    @SerializedName("isAttempted")
    @Expose
    private int isAttempted;

    @SerializedName("resultTime")
    @Expose
    private String resultTime;

    @SerializedName("resultCheck")
    @Expose
    private int resultCheck;

    @SerializedName("resultSMS")
    @Expose
    private int resultSMS;

    /**
     * Parsed as a boolean, unlike the int resultSMS beside it; the parcel stores it as a byte.
     */
    @SerializedName("sendSMS")
    @Expose
    private boolean sendSMS;

    @SerializedName("isAllSelected")
    @Expose
    private int isAllSelected;

    /**
     * Parsed from JSON as an Integer list and parceled with writeList.
     */
    @SerializedName("selectedIds")
    @Expose
    private ArrayList<Integer> selectedIds;

    @SerializedName("unselectedIds")
    @Expose
    private ArrayList<Integer> unselectedIds;

    @SerializedName("testId")
    @Expose
    private int testId;

    @SerializedName("totalQuestions")
    @Expose
    private int totalQuestions;

    @SerializedName("correctMarks")
    @Expose
    private double correctMarks;

    @SerializedName("incorrectMarks")
    @Expose
    private double incorrectMarks;

    /**
     * Parcelled element by element through Attachment.CREATOR.
     */
    @SerializedName("attachments")
    @Expose
    private ArrayList<Attachment> attachments;

    /**
     * No-arg constructor, so every field keeps its declared default until set; numberOfAttempts
     * starts at its sentinel rather than 0.
     */
    public TestBaseModel() {
    }

    /**
     * Reads in the same order writeToParcel writes. A field added or moved on one side only shifts
     * every later value.
     */
    protected TestBaseModel(Parcel in) {
        batchTestId = in.readInt();
        batchCode = in.readString();
        testName = in.readString();
        tutorName = in.readString();
        testType = in.readInt();
        onlineTestType = in.readInt();
        testDateType = in.readInt();
        startTime = in.readString();
        endTime = in.readString();
        numberOfAttempts = in.readLong();
        isAttempted = in.readInt();
        resultTime = in.readString();
        resultCheck = in.readInt();
        resultSMS = in.readInt();
        // Any non-zero byte reads as true, matching the 1 or 0 written for sendSMS.
        sendSMS = in.readByte() != 0;
        isAllSelected = in.readInt();
        // Pairs with writeList. A list written as null comes back as null, not as an empty list.
        selectedIds = in.readArrayList(Integer.class.getClassLoader());
        unselectedIds = in.readArrayList(Integer.class.getClassLoader());
        testId = in.readInt();
        totalQuestions = in.readInt();
        correctMarks = in.readDouble();
        incorrectMarks = in.readDouble();
        // Pairs with writeTypedList and builds each element with Attachment.CREATOR; a null list
        // comes back as null.
        attachments = in.createTypedArrayList(Attachment.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(batchTestId);
        dest.writeString(batchCode);
        dest.writeString(testName);
        dest.writeString(tutorName);
        dest.writeInt(testType);
        dest.writeInt(onlineTestType);
        dest.writeInt(testDateType);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeLong(numberOfAttempts);
        dest.writeInt(isAttempted);
        dest.writeString(resultTime);
        dest.writeInt(resultCheck);
        dest.writeInt(resultSMS);
        dest.writeByte((byte) (sendSMS ? 1 : 0));
        dest.writeInt(isAllSelected);
        dest.writeList(selectedIds);
        dest.writeList(unselectedIds);
        dest.writeInt(testId);
        dest.writeInt(totalQuestions);
        dest.writeDouble(correctMarks);
        dest.writeDouble(incorrectMarks);
        dest.writeTypedList(attachments);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TestBaseModel> CREATOR = new Creator<TestBaseModel>() {
        @Override
        public TestBaseModel createFromParcel(Parcel in) {
            return new TestBaseModel(in);
        }

        @Override
        public TestBaseModel[] newArray(int size) {
            return new TestBaseModel[size];
        }
    };

    public int getBatchTestId() {
        return batchTestId;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public String getTestName() {
        return testName;
    }

    public String getTutorName() {
        return tutorName;
    }

    public int getTestType() {
        return testType;
    }

    public int getOnlineTestType() {
        return onlineTestType;
    }

    public int getTestDateType() {
        return testDateType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public long getNumberOfAttempts() {
        return numberOfAttempts;
    }

    public int getIsAttempted() {
        return isAttempted;
    }

    public String getResultTime() {
        return resultTime;
    }

    /**
     * Along with setSendSMS, one of the only two setters; every other field is fixed once parsed
     * or unparcelled.
     */
    public void setResultCheck(int resultCheck) {
        this.resultCheck = resultCheck;
    }

    public void setSendSMS(boolean sendSMS) {
        this.sendSMS = sendSMS;
    }

    public int getResultCheck() {
        return resultCheck;
    }

    public int getResultSMS() {
        return resultSMS;
    }

    public boolean getSendSMS() {
        return sendSMS;
    }

    public int getIsAllSelected() {
        return isAllSelected;
    }

    public ArrayList<Integer> getSelectedIds() {
        return selectedIds;
    }

    public ArrayList<Integer> getUnselectedIds() {
        return unselectedIds;
    }

    public int getTestId() {
        return testId;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    public double getCorrectMarks() {
        return correctMarks;
    }

    public double getIncorrectMarks() {
        return incorrectMarks;
    }

    public ArrayList<Attachment> getAttachments() {
        return attachments;
    }
}
