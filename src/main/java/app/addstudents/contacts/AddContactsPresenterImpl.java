/*
 * Turns contacts picked on the device into JSON request bodies and sends them through DataManager
 * to add batch students, a student's parent, batch or course faculty, or two kinds of caretakers,
 * each request carrying the stored secret. Every add method shows progress, runs the call on the
 * io scheduler, observes on ui and keeps the subscription in the shared CompositeDisposable.
 * Result handlers return early when the view has detached, otherwise hide progress and report
 * through AddContactsView. On a RetrofitException, failure handlers pack their inputs into a
 * Bundle with a tag for handleError, and retryFromBundle maps that tag back to the add method. Two
 * fields, coowners and lastCourseId, carry state between calls.
 */
package app.addstudents.contacts;

import android.os.Bundle;

import app.data.model.base.BaseResponseModel;
import app.data.model.base.NameId;
import app.data.model.base.StudentBaseModel;
import app.data.model.contact.ContactModel;
import app.data.model.student.AddStudentErrorModel;
import app.data.model.tutordashboard.AddFacultyContactsModel;
import app.data.model.videostore.overview.faculty.FacultyAddedResponseModel;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.data.DataManager;
import app.chat.enums.DateUtils2;
import app.utils.rx.SchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import javax.inject.Inject;

