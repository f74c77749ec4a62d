/*
 * Response that adds a forceUpdate object, holding an int type and its own message, to the
 * inherited status and message.
 */
package app.data.model.base;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForceUpdateModel extends BaseResponseModel {

    @SerializedName("forceUpdate")
    @Expose
    private ForceUpdate forceUpdate;

    public ForceUpdate getForceUpdate() {
        return forceUpdate;
    }

    public static class ForceUpdate {

        @SerializedName("type")
        @Expose
        private int type;

        @SerializedName("message")
        @Expose
        private String message;

        public int getType() {
            return type;
        }

        /**
         * Distinct from the message inherited from BaseResponseModel; each comes from its own JSON
         * key.
         */
        public String getMessage() {
            return message;
        }
    }
}
