/*
 * Wraps a response whose "data" array parses into FeeTransaction objects. The list stays null
 * rather than empty when the key is absent.
 */
package app.data.model.payments.transactions;

import app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeeTransactionModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private ArrayList<FeeTransaction> transactionList;

    public ArrayList<FeeTransaction> getTransactionList() {
        return transactionList;
    }
}
