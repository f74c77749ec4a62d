/*
 * Presenter behind the sign-ups screen: it pages through sign-ups twenty at a time, loads the
 * tutor's batches, and sends several kinds of add-student request, each as an Rx call run on the
 * io scheduler, delivered on the ui scheduler and held in the shared CompositeDisposable. Every
 * result handler returns early once the view is detached, hides progress, and then updates the
 * view. On a RetrofitException each error handler packs its call's arguments into a Bundle under a
 * tag and passes both to handleError, and retryApiCall later unpacks that Bundle by the same tag
 * and repeats the call. Paging state lives in pageOffset and hasMorePages, which the sign-up
 * response handler advances and resetPageOffset rewinds.
 */
package app.signups.mvp;

import android.os.Bundle;

import app.data.model.base.BaseResponseModel;
import app.data.model.base.BatchBaseModel;
import app.data.model.base.StudentBaseModel;
import app.data.model.batch.list.BatchBaseListModel;
import app.data.model.contact.ContactModel;
import app.data.model.signups.SignUpsModel;
import app.data.model.student.AddStudentErrorModel;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;

import app.data.DataManager;
import app.chat.enums.AppHelper;
import app.chat.enums.DateUtils2;
import app.chat.enums.ShareHelper;

import app.utils.rx.SchedulerProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SignUpsPresenter<V extends SignUpsMvpView> extends BasePresenter<V> implements SignUpsMvpPresenter<V> {

    public boolean isLoadingMore = false;
    public boolean isRefreshing = false;
    public String searchQuery = null;
    /**
     * Offset sent with the next unsearched sign-up page; it grows by 20 per full page and returns
     * to 0 on resetPageOffset.
     */
    public int pageOffset = 0;

    /**
     * Cleared when a page returns fewer than 20 sign-ups, set again by a full page or by
     * resetPageOffset.
     */
    public boolean hasMorePages = true;
    /**
     * Set true when loadSignUps starts; within this class only setRequestInFlight changes it, so
     * the caller decides when it is cleared.
     */
    public boolean isRequestInFlight = false;

    public void setHasMorePages(boolean hasMorePages) {
        this.hasMorePages = hasMorePages;
    }

    @Inject
    public SignUpsPresenter(DataManager mDataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(mDataManager, schedulerProvider, compositeDisposable);
    }

    /**
     * Starts one sign-up page request; clear restarts paging from offset 0 and is passed to
     * showSignUps with the result. A limit of exactly 1 sends 1 as the first query argument, any
     * other value sends null.
     */
    @Override
    public void loadSignUps(final boolean clear, int limit, final String search) {
        getMvpView().showProgress();
        setRequestInFlight(true);
        if (clear) {
            resetPageOffset();
        }


        // Page size and offset are sent only without a search, so a search request carries no
        // paging values; e.g. no search at offset 40 sends 20 and 40, while a search for "ann"
        // sends null, null and "ann".
        getCompositeDisposable().add(getDataManager()
                .getSignUps(getDataManager().getStoredSecret(), limit == 1 ? 1 : null, search == null ? 20 : null, search == null ? pageOffset : null, search, 1)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(responseBody -> handleSignUpsResponse(search, clear, responseBody),
                        throwable -> handleSignUpsError(clear, search, throwable)));
    }

    private void handleSignUpsResponse(String search, boolean clear, SignUpsModel response) throws Exception {
        // Responses arrive on the ui scheduler, possibly after the view was detached; returning
        // early drops the result without touching the view, and every handler below repeats this
        // guard.
        boolean isViewAttached = isViewAttached();
        if (!isViewAttached) {
            return;
        }
        // A page shorter than 20 ends paging, a full one moves the offset: 20 results at offset 0
        // move it to 20, and a following page of 7 leaves it at 20 and clears hasMorePages. This
        // also runs for search results, whose requests send no offset.
        if (response.getSignUps().getUsersList().size() < 20) {
            setHasMorePages(false);
        } else {
            setHasMorePages(true);
            pageOffset += 20;
        }


        getMvpView().hideProgress();
        // Search mode is shown whenever this response answered a non-null search.
        getMvpView().setSearchActive(search != null);
        getMvpView().showSignUps(clear, response);
    }

    private void handleSignUpsError(boolean clear, String search, Throwable throwable) throws Exception {
        boolean isViewAttached = isViewAttached();
        if (!isViewAttached) {
            return;
        }
        getMvpView().hideProgress();
        // Stores clear and search under the keys the API_SIGN_UPS branch of retryApiCall reads
        // back.
        Bundle bundle = new Bundle();
        bundle.putBoolean("PARAM_TO_CLEAR", clear);
        bundle.putString("PARAM_SEARCH_QUERY", search);

        // Errors other than RetrofitException end here with only the progress hidden.
        if (throwable instanceof RetrofitException) {
            handleError((RetrofitException) throwable, bundle, "API_SIGN_UPS");
        }
    }

    @Override
    public boolean isRequestInFlight() {
        return isRequestInFlight;
    }

    @Override
    public boolean hasMorePages() {
        return hasMorePages;
    }

    @Override
    public void setRequestInFlight(boolean requestInFlight) {
        this.isRequestInFlight = requestInFlight;
    }

    /**
     * Replays a failed call from the Bundle its error handler stored, choosing the branch by the
     * tag given to handleError; an unknown tag does nothing and a null tag throws from the string
     * switch.
     */
    @Override
    public void retryApiCall(Bundle bundle, String tag) {
        switch (tag) {
            case "API_SIGN_UPS": {
                boolean toClear = bundle.getBoolean("PARAM_TO_CLEAR");
                String searchQuery = bundle.getString("PARAM_SEARCH_QUERY");
                // Retries with limit 0, so the first query argument is null even if the failed
                // call sent 1.
                loadSignUps(toClear, 0, searchQuery);
                break;
            }

            case "API_ADD_MULITPLE_STUDENT_IN_MULTIPLE_BATCH": {
                int nStudents = bundle.getInt("PARAM_NEW_STUDENTS");
                boolean isAllSelected = bundle.getBoolean("PARAM_IS_ALL_SELECTED");
                ArrayList<Integer> selected = bundle.getIntegerArrayList("PARAM_SELECTED_IDS");
                ArrayList<Integer> unselected = bundle.getIntegerArrayList("PARAM_UNSELECTED_IDS");
                ArrayList<Integer> batchesIds = bundle.getIntegerArrayList("PARAM_SELECTED_BATCH_IDS");

                addStudentsToMultipleBatches(nStudents, isAllSelected, selected, unselected, batchesIds);
                break;
            }

            case "API_ADD_MULITPLE_STUDENT_IN_SINGLE_BATCH": {
                int nStudents = bundle.getInt("PARAM_NEW_STUDENTS");
                ArrayList<Integer> selected = bundle.getIntegerArrayList("PARAM_SELECTED_IDS");
                // Here this key holds a single int, while the multiple-batch branch reads the same
                // key as an integer list; the tag decides which getter applies.
                int batchesId = bundle.getInt("PARAM_SELECTED_BATCH_IDS");
                addStudentsToSingleBatch(nStudents, selected, batchesId);
                break;
            }

            case "API_ADD_STUDENT": {
                String name = bundle.getString("PARAM_NAME");
                String mobile = bundle.getString("PARAM_MOBILE");
                // Batches come back as the Parcelable list handleAddStudentError stored.
                ArrayList<BatchBaseModel> batches = bundle.getParcelableArrayList("PARAM_BATCHES");
                addStudent(name, mobile, batches);
                break;
            }

            case "Add_Students_Contacts_API": {
                ArrayList<ContactModel> contactList = bundle.getParcelableArrayList("param_contact");
                String batchCode = bundle.getString("PARAM_BATCH_CODE");
                addStudentContacts(contactList, batchCode);
                break;
            }

            // The batch-list error passes no Bundle, so this branch just reloads.
            case "BATCH_LIST_API": {
                loadBatches();
                break;
            }

        }
    }


    /**
     * Rewinds paging for a fresh first page; loadSignUps calls it when clear is true.
     */
    public final void resetPageOffset() {
        this.pageOffset = 0;
        setHasMorePages(true);
    }

    @Override
    public void loadBatches() {
        getMvpView().showProgress();

        // Requests only batches matching the CAN_MANAGE_STUDENTS permission value and the OFFLINE
        // mode value.
        getCompositeDisposable().add(getDataManager()
                .getTutorBatchList(getDataManager().getStoredSecret(), AppHelper.MemberPermission.CAN_MANAGE_STUDENTS.getValue(), ShareHelper.OnlineMode.OFFLINE.getValue())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(responseBody -> handleBatchListResponse(responseBody),
                        throwable -> handleBatchListError(throwable)));
    }

    private void handleBatchListResponse(BatchBaseListModel response) throws Exception {
        boolean isViewAttached = isViewAttached();
        if (!isViewAttached) {
            return;
        }
        getMvpView().hideProgress();
        getMvpView().showBatches(response.getData());
    }

    private void handleBatchListError(Throwable throwable) throws Exception {
        boolean isViewAttached = isViewAttached();
        if (!isViewAttached) {
            return;
        }
        getMvpView().hideProgress();
        if (throwable instanceof RetrofitException) {
            // A null Bundle is enough because a batch reload needs no arguments.
            handleError((RetrofitException) throwable, null, "BATCH_LIST_API");
        }
    }

    @Override
    public void addStudentsToSingleBatch(int nStudents, ArrayList<Integer> salesPerson, int batchId) {
        getMvpView().showProgress();
        JsonObject request = buildSingleBatchRequest(nStudents, salesPerson, batchId);

        getCompositeDisposable().add(getDataManager()
                .notifyBatchAppDownloads(getDataManager().getStoredSecret(), request)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(responseBody -> handleAddMultipleSingleBatchResponse(responseBody),
                        throwable -> handleAddMultipleSingleBatchError(nStudents, salesPerson, batchId, throwable)));
    }


    private void handleAddMultipleSingleBatchResponse(BaseResponseModel response) throws Exception {
        boolean isViewAttached = isViewAttached();
        if (!isViewAttached) {
            return;
        }
        getMvpView().hideProgress();
        getMvpView().showToast(response.getMessage());
        getMvpView().closeAddDialog();
        getMvpView().onDataChanged();
    }

    private void handleAddMultipleSingleBatchError(int nStudents, ArrayList<Integer> salesPerson, int batchId, Throwable throwable) throws Exception {
        boolean isViewAttached = isViewAttached();
        if (!isViewAttached) {
            return;
        }
        getMvpView().hideProgress();

        // Keys match the API_ADD_MULITPLE_STUDENT_IN_SINGLE_BATCH retry branch, which reads the
        // batch id back with getInt.
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_NEW_STUDENTS", nStudents);
        bundle.putIntegerArrayList("PARAM_SELECTED_IDS", salesPerson);
        bundle.putInt("PARAM_SELECTED_BATCH_IDS", batchId);

        if (throwable instanceof RetrofitException) {
            handleError((RetrofitException) throwable, bundle, "API_ADD_MULITPLE_STUDENT_IN_SINGLE_BATCH");
        }
    }

    @Override
    public void addStudentsToMultipleBatches(int nStudents, boolean isAllSelected, ArrayList<Integer> salesPerson, ArrayList<Integer> i, ArrayList<Integer> batchesIds) {
        getMvpView().showProgress();

        JsonObject request = buildMultipleBatchesRequest(nStudents, isAllSelected, salesPerson, i, batchesIds);

        getCompositeDisposable().add(getDataManager()
                .notifyBatchAppDownloads(getDataManager().getStoredSecret(), request)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(responseBody -> handleMultipleBatchResponse(responseBody),
                        throwable -> handleMultipleBatchError(nStudents, isAllSelected, salesPerson, i, batchesIds, throwable)));
    }


    private void handleMultipleBatchResponse(BaseResponseModel response) throws Exception {
        boolean isViewAttached = isViewAttached();
        if (!isViewAttached) {
            return;
        }
        getMvpView().hideProgress();
        getMvpView().showToast(response.getMessage());
        getMvpView().closeAddDialog();
        getMvpView().onDataChanged();
    }

    private void handleMultipleBatchError(int nStudents, boolean isAllSelected, ArrayList<Integer> salesPerson, ArrayList<Integer> i, ArrayList<Integer> batchesIds, Throwable throwable) throws Exception {
        boolean isViewAttached = isViewAttached();
        if (!isViewAttached) {
            return;
        }
        getMvpView().hideProgress();


        // Both id lists and the batch ids go under the keys the multiple-batch retry branch reads
        // back as integer lists.
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_NEW_STUDENTS", nStudents);
        bundle.putBoolean("PARAM_IS_ALL_SELECTED", isAllSelected);
        bundle.putIntegerArrayList("PARAM_SELECTED_IDS", salesPerson);
        bundle.putIntegerArrayList("PARAM_UNSELECTED_IDS", i);
        bundle.putIntegerArrayList("PARAM_SELECTED_BATCH_IDS", batchesIds);

        if (throwable instanceof RetrofitException) {
            handleError((RetrofitException) throwable, bundle, "API_ADD_MULITPLE_STUDENT_IN_MULTIPLE_BATCH");
        }
    }


    /**
     * Builds the single-batch body with isAllSelected fixed to false and an empty unSelected
     * array; e.g. 3, [5, 9], 42 gives {newStudents:3, isAllSelected:false, selected:[5,9],
     * unSelected:[], batchIds:[42]}.
     */
    public final JsonObject buildSingleBatchRequest(int nStudents, List<Integer> salesPerson, int batchId) {
        JsonObject queryVariables = new JsonObject();
        queryVariables.addProperty("newStudents", nStudents);
        queryVariables.addProperty("isAllSelected", false);


        JsonArray selectedColl = new JsonArray();
        // A null id list yields an empty selected array instead of failing.
        if (salesPerson != null) {
            for (Integer i : salesPerson) {
                selectedColl.add(i);
            }
        }

        queryVariables.add("selected", selectedColl);


        JsonArray unSelected = new JsonArray();

        queryVariables.add("unSelected", unSelected);

        JsonArray batchaarray = new JsonArray();
        batchaarray.add(batchId);
        queryVariables.add("batchIds", batchaarray);

        return queryVariables;
    }

    /**
     * Same body shape as the single-batch request, with the flag passed through and each list
     * copied; any null list becomes an empty array, e.g. true, null, [4], [7, 8] gives selected
     * [], unSelected [4], batchIds [7, 8].
     */
    public final JsonObject buildMultipleBatchesRequest(int nStudents, boolean isAllSelected, List<Integer> salesPerson, List<Integer> i, List<Integer> batchesIds) {

        JsonObject queryVariables = new JsonObject();
        queryVariables.addProperty("newStudents", nStudents);
        queryVariables.addProperty("isAllSelected", isAllSelected);


        JsonArray selectedColl = new JsonArray();
        if (salesPerson != null) {
            for (Integer i1 : salesPerson) {
                selectedColl.add(i1);
            }
        }

        queryVariables.add("selected", selectedColl);


        JsonArray unSelected = new JsonArray();

        if (i != null) {
            for (Integer i1 : i) {
                unSelected.add(i1);
            }
        }

        queryVariables.add("unSelected", unSelected);

        JsonArray batch = new JsonArray();

        if (batchesIds != null) {
            for (Integer i1 : batchesIds) {
                batch.add(i1);
            }
        }

        queryVariables.add("batchIds", batch);
        return queryVariables;
    }


    /**
     * The request is built before any network call, so a mobile that formats to nothing stops here
     * without contacting the server.
     */
    public void addStudent(String name, String mobile, ArrayList<BatchBaseModel> batches) {
        getMvpView().showProgress();

        JsonObject request = buildStudentRequest(name, mobile, batches);
        // A null request comes only from formatMobile giving nothing usable; the view then shows
        // its empty-batches message.
        if (request == null) {
            getMvpView().hideProgress();
            getMvpView().showEmptyBatchesMessage();
            return;
        }


        getCompositeDisposable().add(getDataManager()
                .addStudentsToBatches(getDataManager().getStoredSecret(), request)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(responseBody -> handleAddStudentResponse(responseBody),
                        throwable -> handleAddStudentError(name, mobile, batches, throwable)));
    }

    private void handleAddStudentResponse(BaseResponseModel response) throws Exception {
        boolean isViewAttached = isViewAttached();
        if (!isViewAttached) {
            return;
        }
        getMvpView().hideProgress();
        getMvpView().showToast(response.getMessage());
        getMvpView().closeAddDialog();
        getMvpView().onDataChanged();
    }

    private void handleAddStudentError(String name, String mobile, ArrayList<BatchBaseModel> batches, Throwable throwable) throws Exception {
        boolean isViewAttached = isViewAttached();
        if (!isViewAttached) {
            return;
        }
        getMvpView().hideProgress();

        // Keys match the API_ADD_STUDENT retry branch, which hands them back to addStudent.
        Bundle bundle = new Bundle();
        bundle.putString("PARAM_NAME", name);
        bundle.putString("PARAM_MOBILE", mobile);
        bundle.putParcelableArrayList("PARAM_BATCHES", batches);

        if (throwable instanceof RetrofitException) {
            handleError((RetrofitException) throwable, bundle, "API_ADD_STUDENT");
        }
    }

    /**
     * Collects each batch's code into batchCodeColl, then adds name and formatted mobile; e.g. two
     * batches with codes A1 and B2 give batchCodeColl [A1, B2]. A null batches list throws from
     * the loop.
     */
    public final JsonObject buildStudentRequest(String name, String mobile, ArrayList<BatchBaseModel> batches) {
        JsonObject queryVariables = new JsonObject();
        JsonArray batchCodes = new JsonArray();
        for (BatchBaseModel batch : batches) {
            batchCodes.add(batch.getBatchCode());
        }
        queryVariables.add("batchCodeColl", batchCodes);
        queryVariables.addProperty("name", name);
        String formattedMobile = formatMobile(mobile);
        // Returns null, discarding the partly built object, when the mobile formats to nothing.
        if (formattedMobile == null) {
            return null;
        }
        queryVariables.addProperty("mobile", formattedMobile);
        return queryVariables;
    }

    /**
     * The contacts body is built on the calling thread before the request is subscribed, reading
     * the country code from the view's activity.
     */
    public void addStudentContacts(ArrayList<ContactModel> contactList, String batchCode) {
        getMvpView().showProgress();
        getCompositeDisposable().add(getDataManager()
                .addBatchStudent(getDataManager().getStoredSecret(), batchCode, buildContactsRequest(contactList))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(responseBody -> handleAddContactsResponse(responseBody),
                        throwable -> handleAddContactsError(batchCode, contactList, throwable)));

    }

    private void handleAddContactsResponse(AddStudentErrorModel response) throws Exception {
        boolean isViewAttached = isViewAttached();
        if (!isViewAttached) {
            return;
        }

        getMvpView().hideProgress();
        // No error object means full success; otherwise duplicate and invalid contacts are counted
        // together, e.g. 2 duplicates and 1 invalid show "3 students could not be added !!", while
        // an error object whose lists are both empty or null still reports success.
        if (response.getAddStudentError() == null) {
            getMvpView().showToast("Student(s) added successfully !!");
            getMvpView().onStudentsAdded();
        } else {
            ArrayList<StudentBaseModel> errorList = new ArrayList<>();
            if (response.getAddStudentError().getDuplicateStudents() != null && response.getAddStudentError().getDuplicateStudents().size() > 0) {
                errorList.addAll(response.getAddStudentError().getDuplicateStudents());
            }
            if (response.getAddStudentError().getInvalidContacts() != null && response.getAddStudentError().getInvalidContacts().size() > 0) {
                errorList.addAll(response.getAddStudentError().getInvalidContacts());
            }
            if (errorList.size() > 0) {
                getMvpView().showToast(errorList.size() + " students could not be added !!");
            } else {
                getMvpView().showToast("Student(s) added successfully !!");
            }
            // The view hears that students were added in this branch too, even when some failed.
            getMvpView().onStudentsAdded();
        }
    }

    private void handleAddContactsError(String batchCode, ArrayList<ContactModel> contactList, Throwable throwable) throws Exception {
        boolean isViewAttached = isViewAttached();
        if (!isViewAttached) {
            return;
        }
        getMvpView().hideProgress();

        // Keys match the Add_Students_Contacts_API retry branch; the contact list uses the
        // lower-case key param_contact.
        Bundle bundle = new Bundle();
        bundle.putString("PARAM_BATCH_CODE", batchCode);
        bundle.putParcelableArrayList("param_contact", contactList);

        if (throwable instanceof RetrofitException) {
            handleError((RetrofitException) throwable, bundle, "Add_Students_Contacts_API");
        }
    }

    /**
     * Turns each contact into a name and mobile pair under studentContacts; every contact is kept,
     * whatever its number formats to.
     */
    public final JsonObject buildContactsRequest(ArrayList<ContactModel> contactList) {
        JsonObject queryVariables = new JsonObject();
        JsonArray courseProjectionList = new JsonArray();
        for (ContactModel contact : contactList) {
            JsonObject queryVariables1 = new JsonObject();
            // Names keep only ASCII letters, digits and spaces; a null name or mobile throws.
            queryVariables1.addProperty("name", contact.getName().replaceAll("[^a-zA-Z0-9 ]", "").trim());
            String mobile = contact.getMobile().replaceAll("[^0-9]", "").trim();
            // The country code is looked up again for every contact from the view's activity.
            String countryCode = DateUtils2.getCountryCode(getMvpView().getBaseActivity());
            mobile = DateUtils2.formatWithCountryCode(mobile, countryCode);
            // Only a 12-character formatted number is sent as formatted; otherwise the bare digits
            // go out, e.g. 5550102030 is sent formatted if the formatter returns 12 characters,
            // else as 5550102030.
            if (mobile.length() == 12) {
                queryVariables1.addProperty("mobile", mobile);
                courseProjectionList.add(queryVariables1);
            } else {
                queryVariables1.addProperty("mobile", contact.getMobile().replaceAll("[^0-9]", "").trim());
                courseProjectionList.add(queryVariables1);
            }
        }
        queryVariables.add("studentContacts", courseProjectionList);
        return queryVariables;
    }

    // Strips spaces and dashes and applies the country code; null when nothing is left.
    public final String formatMobile(String mobile) {
        // Reads the country code from the view's activity; a null mobile throws from replaceAll.
        String formatted = DateUtils2.formatWithCountryCode(mobile.replaceAll(" ", "").replaceAll("-", "").trim(),
                DateUtils2.getCountryCode(getMvpView().getBaseActivity()));
        if (formatted.length() == 12) {
            return formatted;
        }
        // Any non-empty result is returned, whatever its length.
        if (formatted.length() > 0) {
            return formatted;
        }
        return null;
    }


}
