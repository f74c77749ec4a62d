/*
 * Response for one video. Gson reads "data" into JWVideoDetails, which carries only the url and
 * the title. getJwVideoDetails returns null if the server omits data.
 */
package app.data.model.jwplayer;

import app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JWVideoData extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private JWVideoDetails jwVideoDetails;

    public JWVideoDetails getJwVideoDetails() {
        return jwVideoDetails;
    }

    /**
     * Both fields are strings and are null when their keys are absent.
     */
    public static class JWVideoDetails {

        @SerializedName("url")
        @Expose
        private String url;

        @SerializedName("title")
        @Expose
        private String title;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }
    }
}
