/*
 * Static helpers that write the presenter, DataManager and CoachMarkHelper fields of a
 * HomeActivity directly. There are no null checks, and each call replaces whatever value the field
 * held before.
 */
package app.ui.tutor.home.mvp;

import app.ui.tutor.home.HomeActivity;

import app.data.DataManager;
import app.grow.download.CoachMarkHelper;

public final class HomeActivityMembersInjector {
  public static void injectPresenter(HomeActivity instance,
      HomeMvpPresenter<HomeMvpView> presenter) {
    instance.presenter = presenter;
  }

  public static void injectDataManager(HomeActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectNavigator(HomeActivity instance, CoachMarkHelper navigator) {
    instance.navigator = navigator;
  }
}
