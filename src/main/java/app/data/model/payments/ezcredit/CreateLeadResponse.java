/*
 * BaseResponseModel plus "data" as LeadData, whose single field keeps the snake_case key name
 * "lead_link". Either level is null when its key is absent.
 */
package app.data.model.payments.ezcredit;

import app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateLeadResponse extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private LeadData data;

    public LeadData getData() {
        return data;
    }

    public static class LeadData {

        @SerializedName("lead_link")
        @Expose
        private String lead_link;

        public String getLead_link() {
            return lead_link;
        }
    }
}
