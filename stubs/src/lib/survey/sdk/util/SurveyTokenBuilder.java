// Stand-in for the SurveyMonkey SDK's survey-URL builder: the survey's address on the survey host, with the custom variables as query parameters.
package lib.survey.sdk.util;

import android.net.Uri;

import org.json.JSONObject;

import java.util.Iterator;

public final class SurveyTokenBuilder {
    /** The survey host; a setting that points at this machine. */
    public static String host = "http://127.0.0.1:8080";

    private SurveyTokenBuilder() {
    }

    public static String build(String surveyHash, JSONObject customVariables) {
        Uri.Builder builder = Uri.parse(host).buildUpon().appendPath("r").appendPath(surveyHash);
        if (customVariables != null) {
            Iterator<String> keys = customVariables.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                builder.appendQueryParameter(key, customVariables.optString(key));
            }
        }
        return builder.build().toString();
    }
}
