/*
 * Drives the enquiry list screen. It keeps the filter selections, search text, sort and paging
 * position, and turns them into request parameters. It fetches enquiries, tutors and batches
 * through DataManager on the io scheduler and delivers results to the view on the ui scheduler.
 * The get...Filter methods and joinIds reduce each filter list to a comma-separated string of its
 * selected entries, or null. Each full page of enquiries advances offset, and resetFilters rewinds
 * it. Failed requests pass RetrofitExceptions to handleError with a tag that onRetry maps back to
 * the matching load call.
 */
package app.ui.enquiry.list.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import app.data.model.base.NameId;
import app.data.model.batch.list.BatchBaseListModel;
import app.data.model.caretaker.GetTutorsModel;
import app.data.model.enquiry.EnquiryDate;
import app.data.model.enquiry.EnquiryFollowup;
import app.data.model.enquiry.EnquiryListModel;
import app.data.model.enquiry.EnquiryStatus;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;

import app.chat.enums.AppHelper;
import app.chat.enums.DateUtils2;
import app.chat.enums.ErrorLogger;
import app.chat.enums.ShareHelper;
import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import java.util.ArrayList;
import java.util.Date;

import javax.inject.Inject;

public class EnquiryListPresenter<V extends EnquiryListMvpView> extends BasePresenter<V> implements EnquiryListMvpPresenter<V> {

    /**
     * Start index of the next enquiry page. Only onEnquiriesLoaded advances it and only
     * resetFilters sets it back to 0.
     */
    public int offset = 0;
    public int pageSize = 30;
    /**
     * True only after the last page came back full, so the screen knows another request may return
     * more.
     */
    public boolean hasMore = false;
    /**
     * This class only clears the flag, when an enquiry request ends; setting it true is left to
     * callers of setLoading.
     */
    public boolean loading = false;
    /**
     * Each filter list is null until set from outside; a null or empty list sends no value for
     * that filter.
     */
    public ArrayList<EnquiryStatus> statuses;
    public ArrayList<EnquiryFollowup> followups;
    public ArrayList<EnquiryDate> dateFilters;
    public ArrayList<EnquiryDate> dateRanges;
    public ArrayList<NameId> tutors;
    public ArrayList<NameId> batches;
    public ArrayList<NameId> branches;
    public AppHelper.EnquirySortType filterType;
    public String searchQuery;
    public String sortBy;
    public String creatorFilter;



    @Inject
    public EnquiryListPresenter(DataManager dataManager, SchedulerProvider
            schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }


    @Override
    public void setCreatorFilter(String creatorFilter) {
        this.creatorFilter = creatorFilter;
    }

    @Override
    public ArrayList<EnquiryFollowup> getFollowups() {
        return followups;
    }

    @Override
    public void setBranches(ArrayList<NameId> branches) {
        this.branches = branches;
    }

    /**
     * Joins the values of selected statuses with commas, for example selected values 1 and 3 give
     * "1,3". A null list, an empty list or a list with nothing selected all give null, never an
     * empty string.
     */
    @Override
    public String getStatusFilter() {
        if (statuses == null || statuses.size() <= 0) {
            return null;
        }
        StringBuilder ids = new StringBuilder("");
        for (EnquiryStatus status : statuses) {
            if (status.isSelected()) {
                // The first selected value goes in without a separator, and a comma precedes each
                // later one.
                if (TextUtils.isEmpty(ids)) {
                    ids.append(status.getValue());
                } else {
                    ids.append(",");
                    ids.append(status.getValue());
                }
            }
        }
        return TextUtils.isEmpty(ids.toString()) ? null : ids.toString();
    }

    @Override
    public void setSearchQuery(String query) {
        this.searchQuery = query;
    }

    @Override
    public String formatDate(String date, String inputFormat) {
        // The output uses a 12-hour clock with an AM/PM marker, then the abbreviated month, day
        // and four-digit year.
        return DateUtils2.convertDateFormat(date, inputFormat, "hh:mm a MMM dd, yyyy");
    }

    @Override
    public ArrayList<NameId> getTutors() {
        return tutors;
    }

    @Override
    public ArrayList<NameId> getBranches() {
        return branches;
    }

    /**
     * Same joining rule as getStatusFilter, applied to selected follow-ups; it gives null when
     * nothing is selected.
     */
    @Override
    public String getFollowupFilter() {
        if (followups == null || followups.size() <= 0) {
            return null;
        }
        StringBuilder ids = new StringBuilder("");
        for (EnquiryFollowup followUp : followups) {
            if (followUp.isSelected()) {
                if (TextUtils.isEmpty(ids)) {
                    ids.append(followUp.getValue());
                } else {
                    ids.append(",");
                    ids.append(followUp.getValue());
                }
            }
        }
        return TextUtils.isEmpty(ids.toString()) ? null : ids.toString();
    }

