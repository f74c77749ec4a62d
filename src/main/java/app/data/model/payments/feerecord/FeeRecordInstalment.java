/*
 * Models one instalment of a FeeRecord: an amount, remarks, a due date and three int flags. It is
 * parsed by Gson and made Parcelable so it can travel inside FeeRecord's instalment list.
 */
package app.data.model.payments.feerecord;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeeRecordInstalment implements Parcelable {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("discountedAmount")
    @Expose
    private double discountedAmount;

    @SerializedName("remarks")
    @Expose
    private String remarks;

    @SerializedName("dueDate")
    @Expose
    private String dueDate;

    /**
     * isPaid, isActive and ezEMIActive are plain ints, so an absent key reads as 0.
     */
    @SerializedName("isPaid")
    @Expose
    private int isPaid;

    @SerializedName("isActive")
    @Expose
    private int isActive;

    @SerializedName("ezEMIActive")
    @Expose
    private int ezEMIActive;

    /**
     * Lets code build an instalment and fill it through the setters. id, remarks and isPaid have
     * no setters, so they only come from JSON or a Parcel.
     */
    public FeeRecordInstalment() {
    }

    /**
     * The read order must equal writeToParcel's order: id, discountedAmount, remarks, dueDate,
     * then the three ints. A mismatch shifts every later value.
     */
    protected FeeRecordInstalment(Parcel in) {
        id = in.readInt();
        discountedAmount = in.readDouble();
        remarks = in.readString();
        dueDate = in.readString();
        isPaid = in.readInt();
        isActive = in.readInt();
        ezEMIActive = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeDouble(discountedAmount);
        dest.writeString(remarks);
        dest.writeString(dueDate);
        dest.writeInt(isPaid);
        dest.writeInt(isActive);
        dest.writeInt(ezEMIActive);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeeRecordInstalment> CREATOR = new Creator<FeeRecordInstalment>() {
        @Override
        public FeeRecordInstalment createFromParcel(Parcel in) {
            return new FeeRecordInstalment(in);
        }

        @Override
        public FeeRecordInstalment[] newArray(int size) {
            return new FeeRecordInstalment[size];
        }
    };

    public int getId() {
        return id;
    }

    public double getDiscountedAmount() {
        return discountedAmount;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getDueDate() {
        return dueDate;
    }

    public int getIsPaid() {
        return isPaid;
    }

    public int getIsActive() {
        return isActive;
    }

    public int getEzEMIActive() {
        return ezEMIActive;
    }

    /**
     * Stores the amount as given, with no check against the parent record's total.
     */
    public void setDiscountedAmount(double discountedAmount) {
        this.discountedAmount = discountedAmount;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    /**
     * Flags are stored as passed; there is no range check, so any int is kept.
     */
    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public void setEzEMIActive(int ezEMIActive) {
        this.ezEMIActive = ezEMIActive;
    }
}