public class AddContactsPresenterImpl<V extends AddContactsView> extends BasePresenter<V>
        implements AddContactsPresenter<V> {
    /**
     * Reassigned, never merged, each time a batch-faculty response carries error details, taking
     * whatever list that response model returns; a fully successful response leaves the old list
     * in place. getCoowners hands this field out directly.
     */
    public ArrayList<NameId> coowners = new ArrayList<>();

    /**
     * Course id of the latest addFacultyFromContacts call. onFacultyAddFailed reads it for the
     * retry Bundle, so two overlapping course-faculty requests would both retry with the later id.
     */
    private int lastCourseId;

    @Inject
    public AddContactsPresenterImpl(DataManager dataManager,
                                    SchedulerProvider schedulerProvider,
                                    CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void addStudentsFromContacts(ArrayList<ContactModel> contactList) {
        getMvpView().showProgress();
        // The body is built here on the calling thread, before any scheduler switch, so the view
        // must be attached; contacts that fail the body's length checks are dropped from the
        // request without notice.
        getCompositeDisposable().add(getDataManager().addBatchStudent(getDataManager().getStoredSecret(),
                        getMvpView().getBatchId(), buildStudentContactsBody(contactList))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        model -> onStudentsContactsAdded(model),
                        throwable -> onStudentsContactsFailed(contactList, throwable)
                ));
    }

    /**
     * A null error block means every contact was added. Otherwise duplicate students and invalid
     * contacts are merged into one list for the view, e.g. 2 duplicates and 1 invalid contact give
     * the toast '3 contacts could not be added !!'. An error block whose lists are both null or
     * empty clears the invalid list and finishes with no toast.
     */
    private void onStudentsContactsAdded(AddStudentErrorModel model) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();
        if (model.getAddStudentError() == null) {
            getMvpView().showToast("Student(s) added successfully !!");
            // Clears any invalid list left from an earlier partial failure before the view is told
            // the add finished.
            getMvpView().setInvalidStudents(null);
            getMvpView().onAddFinished();
        } else {
            ArrayList<StudentBaseModel> faultyItems = new ArrayList<>();

            if (model.getAddStudentError().getDuplicateStudents() != null
                    && model.getAddStudentError().getDuplicateStudents().size() > 0) {
                faultyItems.addAll(model.getAddStudentError().getDuplicateStudents());
            }

            if (model.getAddStudentError().getInvalidContacts() != null
                    && model.getAddStudentError().getInvalidContacts().size() > 0) {
                faultyItems.addAll(model.getAddStudentError().getInvalidContacts());
            }

            if (faultyItems.size() > 0) {
                getMvpView().showToast(faultyItems.size() + " contacts could not be added !!");
                getMvpView().setInvalidStudents(faultyItems);
                getMvpView().onAddFinished();
            } else {
                getMvpView().setInvalidStudents(null);
                getMvpView().onAddFinished();
            }
        }
    }

    /**
     * Only a RetrofitException reaches handleError; any other error just hides progress. The
     * Bundle holds the original, unfiltered contact list, so a retry rebuilds the body from
     * scratch.
     */
    private void onStudentsContactsFailed(ArrayList<ContactModel> contactList, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("param_contact", contactList);

        if (throwable instanceof RetrofitException) {
            handleError((RetrofitException) throwable, bundle, "Add_Students_Contacts_API");
        }
    }

    /**
     * Produces an object whose studentContacts array holds one name and mobile pair per accepted
     * contact. Each contact is judged on its own, so one bad number does not block the rest, and
     * the array can end up empty.
     */
    public final JsonObject buildStudentContactsBody(ArrayList<ContactModel> contactList) {

        JsonObject studentContacts = new JsonObject();
        JsonArray availableBatches = new JsonArray();
        for (ContactModel contact : contactList) {
            JsonObject batch = new JsonObject();
            // Keeps only ASCII letters, digits and spaces, then trims; e.g. 'Dr. A-B ' becomes 'Dr
            // AB'.
            String name = contact.getName().replaceAll("[^a-zA-Z0-9 ]", "").trim();
            batch.addProperty("name", name);
            String mobile = contact.getMobile().replaceAll("[^0-9]", "").trim();

            // With fewer than 10 digits after stripping, e.g. a 6-digit number, the contact is
            // skipped and its half-filled batch object is discarded.
            if (mobile.length()<10)
                continue;

            // Ten-digit numbers get the 91 prefix
            if (mobile.length() == 10) {
                mobile = "91"+mobile;
            }
            // The region comes from the view's activity context on every pass. Example: '+91
            // 12345-67890' strips to 12 digits and skips the prefix, while '12345 67890' strips to
            // 10 digits and becomes '911234567890' before formatting.
            mobile = DateUtils2.formatMobileNumber(mobile, DateUtils2.getRegionCode(getMvpView().getActivityContext()));

            // Only a formatted result of exactly 12 characters is sent; anything else is dropped
            // without telling the view.
            if (mobile.length()==12) {
                batch.addProperty("mobile", mobile);
                availableBatches.add(batch);
            }
        }
        studentContacts.add("studentContacts", availableBatches);
        return studentContacts;
    }

    @Override
    public void addParentFromContact(ContactModel contact, int studentId) {
        getMvpView().showProgress();
        // The body is sent together with studentId; building it may read the view's country code,
        // so the view must be attached here.
        getCompositeDisposable().add(getDataManager().addStudentParent(getDataManager().getStoredSecret(),
                        buildContactBody(contact), studentId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        model -> onParentContactAdded(model),
                        throwable -> onParentContactFailed(contact, studentId, throwable)
                ));
    }

    /**
     * Any response reaching this handler is reported as success; the model itself is not
     * inspected.
     */
    private void onParentContactAdded(BaseResponseModel model) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getMvpView().hideProgress();
        getMvpView().showToast("Parent added successfully !!");
        getMvpView().setInvalidStudents(null);
        getMvpView().onParentAdded();

    }

    /**
     * Here progress is hidden after handleError rather than before. studentId is stored in the
     * Bundle beside the contact so the retry targets the same student.
     */
    private void onParentContactFailed(ContactModel contact, int studentId, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("param_contact", contact);
        bundle.putInt("param_student_id", studentId);

        if (throwable instanceof RetrofitException)
            handleError((RetrofitException) throwable, bundle, "Add_Parent_Contacts_API");
        getMvpView().hideProgress();

    }

    /**
     * Unlike the list builders, this sends a bare 10-digit number plus a separate countryCode from
     * the view. With fewer than 10 digits it returns a body with only the name, lacking both
     * mobile and countryCode.
     */
    public final JsonObject buildContactBody(ContactModel contact) {
        JsonObject parentContact = new JsonObject();
        String name = contact.getName().replaceAll("[^a-zA-Z0-9 ]", "").trim();
        parentContact.addProperty("name", name);
        String mobile = contact.getMobile().replaceAll("[^0-9]", "").trim();

        if (mobile.length()<10)
            return parentContact;

        mobile = DateUtils2.formatMobileNumber(mobile, "");

        // After formatting, a 12-character result starting with 91 loses those two digits and an
        // 11-character result starting with 0 loses the 0; e.g. '911234567890' becomes
        // '1234567890'. Both checks run in order on the current value.
        if (mobile.length() == 12 && mobile.startsWith("91")) {
            mobile = mobile.substring(2);
        }

        if (mobile.length() == 11 && mobile.startsWith("0")) {
            mobile = mobile.substring(1);
        }

        // If what remains is not exactly 10 characters, mobile is left out but countryCode is
        // still added below.
        if (mobile.length() == 10) {
            parentContact.addProperty("mobile", mobile);
        }

        parentContact.addProperty("countryCode", getMvpView().getCountryCode());

        return parentContact;
    }

    @Override
    public void addFacultiesFromContacts(ArrayList<ContactModel> models, int courseId) {
        getMvpView().showProgress();
        // Goes to the batch coowners endpoint keyed by the view's batch id; the body has the
        // tutorContacts shape from buildTutorContactsBody.
        getCompositeDisposable().add(getDataManager().addBatchCoowners(getDataManager().getStoredSecret(),
                        getMvpView().getBatchId(), buildTutorContactsBody(models))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        model -> onFacultyContactsAdded(model),
                        throwable -> onFacultiesFromContactsFailed(models, throwable)
                ));
    }

    /**
     * Same cleaning, skipping and 12-character rule as buildStudentContactsBody; only the array
     * key, tutorContacts, differs. Used by both the batch-coowner and the course-faculty requests.
     */
    public final JsonObject buildTutorContactsBody(ArrayList<ContactModel> contactList) {

        JsonObject tutorContacts = new JsonObject();
        JsonArray tutorArray = new JsonArray();
        for (ContactModel contact : contactList) {
            JsonObject batch = new JsonObject();
            String name = contact.getName().replaceAll("[^a-zA-Z0-9 ]", "").trim();
            batch.addProperty("name", name);
            String mobile = contact.getMobile().replaceAll("[^0-9]", "").trim();
            if (mobile.length()<10)
                continue;

            if (mobile.length() == 10) {
                mobile = "91" + mobile;
            }

            mobile = DateUtils2.formatMobileNumber(mobile, DateUtils2.getRegionCode(getMvpView().getActivityContext()));
            if (mobile.length()==12) {
                batch.addProperty("mobile", mobile);
                tutorArray.add(batch);
            }
        }
        tutorContacts.add("tutorContacts", tutorArray);
        return tutorContacts;
    }

    /**
     * When the response has error details, coowners takes its coowner list before any view update,
     * so getCoowners reflects the last such response.
     */
    private void onFacultyContactsAdded(AddFacultyContactsModel model) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        if (model.getAddFacultyError() != null) {
            this.coowners = model.getAddFacultyError().getCoownersDataAddedNow();
        }
        getMvpView().setInvalidStudents(null);
        getMvpView().hideProgress();

        // The success toast is shown only when the response carries no error details.
        if (model.getAddFacultyError() == null) {
            getMvpView().showToast("Faculty added successfully !!");
            getMvpView().setInvalidStudents(null);
            getMvpView().onAddFinished();
        } else {
            // Duplicate faculty and invalid contacts are counted together for the toast text, e.g.
            // 1 duplicate and 2 invalid give '3 Faculties could not be added !!'; the view's
            // invalid list is set to null in each branch.
            ArrayList<StudentBaseModel> faultyItems = new ArrayList<>();

            if (model.getAddFacultyError().getDuplicateFaculty() != null
                    && model.getAddFacultyError().getDuplicateFaculty().size() > 0) {
                faultyItems.addAll(model.getAddFacultyError().getDuplicateFaculty());
            }

            if (model.getAddFacultyError().getInvalidContacts() != null
                    && model.getAddFacultyError().getInvalidContacts().size() > 0) {
                faultyItems.addAll(model.getAddFacultyError().getInvalidContacts());
            }

            if (faultyItems.size() > 0) {
                getMvpView().showToast(faultyItems.size() + " Faculties could not be added !!");
                getMvpView().setInvalidStudents(null);
                getMvpView().onAddFinished();
            } else {
                getMvpView().setInvalidStudents(null);
                getMvpView().onAddFinished();
            }
        }
    }

    /**
     * Follows the student failure path: progress is hidden, and only a RetrofitException is handed
     * on together with the saved contact list.
     */
    private void onFacultiesFromContactsFailed(ArrayList<ContactModel> contactList, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("param_contact", contactList);

        if (throwable instanceof RetrofitException) {
            // Uses the faculty retry tag, so a retry from this bundle resends through
            // addFacultiesFromContacts.
            handleError((RetrofitException) throwable, bundle, "Add_Faculty_Contacts_API");
        }
    }

    /**
     * Handles course-faculty responses. Only the invalid contact list is counted, with no
     * duplicate list, e.g. 4 invalid contacts give '4 Faculties could not be added !!'; each
     * branch ends in onFacultyAdded instead of onAddFinished.
     */
    private void onFacultyResponse(FacultyAddedResponseModel model) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();

        if (model.getFacultyAddedDataModel() == null) {
            getMvpView().showToast("Faculty added successfully !!");
            getMvpView().setInvalidStudents(null);
            getMvpView().onFacultyAdded();
        } else {
            ArrayList<StudentBaseModel> faultyItems = new ArrayList<>();

            if (model.getFacultyAddedDataModel().getInvalidContactsList() != null
                    && model.getFacultyAddedDataModel().getInvalidContactsList().size() > 0) {
                faultyItems.addAll(model.getFacultyAddedDataModel().getInvalidContactsList());
            }

            if (faultyItems.size() > 0) {
                getMvpView().showToast(faultyItems.size() + " Faculties could not be added !!");
                getMvpView().setInvalidStudents(null);
                getMvpView().onFacultyAdded();
            } else {
                getMvpView().setInvalidStudents(null);
                getMvpView().onFacultyAdded();
            }
        }
    }

    /**
     * Takes the course id from lastCourseId, not from the call, so the Bundle holds the id of the
     * latest addFacultyFromContacts call.
     */
    private void onFacultyAddFailed(ArrayList<ContactModel> contactModels, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().hideProgress();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("param_contact", contactModels);
        bundle.putInt("param_course_id", lastCourseId);

        if (throwable instanceof RetrofitException) {
            // Uses the course faculty retry tag, so retries go through addFacultyFromContacts.
            handleError((RetrofitException) throwable, bundle, "Add_Course_Faculty_API");
        }
    }

    @Override
    public void retryFromBundle(Bundle bundle, String tag) {
        switch (tag) {
            case "Add_Students_Contacts_API": {
                addStudentsFromContacts(bundle.getParcelableArrayList("param_contact"));
            }
            break;

            case "Add_Faculty_Contacts_API": {
                addFacultiesFromContacts(bundle.getParcelableArrayList("param_contact"), 0);
            }
            break;

            case "Add_Course_Faculty_API": {
                addFacultyFromContacts(bundle.getParcelableArrayList("param_contact"), bundle.getInt("param_course_id"));
            }
            break;

            case "Add_Parent_Contacts_API": {
                ContactModel contact = bundle.getParcelable("param_contact");
                int studentId = bundle.getInt("param_student_id");
                addParentFromContact(contact, studentId);
            }
            break;

            case "ADD_ENQUIRY_CARETAKER_FROM_CONTACTS_API": {
                addEnquiryCaretakersFromContacts(bundle.getParcelableArrayList("param_contact"));
            }
            break;

            case "ADD_CARETAKER_FROM_CONTACTS_API": {
                addCaretakersFromContacts(bundle.getParcelableArrayList("param_contact"));
            }
        }
    }

    @Override
    public void addEnquiryCaretakersFromContacts(ArrayList<ContactModel> contactList) {
        getMvpView().showProgress();
        getCompositeDisposable().add(getDataManager().assignEnquiryCaretakers(getDataManager().getStoredSecret(),
                        buildCaretakerContactsBody(contactList))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        new Consumer<AddFacultyContactsModel>() {
                            @Override
                            public void accept(AddFacultyContactsModel model) {
                                if (!isViewAttached()) {
                                    return;
                                }

                                getMvpView().hideProgress();

                                if (model.getAddFacultyError() == null) {
                                    getMvpView().showToast("Caretakers added successfully!");
                                    getMvpView().setInvalidStudents(null);
                                    getMvpView().onAddFinished();
                                    getMvpView().onEnquiryCaretakersAdded();
                                } else {
                                    ArrayList<StudentBaseModel> faultyItems = new ArrayList<>();

                                    if (model.getAddFacultyError().getDuplicateFaculty() != null
                                            && model.getAddFacultyError().getDuplicateFaculty().size() > 0) {
                                        faultyItems.addAll(model.getAddFacultyError().getDuplicateFaculty());
                                    }

                                    if (model.getAddFacultyError().getInvalidContacts() != null
                                            && model.getAddFacultyError().getInvalidContacts().size() > 0) {
                                        faultyItems.addAll(model.getAddFacultyError().getInvalidContacts());
                                    }

                                    if (faultyItems.size() > 0) {
                                        getMvpView().showToast(faultyItems.size() + " caretakers could not be added!");
                                        getMvpView().setInvalidStudents(null);
                                        getMvpView().onAddFinished();
                                        getMvpView().onEnquiryCaretakersAdded();
                                    } else {
                                        getMvpView().setInvalidStudents(null);
                                        getMvpView().onAddFinished();
                                        getMvpView().onEnquiryCaretakersAdded();
                                    }
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                getMvpView().hideProgress();
                                Bundle bundle = new Bundle();
                                bundle.putParcelableArrayList("param_contact", contactList);

                                if (throwable instanceof RetrofitException) {
                                    handleError((RetrofitException) throwable, bundle, "ADD_ENQUIRY_CARETAKER_FROM_CONTACTS_API");
                                }
                            }
                        }
                ));
    }

    @Override
    public void addCaretakersFromContacts(ArrayList<ContactModel> contactList) {
        getMvpView().showProgress();
        getCompositeDisposable().add(getDataManager().addFeeCaretakers(getDataManager().getStoredSecret(),
                        buildCaretakerContactsBody(contactList))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(
                        new Consumer<AddFacultyContactsModel>() {
                            @Override
                            public void accept(AddFacultyContactsModel model) {
                                if (!isViewAttached()) {
                                    return;
                                }

                                getMvpView().hideProgress();

                                if (model.getAddFacultyError() == null) {
                                    getMvpView().showToast("Caretakers added successfully!");
                                    getMvpView().setInvalidStudents(null);
                                    getMvpView().onAddFinished();
                                    getMvpView().onCaretakersAdded();
                                } else {
                                    ArrayList<StudentBaseModel> faultyItems = new ArrayList<>();

                                    if (model.getAddFacultyError().getDuplicateFaculty() != null
                                            && model.getAddFacultyError().getDuplicateFaculty().size() > 0) {
                                        faultyItems.addAll(model.getAddFacultyError().getDuplicateFaculty());
                                    }

                                    if (model.getAddFacultyError().getInvalidContacts() != null
                                            && model.getAddFacultyError().getInvalidContacts().size() > 0) {
                                        faultyItems.addAll(model.getAddFacultyError().getInvalidContacts());
                                    }

                                    if (faultyItems.size() > 0) {
                                        getMvpView().showToast(faultyItems.size() + " caretakers could not be added!");
                                        getMvpView().setInvalidStudents(null);
                                        getMvpView().onAddFinished();
                                        getMvpView().onCaretakersAdded();
                                    } else {
                                        getMvpView().setInvalidStudents(null);
                                        getMvpView().onAddFinished();
                                        getMvpView().onCaretakersAdded();
                                    }
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                getMvpView().hideProgress();
                                Bundle bundle = new Bundle();
                                bundle.putParcelableArrayList("param_contact", contactList);

                                if (throwable instanceof RetrofitException) {
                                    handleError((RetrofitException) throwable, bundle, "ADD_CARETAKER_FROM_CONTACTS_API");
                                }
                            }
                        }
                ));
    }

    /**
     * Unlike the other list builders, no contact is ever skipped: each gets its cleaned name and a
     * nested contact object with the view's country code and a mobile of any length, even empty.
     * The result sits under tutorContacts.
     */
    public final JsonObject buildCaretakerContactsBody(ArrayList<ContactModel> contactList) {
        JsonObject tutorContacts = new JsonObject();
        JsonArray tutorArray = new JsonArray();
        for (ContactModel contact : contactList) {
            JsonObject batch = new JsonObject();
            String name = contact.getName().replaceAll("[^a-zA-Z0-9 ]", "").trim();
            batch.addProperty("name", name);

            JsonObject contactData = new JsonObject();
            contactData.addProperty("countryCode", getMvpView().getCountryCode());
            String mobile = contact.getMobile().replaceAll("[^0-9]", "").trim().replace("+91", "");
            // Only numbers over 10 digits are trimmed, so a 10-digit number that itself begins
            // with 91 or 0 is kept whole. A leading 91 goes first, then a leading 0 on what
            // remains; e.g. '+91 12345-67890' gives '911234567890', then '1234567890', and
            // '01234567890' gives '1234567890'.
            if (mobile.length() > 10) {
                if (mobile.startsWith("91"))
                    mobile = mobile.substring(2);
                if (mobile.startsWith("0"))
                    mobile = mobile.substring(1);
            }
            contactData.addProperty("mobile", mobile);
            batch.add("contact", contactData);
            tutorArray.add(batch);
        }
        tutorContacts.add("tutorContacts", tutorArray);
        return tutorContacts;
    }

    @Override
    public void addFacultyFromContacts(ArrayList<ContactModel> contactModels, int courseid) {
        // Recorded before the request so onFacultyAddFailed can put the id in the retry Bundle.
        // The body has the same tutorContacts shape as the batch-faculty request; results go to
        // onFacultyResponse.
        lastCourseId = courseid;
        getMvpView().showProgress();
        getCompositeDisposable().add(getDataManager().addCourseFaculty(getDataManager().getStoredSecret()
                        , courseid, buildTutorContactsBody(contactModels))
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui()).subscribe(
                        model -> onFacultyResponse(model),
                        throwable -> onFacultyAddFailed(contactModels, throwable)
                ));
    }

    @Override
    public ArrayList<NameId> getCoowners() {
        return coowners;
    }
}
