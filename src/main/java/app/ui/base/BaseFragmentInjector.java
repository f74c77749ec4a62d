package app.ui.base;

import dagger.MembersInjector;

public final class BaseFragmentInjector implements MembersInjector<BaseFragment> {
  /**
   * Injects the presenter field of BaseFragment.
   */
  public static void injectPresenter(BaseFragment instance, FragmentPresenter presenter) {
    instance.presenter = presenter;
  }
}
