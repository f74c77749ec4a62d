/*
 * Contract of the fee record presenter: create, fetch, update and delete a record for a tutor id.
 * It also holds the record, the instalments and the multi-student flag, and derives due, pending
 * and tax-inclusive paid amounts plus a student label.
 */
package app.feemanagement.feerecord;

import app.data.model.payments.feerecord.FeeRecord;
import app.data.model.payments.feerecord.FeeRecordInstalment;

import app.ui.base.MvpPresenter;

import java.util.ArrayList;

public interface PaymentsInstallmentsMvpPresenter<V extends FeeRecordMvpView> extends MvpPresenter<V> {
    /**
     * In FeeRecordPresenter, each request method sends a tutor id of -1 as no tutor.
     */
    void deleteFeeRecord(int userTutorId);

    void createFeeRecord(int userTutorId);

    void fetchFeeRecord(int userTutorId);

    FeeRecord getFeeRecord();

    void updateFeeRecord(int userTutorId);

    double getDueAmount();

    ArrayList<FeeRecordInstalment> getInstalments();

    double getPaidAmountWithTax();

    String getStudentNames();

    void setInstalments(ArrayList<FeeRecordInstalment> instalmentList);

    double getPendingAmount();

    void setFeeRecord(FeeRecord feeRecord);

    void setMultiStudent(boolean isMultipleStudent);

    boolean isMultiStudent();
}
