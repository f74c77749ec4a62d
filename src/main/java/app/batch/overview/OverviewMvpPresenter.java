/*
 * Contract between the batch overview screen and its presenter: requests that fetch, archive or
 * delete and report back through the view, plus helpers that turn owners, students, notice history
 * and timings into display strings or a day list. The name helpers take the total count separately
 * from the list, so the count, not the list size, picks the output format.
 */
package app.batch.overview;

import app.data.model.base.StudentBaseModel;
import app.data.model.batch.list.BatchList;
import app.data.model.batch.overview.Timing;
import app.data.model.batch.settings.BatchOwner;
import app.data.model.days.Day;
import app.data.model.notices.history.NoticeHistory;

import app.ui.base.MvpPresenter;

import java.util.ArrayList;

public interface
OverviewMvpPresenter<V extends OverviewView> extends MvpPresenter<V> {
    void fetchStudentBatchDetails(String batchCode);

    void deleteSession(Integer liveStreamId, boolean isAgora);

    void deleteStudyMaterial(String batchCode);

    void setBatch(BatchList batch);

    String getOwnerNames(ArrayList<BatchOwner> owners, int totalOwners);

    String getStudentNames(ArrayList<StudentBaseModel> studentBaseModels, int totalStudents);

    void fetchBatchDetails(String batchCode);

    void archiveBatch(String batchCodeParam, int isArchive, int isForcefully);

    boolean isSameOwner(int ownerId);

    String getHistoryByline(NoticeHistory noticeHistory);

    String getAttendanceSummary(int totalPresent, int totalAbsent);

    ArrayList<Day> getDaysFromTimings(ArrayList<Timing> timings);
}
