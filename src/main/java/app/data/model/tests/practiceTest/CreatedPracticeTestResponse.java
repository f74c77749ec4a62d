/*
 * Envelope whose data holds only webViewUrl, returned as sent. If data or the key is missing,
 * getData or getWebViewUrl returns null.
 */
package app.data.model.tests.practiceTest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreatedPracticeTestResponse {

    @SerializedName("data")
    @Expose
    private CreatedPracticeTest data;

    public CreatedPracticeTest getData() {
        return data;
    }

    public static class CreatedPracticeTest {

        @SerializedName("webViewUrl")
        @Expose
        private String webViewUrl;

        public String getWebViewUrl() {
            return webViewUrl;
        }
    }
}
