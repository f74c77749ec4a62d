/*
 * Reads the same total-amount-and-count shape as PaidSummaryModel by reusing its nested
 * PaidSummary class under "data".
 */
package app.data.model.payments.transactions;

import app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UnpaidSummaryModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private PaidSummaryModel.PaidSummary data;

    public PaidSummaryModel.PaidSummary getData() {
        return data;
    }
}
