/*
 * Gives an EnquiryDetailsActivity its details presenter: each injection takes an instance from the
 * provider and assigns it straight to the activity's presenter field, which must stay reachable
 * from this package.
 */
package tutor.enquiry.details;

import app.ui.tutor.enquiry.details.EnquiryDetailsActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnquiryDetailsActivityMembersInjector implements MembersInjector<EnquiryDetailsActivity> {
  private final Provider<EnquiryDetailsMvpPresenter<EnquiryDetailsMvpView>> presenterProvider;

  public EnquiryDetailsActivityMembersInjector(
      Provider<EnquiryDetailsMvpPresenter<EnquiryDetailsMvpView>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(EnquiryDetailsActivity instance) {
    // The provider is asked anew on every injection.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(EnquiryDetailsActivity instance,
      EnquiryDetailsMvpPresenter<EnquiryDetailsMvpView> presenter) {
    instance.presenter = presenter;
  }
}
