/*
 * Loads students in pages through one of two calls: a search filtered by tutor and batch ids, or
 * an all-students call filtered by batch ids. Both calls share offset, pageSize, hasMore, loading
 * and searchQuery. A full page moves the offset forward by the rows received, and a short page
 * ends paging. resetPaging puts this state back to its starting values. Batches are loaded on
 * their own and passed to the view as received.
 */
package app.fee.studentlist;

import android.os.Bundle;

import app.data.model.batch.list.TotalBatchesModel;
import app.data.model.parent.searchstudent.SearchStudentModel;
import app.data.model.signups.AllStudentsResponse;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;

import app.data.DataManager;
import app.utils.rx.SchedulerProvider;

import javax.inject.Inject;

public class StudentListPresenterImpl<V extends StudentListView> extends BasePresenter<V> implements StudentListPresenter<V> {

    /**
     * Grows by the number of rows received; for example, a full page of 10 at offset 20 moves it
     * to 30.
     */
    public int offset = 0;
    /**
     * A page shorter than this ends paging. Only resetPaging assigns it in this class, setting it
     * back to 10.
     */
    public int pageSize = 10;
    public boolean hasMore = true;
    public boolean loading = false;
    /**
     * Sent as the search term by both student calls; setting it leaves the paging state alone.
     */
    public String searchQuery;

    @Inject
    public StudentListPresenterImpl(DataManager dataManager,
                                    SchedulerProvider schedulerProvider,
                                    io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    // --- Callbacks ---

    private void onBatchesLoaded(TotalBatchesModel totalBatches) throws Exception {
        if (!isViewAttached()) return;
        getMvpView().hideProgress();
        // The whole response goes to the view without null checks or sorting.
        getMvpView().showBatches(totalBatches);
    }

    private void onBatchesError(Throwable error) throws Exception {
        if (!isViewAttached()) return;
        getMvpView().hideProgress();
    }

    private void onAllStudentsLoaded(AllStudentsResponse response) throws Exception {
        if (!isViewAttached()) return;
        setLoading(false);
        // Fewer rows than pageSize set hasMore false and leave the offset unchanged, as with 4 of
        // 10 rows. A full page keeps hasMore true and adds 10 to the offset.
        if (response.getAllStudentsModel().getStudentsList().size() < pageSize) {
            hasMore = false;
        } else {
            hasMore = true;
            offset = offset + response.getAllStudentsModel().getStudentsList().size();
        }
        getMvpView().hideProgress();
        getMvpView().showStudents(response.getAllStudentsModel().getStudentsList());
    }

    /**
     * Only the batch filter is saved, under PARAM_FILTER_IDS, for the API_ALL_STUDENTS retry.
     * Since the offset did not advance, a retry asks for the same page.
     */
    private void onAllStudentsError(String idsBatches, Throwable error) throws Exception {
        if (!isViewAttached()) return;
        Bundle bundle = new Bundle();
        bundle.putString("PARAM_FILTER_IDS", idsBatches);
        setLoading(false);
        getMvpView().hideProgress();
        handleApiError((RetrofitException) error, bundle, "API_ALL_STUDENTS");
    }

    private void onSearchLoaded(SearchStudentModel searchStudentModel) throws Exception {
        if (!isViewAttached()) return;
        setLoading(false);
        if (searchStudentModel.getStudentsList().size() < pageSize) {
            hasMore = false;
        } else {
            hasMore = true;
            offset = offset + searchStudentModel.getStudentsList().size();
        }
        getMvpView().hideProgress();
        getMvpView().showStudents(searchStudentModel.getStudentsList());
    }

    /**
     * Bundles the tutor id under the Students_List_API tag.
     */
    private void onSearchError(int caretakerTutorId, Throwable error) throws Exception {
        if (!isViewAttached()) return;
        setLoading(false);
        getMvpView().hideProgress();
        Bundle bundle = new Bundle();
        bundle.putInt("CARETAKER_TUTOR_ID", caretakerTutorId);
        handleApiError((RetrofitException) error, bundle, "Students_List_API");
    }

    // --- Public methods ---

    @Override
    public void setSearchText(String text) {
        searchQuery = text;
    }

    @Override
    public void fetchStudents(int caretakerTutorId, String idsBatches) {
        getMvpView().showProgress();
        setLoading(true);
        // A tutor id of -1 is sent as null; idsBatches is passed on as given.
        Integer tutorIdToCheck = caretakerTutorId == -1 ? null : caretakerTutorId;
        getCompositeDisposable().add(
                getDataManager().searchStudentsList(
                                getDataManager().getStoredSecret(),
                                pageSize, offset, searchQuery, 1, tutorIdToCheck, idsBatches)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(this::onSearchLoaded, e -> onSearchError(caretakerTutorId, e))
        );
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public int getTutorId() {
        // getVersionCode() is the stored current tutor id (getStoredVersionCode() is the user type).
        return getDataManager().getVersionCode();
    }

    @Override
    public void retryApiCall(Bundle bundle, String tag) {
        switch (tag) {
            case "Students_List_API":
                break;

            // Rebuilds the all-students call from the saved filter. searchQuery, offset and
            // pageSize come from the current state, not from the Bundle.
            case "API_ALL_STUDENTS":
                fetchAllStudents(bundle.getString("PARAM_FILTER_IDS"));
                break;
        }
    }

    @Override
    public void resetPaging() {
        // Clears all paging state, including loading, so isLoading returns false immediately
        // afterwards.
        offset = 0;
        pageSize = 10;
        hasMore = true;
        loading = false;
    }

    @Override
    public void fetchAllStudents(String idsBatches) {
        getMvpView().showProgress();
        setLoading(true);
        getCompositeDisposable().add(
                getDataManager().getAllStudents(
                                getDataManager().getStoredSecret(),
                                pageSize, offset, searchQuery, idsBatches)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(this::onAllStudentsLoaded, e -> onAllStudentsError(idsBatches, e))
        );
    }

    @Override
    public void loadBatches() {
        // Uses the same progress indicator as the student calls, so whichever callback runs first
        // hides it.
        getMvpView().showProgress();
        getCompositeDisposable().add(
                getDataManager().getBatchDetails(getDataManager().getStoredSecret(), null)
                        .subscribeOn(getSchedulerProvider().io())
                        .observeOn(getSchedulerProvider().ui())
                        .subscribe(this::onBatchesLoaded, this::onBatchesError)
        );
    }
}
