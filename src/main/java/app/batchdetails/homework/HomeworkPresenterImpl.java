/*
 * Loads a batch's homeworks page by page and prepares them for display. The presenter holds the
 * batch id, search text and paging state (offset, pageSize, hasMore, refreshing). loadHomeworks
 * sends a tutor or student request for pageSize items from offset, and the success handlers
 * advance offset only after a full page, so resetPagination must run before loading from the start
 * again. Errors go to handleError under one tag, and onRetry simply calls loadHomeworks, reusing
 * the current state. groupHomeworksByMonth then inserts month header items between loaded
 * homeworks.
 */
package app.batchdetails.homework;

import android.os.Bundle;

import app.chat.enums.DateUtils2;
import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import app.data.model.batch.list.BatchCoownerSettings;
import app.data.model.homework.HomeworkDateItem;
import app.data.model.homework.HomeworkListModel;
import app.data.model.homework.HomeworksList;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;

import java.util.ArrayList;

import javax.inject.Inject;

public class HomeworkPresenterImpl<V extends HomeworkView> extends BasePresenter<V>
        implements HomeworkPresenter<V> {

    public int batchId;
    public BatchCoownerSettings batchCoownerSettings;
    public String searchText;
    public String sortOrder;

    /**
     * Paging state: offset is the index of the next item to request, pageSize the page length, and
     * hasMore turns false once a short page arrives.
     */
    public int offset = 0;
    public int pageSize = 10;
    public boolean hasMore = true;
    public boolean refreshing = false;

    @Inject
    public HomeworkPresenterImpl(DataManager dataManager,
                                 SchedulerProvider schedulerProvider,
                                 io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public BatchCoownerSettings getBatchCoownerSettings() {
        return batchCoownerSettings;
    }

    @Override
    public void setBatchId(int batchId) {
        this.batchId=batchId;
    }

    @Override
    public String getSearchText() {
        return searchText;
    }

    @Override
    public int getBatchId() {
        return batchId;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean canLoadMore() {
        return hasMore;
    }

    @Override
    public void setBatchCoownerSettings(BatchCoownerSettings batchCoownerSettings) {
        this.batchCoownerSettings = batchCoownerSettings;
    }

    @Override
    public void setRefreshing(boolean b) {
        this.refreshing=b;
    }

    @Override
    public String getSortOrder() {
        return sortOrder;
    }

    @Override
    public String formatDate(long timeSt,String datePattern) {
        return DateUtils2.formatTimestamp(timeSt,datePattern);
    }

    @Override
    public boolean isCurrentUserId(int tutorId) {
        // True only when the id equals getVersionCode from the data manager.
        return tutorId==getDataManager().getVersionCode();
    }

    @Override
    public void onRetry(Bundle bundle, String tag) {
        if(tag.equals("Get_Homeworks_API"))
            loadHomeworks();
    }

    @Override
    public void setSearchText(String searchText) {
        this.searchText=searchText;
    }

    @Override
    public void loadHomeworks() {
        getMvpView().showProgress();
        // Tutors use the batch request. Others use the student request, whose extra count comes
        // from getStoredCount for parents and getSavedCount otherwise.
        if(isTutor()){
            getCompositeDisposable().add(
                    getDataManager().getBatchHomeworks(getDataManager().getStoredSecret(), getBatchId(), pageSize, offset, searchText).
                            subscribeOn(getSchedulerProvider().io()).
                            observeOn(getSchedulerProvider().ui()).
                            subscribe(response -> onHomeworksLoaded(response), error -> onHomeworksError(error)));
        }else{
            int count = isParent() ? getDataManager().getStoredCount() : getDataManager().getSavedCount();
            getCompositeDisposable().add(
                    getDataManager().getStudentHomeworks(getDataManager().getStoredSecret(), getBatchId(), pageSize, offset, searchText,
                            count).
                            subscribeOn(getSchedulerProvider().io()).
                            observeOn(getSchedulerProvider().ui()).
                            subscribe(response -> onFilteredHomeworksLoaded(response), error -> onFilteredHomeworksError(error)));
        }

    }

    private void onFilteredHomeworksLoaded(HomeworkListModel response) throws Exception {
        if (!isViewAttached()) return;

        setRefreshing(false);
        // When data or its homework list is null only the refresh flag changes; paging state and
        // the view stay as they were.
        if (response.getData() != null && response.getData().getHomework() != null) {

            // A page shorter than pageSize is the last. With pageSize 10 and offset 0, 10 items
            // set hasMore true and offset 10, while 4 items set hasMore false and leave offset at
            // 0.
            if (response.getData().getHomework().size() < pageSize) {
                hasMore = false;
            } else {
                hasMore = true;
                offset += pageSize;
            }
            getMvpView().hideProgress();
            getMvpView().showHomeworks(response.getData().getHomework(), response.getData().getCount(),response.getData().getTotalStudentsInBatch());
        }
    }

    private void onFilteredHomeworksError(Throwable e) throws Exception {
        if (!isViewAttached()) return;

        setRefreshing(false);
        getMvpView().hideProgress();
        // Only RetrofitException failures reach handleError. The bundle is null because a retry
        // rebuilds the request from the presenter's fields.
        if (e instanceof RetrofitException) {
            handleError((RetrofitException) e, null, "Get_Homeworks_API");
        }

    }

    private void onHomeworksLoaded(HomeworkListModel response) throws Exception {
        if (!isViewAttached()) return;

        setRefreshing(false);
        if (response.getData() != null && response.getData().getHomework() != null) {

            // Same paging rule as the student handler: only a full page moves offset forward.
            if (response.getData().getHomework().size() < pageSize) {
                hasMore = false;
            } else {
                hasMore = true;
                offset += pageSize;
            }
            getMvpView().hideProgress();
            getMvpView().showHomeworks(response.getData().getHomework(), response.getData().getCount(),response.getData().getTotalStudentsInBatch());
        }
    }

    private void onHomeworksError(Throwable e) throws Exception {
        if (!isViewAttached()) return;

        setRefreshing(false);
        getMvpView().hideProgress();
        if (e instanceof RetrofitException) {
            handleError((RetrofitException) e, null, "Get_Homeworks_API");
        }

    }

    @Override
    public void setSortOrder(String sortOrder) {
        this.sortOrder=sortOrder;
    }

    @Override
    public void resetPagination() {
        offset = 0;
        pageSize = 10;
        hasMore = true;
        refreshing = false;
    }

    // Adds a month header item before each homework whose month differs from the previous one
    @Override
    public ArrayList<HomeworkDateItem> groupHomeworksByMonth(HomeworkDateItem lastItem, ArrayList<HomeworkDateItem> organisations) {
        ArrayList<HomeworkDateItem> arr = new ArrayList<>();
        for (int i = 0; i < organisations.size(); i++) {
            HomeworksList obj = organisations.get(i);
            // Without an earlier item the first homework always gets a header.
            if (lastItem == null && i == 0) {
                arr.add(new HomeworkDateItem(true, organisations.get(i).getSortedBy()));
                arr.add(organisations.get(i));
            } else {
                // For the first element the previous item is lastItem, so a page continuing the
                // same month adds no header at its start.
                HomeworksList preObj = i == 0 ? lastItem : organisations.get(i - 1);

                // Months are compared as "MMM yyyy" strings, so Jan 2023 and Jan 2024 differ.
                // Example: with lastItem null and items in Jan, Jan, Feb the result is header,
                // item, item, header, item, five entries; an empty list gives an empty result.
                if (!formatDate(obj.getSortedBy(), "MMM yyyy").
                        equals(formatDate(preObj.getSortedBy(), "MMM yyyy"))) {
                    arr.add(new HomeworkDateItem(true, obj.getSortedBy()));
                }

                arr.add(organisations.get(i));
            }
        }

        return arr;
    }

}
