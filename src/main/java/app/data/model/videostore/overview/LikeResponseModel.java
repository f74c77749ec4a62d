/*
 * Extends BaseResponseModel with a "data" object whose single int status reads 0 when absent;
 * getData() returns null if "data" is missing.
 */
package app.data.model.videostore.overview;

import app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikeResponseModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private LikeData data;

    public LikeData getData() {
        return data;
    }

    public static class LikeData {

        @SerializedName("status")
        @Expose
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
