/*
 * Gives an AddEnquiryActivity its presenter: each injection asks the provider for an instance and
 * writes it straight into the activity's presenter field, which must stay reachable from this
 * package.
 */
package tutor.enquiry.create;

import app.ui.tutor.enquiry.create.AddEnquiryActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddEnquiryActivityMembersInjector implements MembersInjector<AddEnquiryActivity> {
  private final Provider<AddEnquiryMvpPresenter<AddEnquiryMvpView>> presenterProvider;

  public AddEnquiryActivityMembersInjector(
      Provider<AddEnquiryMvpPresenter<AddEnquiryMvpView>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AddEnquiryActivity instance) {
    // The provider is queried on every call, so the provider alone decides whether activities
    // share one presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AddEnquiryActivity instance,
      AddEnquiryMvpPresenter<AddEnquiryMvpView> presenter) {
    instance.presenter = presenter;
  }
}
