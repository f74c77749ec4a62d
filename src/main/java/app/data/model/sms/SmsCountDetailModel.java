/*
 * Holds a character count and an SMS count as parsed ints. Neither is computed here, and both
 * default to 0 when absent.
 */
package app.data.model.sms;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SmsCountDetailModel {

    @SerializedName("characterCount")
    @Expose
    private int characterCount;

    @SerializedName("smsCount")
    @Expose
    private int smsCount;

    public int getCharacterCount() {
        return characterCount;
    }

    public int getSmsCount() {
        return smsCount;
    }
}
