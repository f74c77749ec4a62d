/*
 * Sets the presenter field on an EnquiriesActivity for Dagger. injectMembers takes one presenter
 * from the provider given at construction on each call and hands it to the static injectPresenter,
 * which assigns the field directly. The provider's binding decides whether activities share a
 * presenter or each get a new one.
 */
package app.ui.enquiry.list.presenter;

import app.ui.tutor.enquiry.list.EnquiriesActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnquiriesActivityMembersInjector
        implements MembersInjector<EnquiriesActivity> {

    private final Provider<app.ui.enquiry.list.presenter.EnquiryListMvpPresenter<app.ui.enquiry.list.presenter.EnquiryListMvpView>>
            presenterProvider;

    public EnquiriesActivityMembersInjector(
            Provider<app.ui.enquiry.list.presenter.EnquiryListMvpPresenter<app.ui.enquiry.list.presenter.EnquiryListMvpView>>
                    presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(app.ui.tutor.enquiry.list.EnquiriesActivity instance) {
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(
            app.ui.tutor.enquiry.list.EnquiriesActivity instance,
            app.ui.enquiry.list.presenter.EnquiryListMvpPresenter<app.ui.enquiry.list.presenter.EnquiryListMvpView>
                    presenter) {
        instance.presenter = presenter;
    }
}
