/*
 * The outer class holds no state; it only groups two nested Gson models. One is a wrapper that
 * binds the response's "data" object; the other is Data, with an int type, two hash strings and a
 * nested DeeplinkModel.
 */
package app.data.model.common;

import app.data.model.common.deeplink.DeeplinkModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SurveyMonkey {

    public static class SurveyMonkeyHash {

        @SerializedName("data")
        @Expose
        private Data data;

        public Data getData() {
            return data;
        }
    }

    public static class Data {

        /**
         * This is a primitive int, so an absent type reads as 0 rather than null.
         */
        @SerializedName("type")
        @Expose
        private int type;

        @SerializedName("surveyHash")
        @Expose
        private String surveyHash;

        @SerializedName("deeplinkHash")
        @Expose
        private String deeplinkHash;

        @SerializedName("deeplink")
        @Expose
        private DeeplinkModel deeplink;

        public int getType() {
            return type;
        }

        public String getSurveyHash() {
            return surveyHash;
        }

        public String getDeeplinkHash() {
            return deeplinkHash;
        }

        public DeeplinkModel getDeeplink() {
            return deeplink;
        }
    }
}
