/*
 * Gson model of the reply to posting a category: a message string and a data object holding a
 * DeeplinkModel. Callers reach the deeplink through getCategoryResponse and then getDeeplink.
 */
package app.data.model.chatV2;

import app.data.model.common.deeplink.DeeplinkModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryPostResponseModel {

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private CategoryResponse categoryResponse;

    public String getMessage() {
        return message;
    }

    public CategoryResponse getCategoryResponse() {
        return categoryResponse;
    }

    /**
     * Distinct from CategoryResponseModel.CategoryResponse despite the shared name; this one holds
     * only the deeplink.
     */
    public static class CategoryResponse {

        @SerializedName("deeplink")
        @Expose
        private DeeplinkModel deeplink;

        public DeeplinkModel getDeeplink() {
            return deeplink;
        }
    }
}
