/*
 * Models one fee record for a student: amounts, tax and handling-fee settings, a joining date and
 * an instalment list, read from JSON by Gson. Four more fields have no JSON names and hold student
 * lists, a filter string and a flag set in code. The class is Parcelable, and every field travels
 * through the Parcel, the unnamed ones included. The Parcel constructor and writeToParcel must
 * therefore stay in the same order.
 */
package app.data.model.payments.feerecord;

import android.os.Parcel;
import android.os.Parcelable;

import app.data.model.base.StudentBaseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeeRecord implements Parcelable {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("structureId")
    @Expose
    private int structureId;

    @SerializedName("student")
    @Expose
    private StudentBaseModel student;

    @SerializedName("discount")
    @Expose
    private double discount;

    @SerializedName("discountedAmount")
    @Expose
    private double discountedAmount;

    @SerializedName("discountedAmountPaid")
    @Expose
    private double discountedAmountPaid;

    @SerializedName("taxType")
    @Expose
    private int taxType;

    /**
     * Starts at -1. Because FeeRecord has a no-argument constructor that Gson runs, the -1 stays
     * when "gstinType" is absent, while a sent 0 overwrites it. The Java name differs from the
     * JSON key.
     */
    @SerializedName("gstinType")
    @Expose
    private int gstType = -1;

    @SerializedName("handlingFeePayerType")
    @Expose
    private int handlingFeePayerType;

    @SerializedName("dateOfJoining")
    @Expose
    private String dateOfJoining;

    /**
     * Items are FeeRecordInstalment, which is itself Parcelable, so the list can be written with
     * writeList.
     */
    @SerializedName("instalments")
    @Expose
    private ArrayList<FeeRecordInstalment> instalments;

    private ArrayList<StudentBaseModel> localSelectedStudents;

    private ArrayList<StudentBaseModel> localDeselectedStudents;

    private String localFilterString;

    private int localIsAllSelected;

    /**
     * Lets Gson and other code build an empty record; field initializers such as gstType = -1
     * still run.
     */
    public FeeRecord() {
    }

    /**
     * Mirrors writeToParcel field for field. Every read must match the write at the same position
     * and type, or all later fields are misread.
     */
    protected FeeRecord(Parcel in) {
        id = in.readInt();
        name = in.readString();
        structureId = in.readInt();
        // A null student written by writeParcelable comes back as null here.
        student = in.readParcelable(StudentBaseModel.class.getClassLoader());
        discount = in.readDouble();
        discountedAmount = in.readDouble();
        discountedAmountPaid = in.readDouble();
        taxType = in.readInt();
        gstType = in.readInt();
        handlingFeePayerType = in.readInt();
        dateOfJoining = in.readString();
        // readArrayList rebuilds lists written by writeList, using the class loader to recreate
        // each Parcelable element. A null list written with writeList reads back as null.
        instalments = in.readArrayList(FeeRecordInstalment.class.getClassLoader());
        localSelectedStudents = in.readArrayList(StudentBaseModel.class.getClassLoader());
        localDeselectedStudents = in.readArrayList(StudentBaseModel.class.getClassLoader());
        localFilterString = in.readString();
        localIsAllSelected = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(structureId);
        dest.writeParcelable(student, flags);
        dest.writeDouble(discount);
        dest.writeDouble(discountedAmount);
        dest.writeDouble(discountedAmountPaid);
        dest.writeInt(taxType);
        dest.writeInt(gstType);
        dest.writeInt(handlingFeePayerType);
        dest.writeString(dateOfJoining);
        // writeList writes each element by value, so instalments and students go through their own
        // Parcelable writers.
        dest.writeList(instalments);
        dest.writeList(localSelectedStudents);
        dest.writeList(localDeselectedStudents);
        dest.writeString(localFilterString);
        dest.writeInt(localIsAllSelected);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeeRecord> CREATOR = new Creator<FeeRecord>() {
        @Override
        public FeeRecord createFromParcel(Parcel in) {
            return new FeeRecord(in);
        }

        @Override
        public FeeRecord[] newArray(int size) {
            return new FeeRecord[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getStructureId() {
        return structureId;
    }

    public StudentBaseModel getStudent() {
        return student;
    }

    public double getDiscount() {
        return discount;
    }

    public double getDiscountedAmount() {
        return discountedAmount;
    }

    public double getDiscountedAmountPaid() {
        return discountedAmountPaid;
    }

    public int getTaxType() {
        return taxType;
    }

    public int getGstType() {
        return gstType;
    }

    public int getHandlingFeePayerType() {
        return handlingFeePayerType;
    }

    public String getDateOfJoining() {
        return dateOfJoining;
    }

    public ArrayList<FeeRecordInstalment> getInstalments() {
        return instalments;
    }

    public ArrayList<StudentBaseModel> getLocalSelectedStudents() {
        return localSelectedStudents;
    }

    public ArrayList<StudentBaseModel> getLocalDeselectedStudents() {
        return localDeselectedStudents;
    }

    public String getLocalFilterString() {
        return localFilterString;
    }

    public int getLocalIsAllSelected() {
        return localIsAllSelected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStudent(StudentBaseModel student) {
        this.student = student;
    }

    public void setStructureId(int structureId) {
        this.structureId = structureId;
    }

    /**
     * Setters store values as given; setDiscount does not recompute discountedAmount, so callers
     * must keep the two consistent.
     */
    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setDiscountedAmount(double discountedAmount) {
        this.discountedAmount = discountedAmount;
    }

    public void setGstType(int gstType) {
        this.gstType = gstType;
    }

    public void setHandlingFeePayerType(int handlingFeePayerType) {
        this.handlingFeePayerType = handlingFeePayerType;
    }

    public void setDateOfJoining(String dateOfJoining) {
        this.dateOfJoining = dateOfJoining;
    }

    public void setInstalments(ArrayList<FeeRecordInstalment> instalments) {
        this.instalments = instalments;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getLocalSelectedStudents.
     */
    public void setLocalSelectedStudents(ArrayList<StudentBaseModel> localSelectedStudents) {
        this.localSelectedStudents = localSelectedStudents;
    }

    public void setLocalDeselectedStudents(ArrayList<StudentBaseModel> localDeselectedStudents) {
        this.localDeselectedStudents = localDeselectedStudents;
    }

    public void setLocalFilterString(String localFilterString) {
        this.localFilterString = localFilterString;
    }
}
