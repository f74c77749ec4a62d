/*
 * Extends BaseResponseModel with a "data" object carrying a nullable Integer isOpenModal.
 */
package app.data.model.videostore.overview;

import app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PublishUnpublishResponseModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private PublishUnpublishModel publishUnpublishModel;

    public PublishUnpublishModel getPublishUnpublishModel() {
        return publishUnpublishModel;
    }

    public static class PublishUnpublishModel {

        @SerializedName("isOpenModal")
        @Expose
        private Integer isOpenModal;

        /**
         * Returns the boxed value, which may be null; unboxing it straight into an int or a
         * boolean test throws NullPointerException.
         */
        public Integer isOpenModal() {
            return isOpenModal;
        }
    }
}
