/*
 * Callbacks the timetable presenter drives: showing a page of events, opening a test link, and
 * confirming a deletion, plus the activity used to read string resources.
 */
package app.ui.timetable;

import app.data.model.base.TestBaseModel;
import app.data.model.student.TestLinkModel;
import app.data.model.timetable.TimetableEvent;
import app.ui.base.BaseActivity;

import app.ui.base.MvpView;

import java.util.ArrayList;

public interface TimetableView extends MvpView {

  void showTimetable(ArrayList<TimetableEvent> events, String date, Boolean skipClear);

  BaseActivity getBaseActivity();

  void openTestLink(TestLinkModel.TestLink testLink, TestBaseModel testModel);

  void onEventDeleted();
}
