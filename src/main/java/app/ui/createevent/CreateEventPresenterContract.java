/*
 * Operations the create-event screen calls on its presenter: creating and updating events, loading
 * batches, joining selected batch names, and checking past times.
 */
package app.ui.createevent;

import app.data.model.base.BatchBaseModel;

import app.ui.base.MvpPresenter;

import java.util.ArrayList;
import java.util.Calendar;

public interface CreateEventPresenterContract<V extends CreateEventView> extends MvpPresenter<V> {

    void createEvent(String eventName, ArrayList<BatchBaseModel> batches, String dateTime, boolean sendSms);

    String getBatchNames(ArrayList<BatchBaseModel> batches);

    void fetchBatchList();

    boolean isTimeInPast(Calendar calendar, int hour, int minute);

    void updateEvent(int eventId, String date, String eventName, boolean sendSms);

}
