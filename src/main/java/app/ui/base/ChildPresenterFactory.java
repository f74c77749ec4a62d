/*
 * Factory that builds a BottomSheetViewModel from a BaseViewModel, the Application and a
 * DataManager. Each value is taken from its provider on every get call and then passed to
 * newInstance.
 */
package app.ui.base;

import android.app.Application;

import app.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChildPresenterFactory implements Factory<BottomSheetViewModel> {
  /**
   * Supplies the BaseViewModel that becomes the first constructor argument.
   */
  public final Provider<BaseViewModel> presenter;

  public final Provider<Application> application;

  public final Provider<DataManager> dataManager;

  public ChildPresenterFactory(Provider<BaseViewModel> presenter,
      Provider<Application> application, Provider<DataManager> dataManager) {
    this.presenter = presenter;
    this.application = application;
    this.dataManager = dataManager;
  }

  public static ChildPresenterFactory create(Provider<BaseViewModel> presenter,
      Provider<Application> application, Provider<DataManager> dataManager) {
    return new ChildPresenterFactory(presenter, application, dataManager);
  }

  @Override
  public BottomSheetViewModel get() {
    return newInstance(presenter.get(), application.get(), dataManager.get());
  }

  /**
   * Static path for callers that already hold all three dependencies.
   */
  public static BottomSheetViewModel newInstance(BaseViewModel presenter, Application application,
      DataManager dataManager) {
    return new BottomSheetViewModel(presenter, application, dataManager);
  }
}
