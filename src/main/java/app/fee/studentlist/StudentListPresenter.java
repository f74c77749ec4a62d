/*
 * Contract for the student-list presenter: paged student fetches, with or without a tutor id and
 * batch filter, plus search text, paging state and batches.
 */
package app.fee.studentlist;

import app.ui.base.MvpPresenter;

public interface StudentListPresenter<V extends StudentListView> extends MvpPresenter<V> {
    void setSearchText(String searchText);

    void fetchStudents(int tutorId, String batchIds);

    boolean isLoading();

    boolean hasMore();

    void setLoading(boolean loading);

    int getTutorId();

    void resetPaging();

    void fetchAllStudents(String batchIds);

    void loadBatches();
}
