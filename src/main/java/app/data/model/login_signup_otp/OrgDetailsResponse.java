/*
 * Organization details reply. "data" becomes OrgDetailsData, and its "organizationDetails" becomes
 * OrganizationDetails, so callers chain two getters with a null check at each level.
 */
package app.data.model.login_signup_otp;

import app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrgDetailsResponse extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private OrgDetailsData orgDetailsData;

    public OrgDetailsData getOrgDetailsData() {
        return orgDetailsData;
    }

    public static class OrgDetailsData {

        @SerializedName("organizationDetails")
        @Expose
        private OrganizationDetails organizationDetails;

        public OrganizationDetails getOrganizationDetails() {
            return organizationDetails;
        }
    }
}
