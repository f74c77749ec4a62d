/*
 * MembersInjector for TimeTableFragment. The static injectPresenter stores the given presenter in
 * the fragment's presenter field, and injectMembers routes through it.
 */
package app.ui.timetable;

import app.ui.tutor.home.timetable.list.TimeTableFragment;

import dagger.MembersInjector;

public final class TimeTableFragmentInjector
    implements MembersInjector<TimeTableFragment> {

  @Override
  public void injectMembers(TimeTableFragment instance) {
    injectPresenter(instance, instance.presenter);
  }

  public static void injectPresenter(TimeTableFragment instance,
      TimetablePresenterContract<TimetableView> presenter) {
    instance.presenter = presenter;
  }
}
