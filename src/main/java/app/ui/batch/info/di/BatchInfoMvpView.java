/*
 * Lets the batch info presenter clear course and subject lists, open their dropdowns and toggle
 * controls.
 */
package app.ui.batch.info.di;

import app.ui.base.MvpView;

public interface BatchInfoMvpView extends MvpView {
    void clearCourses();

    void clearSubjects();

    void setControlsEnabled(boolean enabled, boolean visible);

    void showCoursesDropdown();

    void showSubjectsDropdown();
}
