/*
 * Same shape as GetAnnouncementResponseModel: BaseResponseModel plus a "data" array of
 * NoticeHistory, null when absent.
 */
package app.data.model.notices.history;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.data.model.base.BaseResponseModel;

public class NoticeHistoryModel extends BaseResponseModel {

    @SerializedName("data")
    @Expose
    private ArrayList<NoticeHistory> data;

    public ArrayList<NoticeHistory> getData() {
        return data;
    }
}
