/*
 * Reads a single test URL from "testUrl" inside the "data" object. Callers go through getTestLink
 * and then getTestUrl, and either can return null.
 */
package app.data.model.student;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TestLinkModel {

    @SerializedName("data")
    @Expose
    private TestLink testLink;

    public TestLink getTestLink() {
        return testLink;
    }

    public static class TestLink {

        @SerializedName("testUrl")
        @Expose
        private String testUrl;

        public String getTestUrl() {
            return testUrl;
        }
    }
}
