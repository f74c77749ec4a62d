/*
 * Gives an AssignLeadActivity the same presenter type the add-enquiry screen uses, taken from the
 * provider on each injection and written directly into the activity's presenter field.
 */
package tutor.enquiry.create;

import app.ui.tutor.enquiry.create.AssignLeadActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AssignLeadActivityMembersInjector implements MembersInjector<AssignLeadActivity> {
  private final Provider<AddEnquiryMvpPresenter<AddEnquiryMvpView>> presenterProvider;

  public AssignLeadActivityMembersInjector(
      Provider<AddEnquiryMvpPresenter<AddEnquiryMvpView>> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(AssignLeadActivity instance) {
    // Each injection asks the provider again rather than reusing an earlier presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AssignLeadActivity instance,
      AddEnquiryMvpPresenter<AddEnquiryMvpView> presenter) {
    instance.presenter = presenter;
  }
}