    @Override
    public ArrayList<NameId> getBatches() {
        return batches;
    }

    /**
     * The reference date is the string from ErrorLogger.getCurrentDate, parsed back with the same
     * pattern. Both sides are therefore compared only at the precision that dateFormat keeps.
     */
    @Override
    public boolean isDateBefore(String inputDate, String dateFormat) {
        Date currentDate = DateUtils2.parseDate(ErrorLogger.getCurrentDate(dateFormat), dateFormat);
        Date targetDate = DateUtils2.parseDate(inputDate, dateFormat);
        return targetDate.before(currentDate);
    }

    @Override
    public void setFilterType(AppHelper.EnquirySortType type) {
        this.filterType = type;
    }

    @Override
    public void setDateRanges(ArrayList<EnquiryDate> dateRanges) {
        this.dateRanges = dateRanges;
    }

    @Override
    public void setBatches(ArrayList<NameId> batches) {
        this.batches = batches;
    }

    @Override
    public void setFollowups(ArrayList<EnquiryFollowup> followUps) {
        this.followups = followUps;
    }


    /**
     * The offset is read at call time, so a call made before the previous page's success handler
     * runs asks for the same page again. Tutors and branches are sent joined by name and batches
     * by id. Each filter that has nothing selected goes as null.
     */
    @Override
    public void loadEnquiries(int caretakerId) {
        getMvpView().showProgress();
        // A caretaker id of -1 means no tutor filter is sent
        getCompositeDisposable().add(getDataManager().getEnquiries(getDataManager().getStoredSecret(), pageSize, offset, getFilterValue(), searchQuery, getFollowupFilter(), getStatusFilter(), caretakerId == -1 ? null : caretakerId, getSortBy(), getCreatorFilter(), joinIds(tutors, 1), getDateFilter(), joinIds(batches, 2), joinIds(branches, 1))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(model -> onEnquiriesLoaded(model), throwable -> onEnquiriesError(caretakerId, throwable)));
    }

    /**
     * Loads the caretaker's tutors. On success the whole model goes to showTutors, and on failure
     * onRetry can replay the call from its tag.
     */
    @Override
    public void loadTutors() {
        getMvpView().showProgress();
        getCompositeDisposable().add(getDataManager().getEnquiryCaretakerTutors(getDataManager().getStoredSecret())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(model -> onTutorsLoaded(model), throwable -> onTutorsError(throwable)));
    }

    /**
     * The batch request always uses the CAN_MANAGE_STUDENTS permission value and the OFFLINE mode
     * value, with null as its last argument.
     */
    @Override
    public void loadBatches() {
        getMvpView().showProgress();
        getCompositeDisposable().add(getDataManager().getTutorBatches(getDataManager().getStoredSecret(),
                AppHelper.MemberPermission.CAN_MANAGE_STUDENTS.getValue(), ShareHelper.OnlineMode.OFFLINE.getValue(), null)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(model -> onBatchesLoaded(model), throwable -> onBatchesError(throwable)));
    }

    private void onBatchesLoaded(BatchBaseListModel model) throws Exception {
        // The response can arrive after the screen has gone; returning early keeps the handler
        // from touching a detached view.
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();
        getMvpView().showBatches(model.getData());
    }

