/*
 * Presenter for the create-event screen: it creates and updates tutor events, loads the tutor's
 * batch list, and offers helpers that join selected batch names and test whether a picked time has
 * passed. Each network call shows progress, runs on the io scheduler, and delivers its result on
 * the ui scheduler. Every success and error handler returns early if the view has detached;
 * otherwise it hides progress before updating the view. On a Retrofit failure, the call's
 * arguments are packed into a Bundle and passed to the inherited handleError with a tag. retry
 * later reads the same keys for that tag to repeat the call, so the keys written in the error
 * handlers and read in retry must stay identical.
 */
package app.ui.createevent;

import android.os.Bundle;

import app.data.model.base.BaseResponseModel;
import app.data.model.base.BatchBaseModel;
import app.data.model.batch.list.BatchBaseListModel;
import app.data.network.retrofit.RetrofitException;
import app.ui.base.BasePresenter;

import app.chat.enums.ShareHelper;
import app.utils.rx.SchedulerProvider;
import app.data.DataManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

public class CreateEventPresenter<V extends CreateEventView> extends BasePresenter<V>
    implements CreateEventPresenterContract<V> {

  @Inject
  public CreateEventPresenter(DataManager dataManager,
      SchedulerProvider schedulerProvider,
      io.reactivex.disposables.CompositeDisposable compositeDisposable) {
    super(dataManager, schedulerProvider, compositeDisposable);
  }

  @Override
  public void createEvent(String eventName, ArrayList<BatchBaseModel> batches, String dateTime, boolean sendSms) {
    // A null request means no batch is selected, so the view gets the select-batch error and no
    // call is made.
    JsonObject q = buildCreateEventRequest(eventName, batches, dateTime, sendSms);
    if (q != null) {
      getView().showProgress();
      // The subscription is added to the shared CompositeDisposable, which holds it alongside the
      // presenter's other subscriptions.
      getCompositeDisposable().add(getDataManager()
          .createTutorEvent(getDataManager().getStoredSecret(), q)
          .subscribeOn(getSchedulerProvider().io())
          .observeOn(getSchedulerProvider().ui())
          .subscribe(baseResponseModel -> handleCreateEventSuccess(sendSms, batches, baseResponseModel), throwable -> handleCreateEventError(eventName, dateTime, sendSms, batches, throwable))
      );
    } else {
      getView().showSelectBatchError();
    }
  }

  /**
   * The keys and tag written here must match the "Create_Event_API" case in retry. Errors that are
   * not Retrofit errors only hide progress.
   */
  private void handleCreateEventError(String eventName, String dateTime, boolean sendSms, ArrayList<BatchBaseModel> batches, Throwable throwable) throws Exception {
    if (!isViewAttached()) {
      return;
    }

    getView().hideProgress();
    Bundle bundle = new Bundle();
    bundle.putString("param_event_name", eventName);
    bundle.putString("param_date_time", dateTime);
    bundle.putBoolean("PARAM_SEND_SMS", sendSms);
    // The whole list is stored, including unselected batches, so that a retry rebuilds the request
    // from the same selection flags.
    bundle.putParcelableArrayList("param_batch_code", batches);
    if (throwable instanceof RetrofitException) {
      handleError((RetrofitException) throwable, bundle, "Create_Event_API");
    }
  }

  private void handleCreateEventSuccess(boolean sendSms, ArrayList<BatchBaseModel> batches, BaseResponseModel baseResponseModel) throws Exception {
    if (!isViewAttached()) {
      return;
    }

    getView().hideProgress();
    // The second argument is true whenever the list is non-empty. That always holds here, because
    // an empty list yields no request and so no call.
    getView().showEventsResult(sendSms, batches.size() > 0);
    getView().onDataChanged();
  }


  @Override
  public String getBatchNames(ArrayList<BatchBaseModel> batches) {
    StringBuilder result = new StringBuilder();
    for (int i = 0; i < batches.size(); i++) {
      if (batches.get(i).isSelected()) {
        result.append(batches.get(i).getName());
        result.append(", ");
      }
    }
    return result.substring(0, result.length() - 2);
  }

  @Override
  public void fetchBatchList() {
    getView().showProgress();
    // Passes null as the second argument and the OFFLINE mode value as the third. The result's
    // data list goes straight to the view.
    getCompositeDisposable().add(getDataManager()
        .getTutorBatchList(getDataManager().getStoredSecret(), null, ShareHelper.OnlineMode.OFFLINE.getValue())
        .subscribeOn(getSchedulerProvider().io())
        .observeOn(getSchedulerProvider().ui())
        .subscribe(batchBaseListModel -> handleBatchListSuccess(batchBaseListModel), throwable -> handleBatchListError(throwable))
    );
  }

  /**
   * Retrofit errors go to handleError with a null bundle, because the "Batch_List_API" retry needs
   * no arguments.
   */
  private void handleBatchListError(Throwable throwable) throws Exception {
    if (!isViewAttached()) {
      return;
    }

    getView().hideProgress();
    if (throwable instanceof RetrofitException) {
      handleError((RetrofitException) throwable, null, "Batch_List_API");
    }
  }

  private void handleBatchListSuccess(BatchBaseListModel batchBaseListModel) throws Exception {
    if (!isViewAttached()) {
      return;
    }

    getView().hideProgress();
    getView().showBatches(batchBaseListModel.getData());
  }

  @Override
  public void retry(Bundle bundle, String tag) {
    // An unrecognised tag matches no case and does nothing.
    switch (tag) {
      case "Create_Event_API":
        createEvent(bundle.getString("param_event_name"),
            bundle.getParcelableArrayList("param_batch_code"),
            bundle.getString("param_date_time"),
            bundle.getBoolean("PARAM_SEND_SMS"));
        break;
      case "Batch_List_API":
        fetchBatchList();
        break;
      case "UPDATE_EVENT_API":
        // Reads the keys written by handleUpdateEventError. Because batches are not part of an
        // update, none are restored.
        updateEvent(bundle.getInt("PARAM_EVENT_ID"),
                bundle.getString("param_date_time"), bundle.getString("param_event_name"), bundle.getBoolean("PARAM_SEND_SMS")
                );
        break;
    }
  }

  @Override
  public boolean isTimeInPast(Calendar calendar, int hourOfDay, int minute) {
    Calendar setTime = Calendar.getInstance();
    setTime.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
    setTime.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
    setTime.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
    setTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
    setTime.set(Calendar.MINUTE, minute);
    Calendar now = Calendar.getInstance();
    Date setDate = setTime.getTime();
    return setDate.before(now.getTime());
  }

  // returns null when no batch is selected
  public final JsonObject buildCreateEventRequest(String eventName, ArrayList<BatchBaseModel> batches, String dateTime, boolean sendSms) {
    JsonObject q = new JsonObject();
    q.addProperty("name", eventName);
    // The SMS flag is sent as the integer 1 or 0 rather than as a JSON boolean.
    q.addProperty("sendSMS", sendSms ? 1 : 0);
    JsonArray list = new JsonArray();
    // Only selected batches contribute codes, added in list order.
    for (BatchBaseModel batchBaseModel : batches) {
      if (batchBaseModel.isSelected()) {
        list.add(batchBaseModel.getBatchCode());
      }
    }
    q.add("batchCode", list);
    q.addProperty("startTime", dateTime);
    // The object is fully built before this check, but it is discarded when no code was added.
    return list.size() != 0 ? q : null;

  }

  @Override
  public void updateEvent(int eventId, String date, String eventName, boolean sendSms) {
    getView().showProgress();
    // Unlike createEvent, the update request has no validation step and is always sent.
    getCompositeDisposable().add(getDataManager()
        .updateTutorEvent(getDataManager().getStoredSecret(), buildUpdateEventRequest(eventId, date, eventName, sendSms))
        .subscribeOn(getSchedulerProvider().io())
        .observeOn(getSchedulerProvider().ui())
        .subscribe(updateEventResponse -> handleUpdateEventSuccess(updateEventResponse), throwable -> handleUpdateEventError(eventId, date, eventName, sendSms, throwable))
    );
  }

  private void handleUpdateEventSuccess(BaseResponseModel updateEventResponse) throws Exception {
    if (!isViewAttached()) {
      return;
    }

    getView().hideProgress();
    getView().onEventUpdated();
  }

  /**
   * The keys and tag written here must match the "UPDATE_EVENT_API" case in retry. Errors that are
   * not Retrofit errors only hide progress.
   */
  private void handleUpdateEventError(int eventId, String date, String eventName, boolean sendSms, Throwable throwable) throws Exception {
    if (!isViewAttached()) {
      return;
    }

    getView().hideProgress();
    Bundle bundle = new Bundle();
    bundle.putInt("PARAM_EVENT_ID", eventId);
    bundle.putString("param_date_time", date);
    bundle.putString("param_event_name", eventName);
    bundle.putBoolean("PARAM_SEND_SMS", sendSms);
    if (throwable instanceof RetrofitException) {
      handleError((RetrofitException) throwable, bundle, "UPDATE_EVENT_API");
    }
  }

  /**
   * Carries the event id under "id" and no batch codes. sendSMS uses the same 1 or 0 encoding as
   * the create request.
   */
  public final JsonObject buildUpdateEventRequest(int eventId, String date, String eventName, boolean sendSms) {
    JsonObject q = new JsonObject();
    q.addProperty("id", eventId);
    q.addProperty("name", eventName);
    q.addProperty("startTime", date);
    q.addProperty("sendSMS", sendSms ? 1 : 0);
    return q;
  }
}
