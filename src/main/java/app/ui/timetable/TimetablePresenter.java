/*
 * Presenter for a paged timetable list that also deletes events and fetches test links.
 * loadTimetable requests 30 events at a time, starting at the current offset. The public fields
 * offset, moreAvailable and loading hold the paging state, which the view reads through isLoading
 * and isMoreAvailable. Each call shows progress, runs on io, and delivers on ui, and each handler
 * returns early once the view has detached. Failed test-link and delete calls pass a Bundle of
 * their arguments to handleError, and retry reads that Bundle back by tag. Timetable failures only
 * show the error message.
 */
package app.ui.timetable;

import android.os.Bundle;

import app.data.model.base.BaseResponseModel;
import app.data.model.base.TestBaseModel;
import app.data.model.student.TestLinkModel;
import app.data.model.timetable.TimetableEventModel;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;
import co.thanos.ykzsw.R;

import app.chat.enums.DateUtils2;
import app.chat.enums.ErrorLogger;
import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;

import javax.inject.Inject;

public class TimetablePresenter<V extends TimetableView> extends BasePresenter<V> implements
    TimetablePresenterContract<V> {

    /**
     * The number of events already requested. It grows by 30 only after a full page arrives, and
     * resetPaging sets it back to zero.
     */
    public int offset = 0;
    /**
     * Cleared when a page holds fewer than 30 events, which tells the view to stop asking for
     * more.
     */
    public boolean moreAvailable = true;
    /**
     * Set true when a load starts. It is cleared only when a response carrying an event list
     * arrives.
     */
    public boolean loading = false;

    @Inject
    public TimetablePresenter(DataManager dataManager, SchedulerProvider schedulerProvider, io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }

    @Override
    public void loadTimetable(String date, String endDate, HashSet<Integer> batchIds, int uploadedVideosCount, Boolean addLoaderToLast) {
        getView().showProgress();
        // A true flag restarts paging from offset 0 before the request is sent.
        if (addLoaderToLast) resetPaging();
        setLoading(true);

        Integer uploadedVideo = null;
        // The saved count is sent only when isPrimaryUser is false and isSavedCountEnabled is
        // true; otherwise the argument stays null.
        if (!isPrimaryUser() && isSavedCountEnabled()) {
            uploadedVideo = getDataManager().getSavedCount();
        }

        // The page size is 30. Batch ids are sent as HashSet.toString, for example "[3, 7]" in the
        // set's iteration order, or as null when the set is empty.
        getCompositeDisposable().add(getDataManager()
                .getTimetableEvents(getDataManager().getStoredSecret(), date, uploadedVideo, 30, offset, endDate, !batchIds.isEmpty() ? batchIds.toString() : null, uploadedVideosCount)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(timetableEventResponse -> handleTimetableSuccess(date, addLoaderToLast, timetableEventResponse),
                        throwable -> handleTimetableError(throwable))
        );
    }

    /**
     * Timetable errors bypass handleError, so no retry bundle is built for them.
     */
    private void handleTimetableError(Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        getView().showErrorMessage(throwable.getMessage());
    }

    private void handleTimetableSuccess(String date, Boolean addLoaderToLast, TimetableEventModel timetableEventResponse) throws Exception {
        if (!isViewAttached()) {
            return;
        }
        getView().hideProgress();
        // A null response or a null event list hides progress but leaves the paging state and the
        // view untouched.
        if (timetableEventResponse != null) {
            if (timetableEventResponse.getEvents() != null && timetableEventResponse.getEvents().getTimetableEvents() != null) {
                // For example, 30 events from offset 0 move the offset to 30 and keep more
                // available, while 12 events clear moreAvailable and leave the offset unchanged.
                if (timetableEventResponse.getEvents().getTimetableEvents().size() < 30)
                    setMoreAvailable(false);
                else {
                    setMoreAvailable(true);
                    offset += 30;
                }
                setLoading(false);
                getView().showTimetable(timetableEventResponse.getEvents().getTimetableEvents(), date, addLoaderToLast);
            }
        }
    }

    public void setMoreAvailable(boolean moreAvailable) {
        this.moreAvailable = moreAvailable;
    }


    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean isMoreAvailable() {
        return moreAvailable;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void resetPaging() {
        offset = 0;
        setMoreAvailable(true);
    }

    /**
     * Each tag reads the keys written by its own error handler. An unknown tag does nothing.
     */
    @Override
    public void retry(Bundle bundle, String tag) {
        if (tag.contentEquals("Get_Timetable_API")) {
            // timetable loads are not retried from here
        } else if (tag.equals("TEST_LINK_API")) {
            fetchTestLink(bundle.getParcelable("param_batch_test"));
        } else if (tag.equals("DELETE_EVENT_API")) {
            deleteEvent(bundle.getInt("PARAM_EVENT_ID"));
        }
    }

    @Override
    public String formatDate(String date) {
        // Converts from the pattern stored in R.string.date_format to the full weekday name, a
        // two-digit day, the full month name and a four-digit year. It reads that resource through
        // the view, so the view must be attached.
        return DateUtils2.convertDateFormat(date, getView().getBaseActivity().getString(R.string.date_format), "EEEE, dd MMMM yyyy");
    }

    @Override
    public boolean isSameDate(String date, String format) {
         // Uses exact string equality with the current date rendered in the same pattern, so
         // padding and separators must match.
         return ErrorLogger.getCurrentDate(format).equals(date);
    }

    @Override
    public boolean isDateBefore(String date, String format) {
        // Both dates are parsed with the same pattern, so only the date parts set by that pattern
        // are compared. A date equal to the current date is not before it.
        Date currentDate = DateUtils2.parseDate(ErrorLogger.getCurrentDate(format), format);
        Date dateObject = DateUtils2.parseDate(date, format);
        return dateObject.before(currentDate);
    }


    @Override
    public boolean isTimeInRange(String currentTime, String startTime, String endTime, String startDate, String endDate, String
                                 attendanceMinTime, boolean hello) {
        // With the flag set, only the current clock time of day is checked against the start and
        // end times; currentTime is not used. Otherwise, currentTime must first lie within the
        // date range before the method recurses with the flag set. Any exception is caught and the
        // result is false.
        boolean result = false;
        if (hello) {
            try {
                if (startTime != null && endTime != null) {

                    // Each time is turned into a number by dropping its colons. For example, start
                    // "09:00:00" gives 90000, end "11:00:00" gives 110000, and a clock time of
                    // 10:15:30 gives 101530, which lies in the range.
                    Long i = Long.parseLong(new SimpleDateFormat("HH:mm:ss").format(new Date()).replace(":", ""));
                    Long currentTimeLong = Long.parseLong(startTime.replace(":", ""));
                    Long twoHrTimeLong = Long.parseLong(endTime.replace(":", ""));

                    // checks whether the current time lies between the start and end time
                    if (currentTimeLong <= i && twoHrTimeLong > i)
                        return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        } else {
            try {
                // attendanceMinTime is used as the parse pattern for all three values.
                Date currentDate = DateUtils2.parseDate(currentTime, attendanceMinTime);
                Date startDateObject = DateUtils2.parseDate(startDate, attendanceMinTime);
                Date endDateObject = DateUtils2.parseDate(endDate, attendanceMinTime);
                // the current date must lie between the start and end dates
                if ((!currentDate.before(startDateObject) && !currentDate.after(endDateObject))) {
                    if (isTimeInRange(currentTime, startTime, endTime, startDate, endDate, attendanceMinTime, true))
                        return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    private void handleTestLinkSuccess(TestBaseModel testModel, TestLinkModel testLinkModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideProgress();
        // Passes the original test model along with the link so the view has both.
        getView().openTestLink(testLinkModel.getTestLink(), testModel);
    }

    /**
     * Retrofit errors store the model under "param_batch_test" for the "TEST_LINK_API" retry. Any
     * other error shows its message directly.
     */
    private void handleTestLinkError(TestBaseModel testModel, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideProgress();
        Bundle bundle = new Bundle();
        bundle.putParcelable("param_batch_test", testModel);
        if (throwable instanceof RetrofitException) {
            handleError((RetrofitException) throwable, bundle, "TEST_LINK_API");
        } else {
            getView().showErrorMessage(throwable.getMessage());
        }
    }

    /**
     * Only the model's batch test id is sent. The whole model is kept for the handlers and for
     * retry.
     */
    public void fetchTestLink(TestBaseModel testModel) {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager()
                .getTestLink(getDataManager().getStoredSecret(), testModel.getBatchTestId())
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(testLinkModel -> handleTestLinkSuccess(testModel, testLinkModel), throwable -> handleTestLinkError(testModel, throwable)));
    }

    @Override
    public void deleteEvent(int eventId) {
        getView().showProgress();
        getCompositeDisposable().add(getDataManager()
                .deleteTutorEvent(getDataManager().getStoredSecret(), eventId)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .subscribe(baseResponseModel -> handleDeleteEventSuccess(baseResponseModel), throwable -> handleDeleteEventError(eventId, throwable))
        );
    }

    /**
     * Retrofit errors store the id under "PARAM_EVENT_ID" for the "DELETE_EVENT_API" retry. Any
     * other error shows its message directly.
     */
    private void handleDeleteEventError(int eventId, Throwable throwable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideProgress();
        Bundle bundle = new Bundle();
        bundle.putInt("PARAM_EVENT_ID", eventId);
        if (throwable instanceof RetrofitException) {
            handleError((RetrofitException) throwable, bundle, "DELETE_EVENT_API");
        } else {
            getView().showErrorMessage(throwable.getMessage());
        }
    }

    private void handleDeleteEventSuccess(BaseResponseModel baseResponseModel) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        getView().hideProgress();
        // Only notifies the view; this presenter keeps no event list to update.
        getView().onEventDeleted();
    }


}
