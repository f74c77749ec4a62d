/*
 * Operations the timetable screen calls on its presenter: paged loading with paging-state queries,
 * date and time checks, event deletion, and test-link fetching.
 */
package app.ui.timetable;

import app.data.model.base.TestBaseModel;
import app.ui.base.MvpPresenter;

import java.util.HashSet;

public interface TimetablePresenterContract<V extends TimetableView> extends MvpPresenter<V> {

    /**
     * In TimetablePresenter, a true last flag resets paging to offset zero before loading.
     */
    void loadTimetable(String date, String endDate, HashSet<Integer> batchIds, int uploadedVideosCount, Boolean skipClear);

    boolean isLoading();

    boolean isMoreAvailable();

    String formatDate(String date);

    boolean isSameDate(String date, String format);

    boolean isDateBefore(String date, String format);

    boolean isTimeInRange(String currentTime, String startTime, String endTime,
                          String startDate, String endDate, String attendanceMinTime, boolean next);

    void deleteEvent(int eventId);

    void fetchTestLink(TestBaseModel testModel);
}
