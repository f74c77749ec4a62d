/*
 * Static setters that copy already-built dependencies straight into BaseActivity's fields, one per
 * field. Each assigns directly, so those fields must be visible within this package, and the calls
 * can come in any order.
 */
package app.ui.base;

import app.ui.base.BaseActivity;

import app.data.DataManager;


import app.data.remote.tracking.UxCamTracker;
import app.utils.rx.SchedulerProvider;

public final class BaseActivityInjector {
  public static void injectDataManager(BaseActivity instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectSchedulerProvider(BaseActivity instance,
      SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }

  public static void injectUxCamTracker(BaseActivity instance, UxCamTracker uxCamTracker) {
    instance.uxCamTracker = uxCamTracker;
  }

  public static void injectPresenter(BaseActivity instance, FragmentPresenter presenter) {
    instance.presenter = presenter;
  }
}
