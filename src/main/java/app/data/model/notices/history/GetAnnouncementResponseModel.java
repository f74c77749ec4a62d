/*
 * Adds to BaseResponseModel a "data" array of NoticeHistory entries, null when the key is absent.
 */
package app.data.model.notices.history;

import app.data.model.base.BaseResponseModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetAnnouncementResponseModel extends BaseResponseModel {

    @SerializedName("data")
    private ArrayList<NoticeHistory> data;

    public ArrayList<NoticeHistory> getData() {
        return data;
    }
}
