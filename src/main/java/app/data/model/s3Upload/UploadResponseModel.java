/*
 * Reads a response whose "data" array lists upload targets, each pairing a signed upload URL with
 * a key.
 */
package app.data.model.s3Upload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UploadResponseModel {

    @SerializedName("data")
    @Expose
    private ArrayList<UploadData> data;

    public ArrayList<UploadData> getData() {
        return data;
    }

    /**
     * Static nested, so Gson can build each array element. Either string is null when its key is
     * absent.
     */
    public static class UploadData {

        @SerializedName("uploadSignedUrl")
        @Expose
        private String uploadSignedUrl;

        @SerializedName("key")
        @Expose
        private String key;

        public String getUploadSignedUrl() {
            return uploadSignedUrl;
        }

        public String getKey() {
            return key;
        }
    }
}
