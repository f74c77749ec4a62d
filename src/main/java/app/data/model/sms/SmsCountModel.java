/*
 * Wraps SmsCountDetailModel under the "data" key, and getSmsCountDetailModel returns null when
 * that key is missing.
 */
package app.data.model.sms;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SmsCountModel {

    @SerializedName("data")
    @Expose
    private SmsCountDetailModel smsCountDetailModel;

    public SmsCountDetailModel getSmsCountDetailModel() {
        return smsCountDetailModel;
    }
}