    private void onBatchesError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();
        // Only RetrofitExceptions reach handleError. No arguments are needed to replay the batch
        // load, so the bundle is null.
        if (throwable instanceof RetrofitException) {
            handleError((RetrofitException) throwable, null, "API_GET_BATCHES");
        }
    }

    /**
     * If the view is already detached, this returns before clearing loading or updating offset and
     * hasMore, so all three keep their previous values.
     */
    private void onEnquiriesLoaded(EnquiryListModel model) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        setLoading(false);
        // A full page means more enquiries may follow
        if (model.getEnquiryModel().getEnquiries().size() < pageSize) {
            hasMore = false;
        } else {
            hasMore = true;
            // With pageSize 30 and offset 0, a page of 30 moves offset to 30, so the next call
            // asks for entries from 30 on. A page of 12 leaves offset at 0 and stops paging.
            offset += model.getEnquiryModel().getEnquiries().size();
        }
        getMvpView().hideProgress();
        getMvpView().showEnquiries(model);
    }

    private void onEnquiriesError(int caretakerId, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        setLoading(false);
        getMvpView().hideProgress();
        // The bundle stores the caretaker id so that onRetry can repeat the request with the same
        // tutor selection. An id of -1 is replayed unchanged.
        Bundle bundle = new Bundle();
        bundle.putInt("ENQUIRY_CARETAKER_TUTOR_ID", caretakerId);
        RetrofitException e = null;
        // Other throwable types only hide the progress indicator and get no error handling or
        // retry path.
        if (throwable instanceof RetrofitException) {
            e = (RetrofitException) throwable;
            handleError(e, bundle, "Get_Enquiries_API");
        }
    }

    private void onTutorsLoaded(GetTutorsModel model) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();
        getMvpView().showTutors(model);
    }

    /**
     * Like onBatchesError, only RetrofitExceptions are handed on, tagged so that onRetry calls
     * loadTutors again.
     */
    private void onTutorsError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();
        RetrofitException e = null;
        if (throwable instanceof RetrofitException) {
            e = (RetrofitException) throwable;
            handleError(e, null, "API_GET_CARETAKER_TUTORS");
        }
    }

    @Override
    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void selectTutor(int caretakerTutorId) {
        // The chosen id is stored through DataManager's setLastFolderId rather than in this
        // presenter, so it persists beyond the presenter.
        getDataManager().setLastFolderId(caretakerTutorId);
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public AppHelper.EnquirySortType getFilterType() {
        return filterType;
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void setTutors(ArrayList<NameId> tutors) {
        this.tutors = tutors;
    }

    @Override
    public void onRetry(Bundle requestData, String apiName) {
        // The tags match those passed to handleError by the three error handlers. Any other tag is
        // ignored, and requestData is read only for the enquiries retry.
        if (apiName.equals("Get_Enquiries_API")) {
            this.loadEnquiries(requestData.getInt("ENQUIRY_CARETAKER_TUTOR_ID"));
        } else if (apiName.equals("API_GET_CARETAKER_TUTORS")) {
            this.loadTutors();
        } else if (apiName.equals("API_GET_BATCHES")) {
            this.loadBatches();
        }
    }

    @Override
    public int getTutorId() {
        // Returns getVersionCode() only when getStoredVersionCode() equals the TUTOR role value,
        // otherwise -1, the value loadEnquiries sends as no tutor id.
        return getDataManager().getStoredVersionCode() == AppHelper.UserRole.TUTOR.getValue() ? getDataManager().getVersionCode() : -1;
    }

    @Override
    public ArrayList<EnquiryDate> getDateRanges() {
        return dateRanges;
    }

    /**
     * Rewinds paging so the next loadEnquiries starts from the first page. Filter lists, search
     * text, sort and creator filter keep their values.
     */
    @Override
    public void resetFilters() {
        offset = 0;
        pageSize = 30;
        hasMore = false;
        loading = false;
    }

    /**
     * Same joining rule as getStatusFilter, applied to the selected entries of dateFilters; it
     * gives null when nothing is selected.
     */
    @Override
    public String getDateFilter() {
        if (dateFilters == null || dateFilters.size() <= 0) {
            return null;
        }
        StringBuilder ids = new StringBuilder("");
        for (EnquiryDate date : dateFilters) {
            if (date.isSelected()) {
                if (TextUtils.isEmpty(ids)) {
                    ids.append(date.getValue());
                } else {
                    ids.append(",");
                    ids.append(date.getValue());
                }
            }
        }
        return TextUtils.isEmpty(ids.toString()) ? null : ids.toString();
    }

    @Override
    public void setStatuses(ArrayList<EnquiryStatus> statuses) {
        this.statuses = statuses;
    }

    @Override
    public void setDateFilters(ArrayList<EnquiryDate> dateFilters) {
        this.dateFilters = dateFilters;
    }

    /**
     * A null filterType sends no filter value in the enquiry request.
     */
    public final String getFilterValue() {
        return filterType != null ? filterType.getValue() : null;
    }

    @Override
    public String getSortBy() {
        return sortBy;
    }

    @Override
    public ArrayList<EnquiryStatus> getStatuses() {
        return statuses;
    }

    @Override
    public String getCreatorFilter() {
        return creatorFilter;
    }

    @Override
    public ArrayList<EnquiryDate> getDateFilters() {
        return dateFilters;
    }

    // Joins the selected entries by name when idName is 1, otherwise by id
    @Override
    public String joinIds(ArrayList<NameId> ids, int idName) {
        // For a list with "A" (id 3) selected, "B" unselected and "C" (id 7) selected, idName 1
        // gives "A,C" and idName 2 gives "3,7". With nothing selected the result is null.
        if (ids == null || ids.size() <= 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder("");
        for (NameId entity : ids) {
            if (entity.isSelected()) {
                if (TextUtils.isEmpty(builder)) {
                    if (idName == 1) {
                        builder.append(entity.getName());
                    } else {
                        builder.append(entity.getId());
                    }
                } else {
                    if (idName == 1) {
                        builder.append(",");
                        builder.append(entity.getName());
                    } else {
                        builder.append(",");
                        builder.append(entity.getId());
                    }

                }
            }
        }
        return TextUtils.isEmpty(builder.toString()) ? null : builder.toString();
    }
}
