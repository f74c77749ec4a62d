/*
 * Gson target for one folder's details, where "data" carries the folder name and its attachments.
 */
package app.data.model.freeresources;

import java.util.ArrayList;

import app.data.model.notices.history.Attachment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FolderDetailModel {

    @SerializedName("data")
    @Expose
    private FolderDetail folderDetail;

    public FolderDetail getFolderDetail() {
        return folderDetail;
    }

    public static class FolderDetail {

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("attachments")
        @Expose
        private ArrayList<Attachment> attachments;

        public String getName() {
            // Null when the JSON has no "name".
            return name;
        }

        public ArrayList<Attachment> getAttachments() {
            // A missing "attachments" key gives a new empty list, so an absent key and an empty
            // folder look the same to callers.
            return attachments == null ? new ArrayList<>() : attachments;
        }
    }
}
