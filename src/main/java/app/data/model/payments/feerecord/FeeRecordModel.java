/*
 * Maps a response whose "data" object parses into a FeeRecord, inheriting every other member from
 * BaseResponseModel.
 */
package app.data.model.payments.feerecord;

import app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeeRecordModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private FeeRecord feeRecord;

    public FeeRecord getFeeRecord() {
        return feeRecord;
    }
}
