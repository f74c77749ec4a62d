package app.data.model.freeresources;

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
    }
}
