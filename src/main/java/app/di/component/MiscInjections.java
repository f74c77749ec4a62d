package app.di.component;

import app.ui.enquiry.list.presenter.EnquiriesActivityMembersInjector;
import app.ui.enquiry.list.presenter.EnquiryListPresenterFactory;
import app.ui.tutor.enquiry.create.AddEnquiryActivity;
import app.ui.tutor.enquiry.list.EnquiriesActivity;
import tutor.enquiry.create.AddEnquiryActivityMembersInjector;
import tutor.enquiry.create.AddEnquiryPresenter_Factory;

/**
 * The members of the resource, study material, timetable and enquiry screens: their presenters,
 * built through the first commit's factories and set through its members injectors.
 */
final class MiscInjections {

    private MiscInjections() {
    }

    static void inject(ActivityComponentImpl c, Object target) {
        if (target instanceof EnquiriesActivity) {
            EnquiriesActivityMembersInjector.injectPresenter((EnquiriesActivity) target,
                    EnquiryListPresenterFactory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        if (target instanceof AddEnquiryActivity) {
            AddEnquiryActivityMembersInjector.injectPresenter((AddEnquiryActivity) target,
                    AddEnquiryPresenter_Factory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
    }
}
