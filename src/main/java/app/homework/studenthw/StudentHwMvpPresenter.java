/*
 * Contract for the student homework presenter: load a submission, update its status, remind the
 * student, and keep a stored count and string.
 */
package app.homework.studenthw;

import app.ui.base.LocalizedPresenter;

import com.google.gson.JsonObject;

public interface StudentHwMvpPresenter<V extends StudentHwView> extends LocalizedPresenter<V> {
    void loadDetail(int hId, int stId);

    int getStatusCount();

    void setFileUrl(String languageCode);

    void updateStatus(int hId, int stId, JsonObject params);

    void remindStudent(int hId, int stId);
}
