/*
 * Supplies presenters to twelve resource, study material, folder, timetable and enquiry hosts.
 * inject tests the target against each type in turn. For a match it asks that screen's factory for
 * a presenter built from dataManager(), schedulerProvider() and compositeDisposable(), in that
 * order, and hands it to a static injector helper. EnquiryFilterActivity is the one host whose
 * presenter field is set directly. Two factories serve two hosts each: the enquiry list factory
 * feeds the list and its filter, and the add-enquiry factory feeds both the add and assign-lead
 * screens.
 */
package app.di.component;

import app.ui.enquiry.list.presenter.EnquiriesActivityMembersInjector;
import app.ui.enquiry.list.presenter.EnquiryListPresenterFactory;
import app.resources.addresource.AddResourceActivityMembersInjector;
import app.resources.addresource.AddResourcePresenterFactory;
import app.ui.common.freeresources.studymaterial.folderdetail.FolderDetailActivity;
import app.ui.common.freeresources.studymaterial.newfolder.NewFolderActivity;
import app.ui.createevent.CreateEventActivityInjector;
import app.ui.createevent.CreateEventPresenterFactory;
import app.ui.freeresources.folderdetail.FolderDetailActivityInjector;
import app.ui.freeresources.folderdetail.FolderDetailPresenter_Factory;
import app.ui.freeresources.newfolder.NewFolderActivityInjector;
import app.ui.freeresources.newfolder.NewFolderPresenter_Factory;
import app.ui.tutor.batchdetails.resources.addresource.AddResourceActivity;
import app.ui.tutor.enquiry.create.AddEnquiryActivity;
import app.ui.tutor.enquiry.create.AssignLeadActivity;
import app.ui.tutor.enquiry.details.EnquiryDetailsActivity;
import app.ui.tutor.enquiry.list.EnquiriesActivity;
import app.ui.tutor.enquiry.list.filter.EnquiryFilterActivity;
import app.ui.tutor.home.timetable.create.CreateEventActivity;
import app.ui.tutor.home.timetable.list.TimeTableFragment;
import app.ui.timetable.TimeTableFragmentInjector;
import app.ui.common.freeresources.studymaterial.StudyMaterialFragment;
import app.studymaterial.StudyMaterialFragmentMembersInjector;
import app.studymaterial.StudyMaterialPresenter_Factory;
import app.ui.timetable.TimetablePresenterFactory;
import app.ui.tutor.batchdetails.resources.ResourcesFragment;
import app.ui.tutor.batchdetails.resources.mvp.ResourcesFragment_MembersInjector;
import app.ui.tutor.batchdetails.resources.mvp.ResourcesPresenterImpl_Factory;
import tutor.enquiry.create.AddEnquiryActivityMembersInjector;
import tutor.enquiry.create.AddEnquiryPresenter_Factory;
import tutor.enquiry.create.AssignLeadActivityMembersInjector;
import tutor.enquiry.details.EnquiryDetailsActivityMembersInjector;
import tutor.enquiry.details.EnquiryDetailsPresenter_Factory;

/**
 * The members of the resource, study material, timetable and enquiry screens: their presenters,
 * built through the first commit's factories and set through its members injectors.
 */
final class MiscInjections {

    private MiscInjections() {
    }

    /**
     * The ifs are independent, so a target that is an instance of more than one checked type is
     * injected once per match, in source order. A null or unknown target passes through untouched.
     */
    static void inject(ActivityComponentImpl c, Object target) {
        if (target instanceof ResourcesFragment) {
            // This factory's creator is newResourcesPresenterImpl, not newInstance like the rest
            // here, so renaming it means changing this call.
            ResourcesFragment_MembersInjector.injectPresenter((ResourcesFragment) target,
                    ResourcesPresenterImpl_Factory.newResourcesPresenterImpl(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        if (target instanceof EnquiriesActivity) {
            EnquiriesActivityMembersInjector.injectPresenter((EnquiriesActivity) target,
                    EnquiryListPresenterFactory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        // EnquiryFilterActivity has no injector. It takes the same kind of presenter as
        // EnquiriesActivity, built by its own call to the same factory and assigned straight to
        // the presenter field.
        if (target instanceof EnquiryFilterActivity) {
            ((EnquiryFilterActivity) target).presenter = EnquiryListPresenterFactory.newInstance(c.dataManager(),
                    c.schedulerProvider(), c.activityModule.compositeDisposable());
        }
        if (target instanceof AddEnquiryActivity) {
            AddEnquiryActivityMembersInjector.injectPresenter((AddEnquiryActivity) target,
                    AddEnquiryPresenter_Factory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        // AssignLeadActivity has its own members injector, but it takes its presenter from
        // AddEnquiryPresenter_Factory, the add-enquiry screen's factory, through a separate
        // newInstance call. The two screens share a presenter type, so changing that presenter
        // touches both.
        if (target instanceof AssignLeadActivity) {
            AssignLeadActivityMembersInjector.injectPresenter((AssignLeadActivity) target,
                    AddEnquiryPresenter_Factory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        // The folder screens use helpers named Injector rather than MembersInjector, but the call
        // shape is the same: the presenter goes in as the second argument.
        if (target instanceof FolderDetailActivity) {
            FolderDetailActivityInjector.injectPresenter((FolderDetailActivity) target,
                    FolderDetailPresenter_Factory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        if (target instanceof NewFolderActivity) {
            NewFolderActivityInjector.injectPresenter((NewFolderActivity) target,
                    NewFolderPresenter_Factory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        if (target instanceof AddResourceActivity) {
            AddResourceActivityMembersInjector.injectPresenter((AddResourceActivity) target,
                    AddResourcePresenterFactory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        // Create-event follows the same pattern as the rest: the factory's newInstance runs first,
        // then the static injector stores the result in the host.
        if (target instanceof CreateEventActivity) {
            CreateEventActivityInjector.injectPresenter((CreateEventActivity) target,
                    CreateEventPresenterFactory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        // The timetable fragment's injector and factory come from app.ui.timetable, while the
        // fragment itself is imported from the tutor home package.
        if (target instanceof TimeTableFragment) {
            TimeTableFragmentInjector.injectPresenter((TimeTableFragment) target,
                    TimetablePresenterFactory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        if (target instanceof StudyMaterialFragment) {
            StudyMaterialFragmentMembersInjector.injectPresenter((StudyMaterialFragment) target,
                    StudyMaterialPresenter_Factory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        // EnquiryDetailsActivity's injector and factory come from the tutor.enquiry.details
        // package, like the assign-lead injector and the add-enquiry pair, rather than from under
        // app.
        if (target instanceof EnquiryDetailsActivity) {
            EnquiryDetailsActivityMembersInjector.injectPresenter((EnquiryDetailsActivity) target,
                    EnquiryDetailsPresenter_Factory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
    }
}
