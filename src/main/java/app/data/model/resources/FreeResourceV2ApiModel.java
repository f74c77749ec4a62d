/*
 * Reads a response whose "data" object groups sharing-dialog data with two lists of
 * ContentBaseModel, one under "folders" and one under "videos". Callers go through getData first
 * and then the nested getters, any of which can return null.
 */
package app.data.model.resources;

import app.data.model.videostore.content.ContentBaseModel;
import app.ui.common.appSharability.data.AppSharingData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FreeResourceV2ApiModel {

    @SerializedName("data")
    @Expose
    private FreeResourceData data;

    public FreeResourceData getData() {
        return data;
    }

    public static class FreeResourceData {

        @SerializedName("shareabilityDialogData")
        @Expose
        private AppSharingData shareabilityDialogData;

        /**
         * Both lists have the same element type, so only the JSON key separates folders from
         * videos. Either list stays null when its key is absent.
         */
        @SerializedName("folders")
        @Expose
        private ArrayList<ContentBaseModel> folders;

        @SerializedName("videos")
        @Expose
        private ArrayList<ContentBaseModel> videos;

        public AppSharingData getShareabilityDialogData() {
            return shareabilityDialogData;
        }

        public ArrayList<ContentBaseModel> getFolders() {
            return folders;
        }

        public ArrayList<ContentBaseModel> getVideos() {
            return videos;
        }
    }
}
