/*
 * Assigns the injected presenter straight into BaseFragment's package-visible presenter field.
 */
package app.ui.base;


public final class BaseFragmentInjector {
  public static void injectPresenter(BaseFragment instance, FragmentPresenter presenter) {
    instance.presenter = presenter;
  }
}
