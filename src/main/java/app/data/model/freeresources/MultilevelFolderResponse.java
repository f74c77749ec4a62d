/*
 * Gson target for one folder level. It lists subfolders as NameId entries and files as Attachment
 * entries, and it carries the counts of each as the server sends them.
 */
package app.data.model.freeresources;

import app.data.model.base.NameId;
import app.data.model.notices.history.Attachment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MultilevelFolderResponse {

    @SerializedName("data")
    @Expose
    private MultilevelFolder multilevelFolder;

    public MultilevelFolder getMultilevelFolder() {
        return multilevelFolder;
    }

    public static class MultilevelFolder {

        /**
         * The counts are read straight from the JSON and are not worked out from the lists; when
         * absent they default to 0.
         */
        @SerializedName("foldersCount")
        @Expose
        private int foldersCount;

        @SerializedName("attachmentsCount")
        @Expose
        private int attachmentsCount;

        @SerializedName("folders")
        @Expose
        private ArrayList<NameId> folders;

        @SerializedName("attachments")
        @Expose
        private ArrayList<Attachment> attachments;

        public int getFoldersCount() {
            return foldersCount;
        }

        public int getAttachmentsCount() {
            return attachmentsCount;
        }

        /**
         * Both list getters return what Gson parsed, so each can be null when its key is missing.
         */
        public ArrayList<NameId> getFolders() {
            return folders;
        }

        public ArrayList<Attachment> getAttachments() {
            return attachments;
        }
    }
}
