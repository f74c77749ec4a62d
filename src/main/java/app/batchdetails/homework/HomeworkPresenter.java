/*
 * Contract for the homework list presenter. It keeps the batch id, co-owner settings, search text,
 * sort order and refresh flag, pages homeworks in through loadHomeworks with resetPagination and
 * canLoadMore, and groups loaded items under month headers.
 */
package app.batchdetails.homework;

import app.data.model.batch.list.BatchCoownerSettings;
import app.data.model.homework.HomeworkDateItem;

import app.ui.base.MvpPresenter;

import java.util.ArrayList;

public interface HomeworkPresenter<V extends HomeworkView> extends MvpPresenter<V> {
    BatchCoownerSettings getBatchCoownerSettings();

    void setBatchId(int batchId);

    String getSearchText();

    int getBatchId();

    boolean isRefreshing();

    boolean canLoadMore();

    void setBatchCoownerSettings(BatchCoownerSettings batchCoownerSettings);

    void setRefreshing(boolean isRefreshed);

    String getSortOrder();

    String formatDate(long timeSt, String pattern);

    boolean isCurrentUserId(int tutorId);

    void setSearchText(String searchText);

    void loadHomeworks();

    void setSortOrder(String sortBy);

    void resetPagination();

    /**
     * The first argument is the item already shown before this batch, or null for the first page.
     */
    ArrayList<HomeworkDateItem> groupHomeworksByMonth(HomeworkDateItem homeworkDateItem, ArrayList<HomeworkDateItem> list);
}
