/*
 * Contract for loading a batch's or a course's students page by page, changing a student's status,
 * deleting students and answering join requests, plus accessors for the paging and batch-code
 * state.
 */
package students;

import app.ui.base.MvpPresenter;

public interface StudentsMvpPresenter<V extends StudentsMvpView> extends MvpPresenter<V> {
    void fetchStudentList(String batchId, String type);

    void updateStudentStatus(int studentId, String batchId, int isActive);

    void deleteStudent(int studentId, String batchId);

    void respondToJoinRequest(String batchId, int studentId, boolean isAccepted, boolean isAcceptedAll);

    boolean isCurrentUser(int id);

    void fetchStudents(int itemId, String title);

    String getBatchCode();

    void setBatchCode(String batchCode);

    boolean isLoading();

    void setHasMore(boolean hasMore);

    boolean isHasMore();

    void resetOffset();
}
