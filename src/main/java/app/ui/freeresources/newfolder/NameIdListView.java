/*
 * Declares the callbacks a screen implements to show lists of NameId entries: one untitled list,
 * plus titled lists for courses, subjects, topics, contents, lessons and pages, with pages also
 * receiving an int id.
 */
package app.ui.freeresources.newfolder;

import app.data.model.base.NameId;

import app.ui.base.MvpView;

import java.util.ArrayList;

public interface NameIdListView extends MvpView {
    void showNameIds(ArrayList<NameId> nameIds);

    void showCourseList(String title, ArrayList<NameId> nameIds);

    void showSubjectList(String title, ArrayList<NameId> nameIds);

    void showTopicList(String title, ArrayList<NameId> nameIds);

    void showContentList(String title, ArrayList<NameId> nameIds);

    void showLessonList(String title, ArrayList<NameId> nameIds);

    void showPageList(String title, ArrayList<NameId> nameIds, int id);
}
