package app.data.model.sms;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SmsDetailsModel {

    @SerializedName("data")
    @Expose
    private SmsDetailsData smsDetailsData;

    public SmsDetailsData getSmsDetailsData() {
        return smsDetailsData;
    }

    public static class SmsDetailsData {
    }
}
