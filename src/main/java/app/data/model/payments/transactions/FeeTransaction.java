/*
 * Carries one fee transaction that Gson fills from JSON and that Android can pass between
 * components as a Parcelable. The Parcel constructor and writeToParcel walk the same fields in the
 * same order, and CREATOR is how Android rebuilds instances, so all three must change together.
 * Getters only expose the fields; nothing here derives or validates values.
 */
package app.data.model.payments.transactions;

import android.os.Parcel;
import android.os.Parcelable;

import app.data.model.base.StudentBaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeeTransaction implements Parcelable {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("userFeeId")
    @Expose
    private int userFeeId;

    @SerializedName("transactionName")
    @Expose
    private String transactionName;

    @SerializedName("instalmentNumber")
    @Expose
    private int instalmentNumber;

    @SerializedName("paymentMode")
    @Expose
    private String paymentMode;

    @SerializedName("discountedAmount")
    @Expose
    private double discountedAmount;

    @SerializedName("taxType")
    @Expose
    private int taxType;

    @SerializedName("taxValue")
    @Expose
    private double taxValue;

    @SerializedName("receiptDate")
    @Expose
    private String receiptDate;

    @SerializedName("dueDate")
    @Expose
    private String dueDate;

    @SerializedName("remarks")
    @Expose
    private String remarks;

    @SerializedName("receiptUrl")
    @Expose
    private String receiptUrl;

    /**
     * This flag, isActive and ezEMIActive are ints, moved with writeInt and readInt, and each is
     * left at 0 when its key is absent.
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
     * Travels through the parcel with writeParcelable, so StudentBaseModel must itself be
     * Parcelable for this class to compile.
     */
    @SerializedName("student")
    @Expose
    private StudentBaseModel student;

    /**
     * A Parcel carries no field names, only values in sequence. Each read here must therefore
     * match the write at the same position in writeToParcel. Adding a field to one method but not
     * the other shifts every later read onto the wrong bytes.
     */
    protected FeeTransaction(Parcel in) {
        id = in.readInt();
        userFeeId = in.readInt();
        transactionName = in.readString();
        instalmentNumber = in.readInt();
        paymentMode = in.readString();
        discountedAmount = in.readDouble();
        taxType = in.readInt();
        taxValue = in.readDouble();
        receiptDate = in.readString();
        dueDate = in.readString();
        remarks = in.readString();
        receiptUrl = in.readString();
        isPaid = in.readInt();
        isActive = in.readInt();
        ezEMIActive = in.readInt();
        // Passing StudentBaseModel's class loader lets the nested object be found while
        // unparcelling. A null student written out comes back as null.
        student = in.readParcelable(StudentBaseModel.class.getClassLoader());
    }

    /**
     * Writes the fields in declaration order, mirroring the Parcel constructor, and forwards flags
     * to the nested student.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(userFeeId);
        dest.writeString(transactionName);
        dest.writeInt(instalmentNumber);
        dest.writeString(paymentMode);
        dest.writeDouble(discountedAmount);
        dest.writeInt(taxType);
        dest.writeDouble(taxValue);
        dest.writeString(receiptDate);
        dest.writeString(dueDate);
        dest.writeString(remarks);
        dest.writeString(receiptUrl);
        dest.writeInt(isPaid);
        dest.writeInt(isActive);
        dest.writeInt(ezEMIActive);
        dest.writeParcelable(student, flags);
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this static field up by name to rebuild a FeeTransaction. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an empty array.
     */
    public static final Creator<FeeTransaction> CREATOR = new Creator<FeeTransaction>() {
        @Override
        public FeeTransaction createFromParcel(Parcel in) {
            return new FeeTransaction(in);
        }

        @Override
        public FeeTransaction[] newArray(int size) {
            return new FeeTransaction[size];
        }
    };

    public int getId() {
        return id;
    }

    public int getUserFeeId() {
        return userFeeId;
    }

    public String getTransactionName() {
        return transactionName;
    }

    public int getInstalmentNumber() {
        return instalmentNumber;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public double getDiscountedAmount() {
        return discountedAmount;
    }

    public int getTaxType() {
        return taxType;
    }

    public double getTaxValue() {
        return taxValue;
    }

    public String getReceiptDate() {
        return receiptDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getReceiptUrl() {
        return receiptUrl;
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

    public StudentBaseModel getStudent() {
        return student;
    }
}
