/*
 * Declares what the batch info screen can ask of its presenter: a batch code check, course and
 * subject fetches keyed by a category or a course, and getters and setters for the form's stored
 * state. In BatchInfoPresenter, fetch results reach the view later through callbacks rather than
 * as return values.
 */
package app.ui.batch.info.di;

import app.data.model.base.BatchBaseModel;
import app.data.model.base.NameId;

import app.ui.base.MvpPresenter;

import java.util.ArrayList;
import java.util.Calendar;

public interface BatchInfoPresenterContract<V extends BatchInfoMvpView> extends MvpPresenter<V> {
    void checkBatchCode(String batchCode);

    void fetchCourses(NameId category, boolean expand);

    void fetchSubjects(NameId course, boolean expand);

    ArrayList<NameId> getCategories();

    ArrayList<NameId> getCourses();

    BatchBaseModel getBatch();

    Calendar getStartDate();

    ArrayList<NameId> getSubjects();

    ArrayList<NameId> getTutors();

    NameId getSelectedProgram();

    boolean isEditMode();

    void setBatch(BatchBaseModel batch);

    void setCategories(ArrayList<NameId> categories);

    void setCourses(ArrayList<NameId> courses);

    void setEditMode(boolean editMode);

    void setSelectedProgram(NameId category);

    void setStartDate(Calendar startDate);

    void setSubjects(ArrayList<NameId> subjects);

    void setTutors(ArrayList<NameId> tutors);
}
