/*
 * Supplies the presenters and the view-model factory for the sign-in, home and people screens of
 * an activity component, and registers how the login view model is built. inject() matches the
 * target by runtime type in a run of separate if checks. For each match it builds a new presenter
 * from the component's data manager, scheduler provider and a disposable container, then hands it
 * over through a members injector or by writing a public field. homePresenter() is the one builder
 * shared by two branches. viewModels() only adds an entry to a map the caller owns and builds
 * nothing until that entry is asked for.
 */
package app.di.component;

import java.util.Map;

import javax.inject.Provider;

import androidx.lifecycle.ViewModel;

import app.checkuser.di.CheckUserInjector;
import app.login.flow.LoginViewModel;
import app.ui.common.deeplink.NotificationLandingActivity;
import app.user.mvp.NotificationTrackingPresenter;
import io.reactivex.disposables.CompositeDisposable;
import app.registration.tutor.AfterTutorSignupPresenterImpl;
import app.registration.tutor.di.AfterTutorSignupInjector;
import app.ui.common.registrationtutor.AfterTutorSignupActivity;
import app.ui.common.login.LoginActivity;
import app.ui.common.signup.SignUpActivityV2;
import app.checkuser.di.CheckUserPresenterFactory;
import app.addstudents.contacts.AddContactsPresenterImpl_Factory;
import app.addstudents.contacts.AddStudentFromContactsActivityInjector;
import app.parent.home.inject.ParentHomeActivityMembersInjector;
import app.signups.mvp.SignUpsMembersInjector;
import app.signups.mvp.SignUpsPresenter_Factory;
import app.parent.linkstudent.SearchStudentActivityMembersInjector;
import app.parent.linkstudent.SearchStudentPresenterFactory;
import app.student.dashboard.mvp.DashboardFragmentMembersInjector;
import app.student.home.batches.mvp.BatchesFragmentMembersInjector;
import app.student.home.batches.mvp.BatchesPresenterFactory;
import app.student.dashboard.mvp.StudentDashboardPresenterFactory;
import app.student.home.mvp.StudentHomeActivityMembersInjector;
import app.ui.common.checkUser.CheckUserActivity;
import app.ui.parent.home.ParentHomeActivity;
import app.ui.parent.linkstudent.SearchStudentActivity;
import app.ui.student.dashboard.StudentDashboardFragment;
import app.ui.student.home.StudentHomeActivity;
import app.ui.student.home.batcheslist.BatchesFragment;
import app.ui.tutor.deleteuser.DeleteUserActivity;
import app.ui.tutor.deleteuser.DeleteUserActivity_MembersInjector;
import app.ui.tutor.deleteuser.DeleteUserPresenter_Factory;
import app.ui.tutor.editstudentparent.EditStudentParentActivity;
import app.ui.tutor.editstudentparent.EditStudentParentActivity_MembersInjector;
import app.ui.tutor.editstudentparent.EditStudentParentPresenter_Factory;
import app.ui.tutor.batchdetails.students.addmanually.injection.AddContactManuallyInjector;
import app.ui.tutor.batchdetails.students.addstudent.addfromcontacts.AddStudentFromContactsActivity;
import app.ui.tutor.batchdetails.students.addstudent.addmanually.AddContactManuallyActivity;
import app.ui.tutor.home.mvp.HomeMvpView;
import app.ui.tutor.signups.SignUpsActivity;
import app.ui.tutor.batchdetails.students.StudentsFragment;
import app.ui.tutor.batchdetails.students.addstudent.AddStudentsActivity;
import app.addstudents.AddStudentsActivityInjector;
import students.StudentsFragmentMembersInjector;
import students.StudentsPresenterFactory;
import app.referearn.inject.ReferEarnMembersInjector;
import app.ui.tutor.referearn.ReferEarnActivity;
import app.ui.tutor.home.dashboard.DashboardFragment;
import app.user.mvp.DefaultPresenter;
import app.selectcontacts.di.SelectContactsInjector;
import app.ui.common.selectcontacts.SelectContactsFragment;
import app.ui.tutor.studentDetails.addparent.AddParentFromContactsActivity;
import coowner.CownerDetailsActivityMembersInjector;
import coowner.CownerDetailsPresenterFactory;
import app.ui.tutor.batchdetails.settings.coowner.CownerDetailsActivity;
import app.ui.tutor.home.mvp.HomePresenter;
import app.ui.tutor.home.mvp.HomePresenterFactory;

/**
 * The members of the sign-in, home and people screens: each host's presenter, built through the
 * first commit's factories and set through its members injectors.
 */
final class UserInjections {

    private UserInjections() {
    }

    /**
     * Builds a new home presenter on each call rather than keeping one, so the student home and
     * parent home screens each get their own. Its container comes from activityModule, which makes
     * a new one per call.
     */
    static HomePresenter<HomeMvpView> homePresenter(ActivityComponentImpl c) {
        return HomePresenterFactory.newInstance(c.dataManager(), c.schedulerProvider(),
                c.activityModule.compositeDisposable());
    }

    /**
     * Adds a creator for LoginViewModel to the caller's map, keyed by its class. A login view
     * model is built only when the stored Provider's get() runs, and each get() builds a new one
     * with its own container. Putting the same key again replaces the earlier creator, as with any
     * Map.
     */
    static void viewModels(ActivityComponentImpl c, Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        creators.put(LoginViewModel.class, () -> new LoginViewModel(c.dataManager(),
                c.activityModule.compositeDisposable(), c.schedulerProvider(), c.baseViewModel()));
    }

    /**
     * The checks are separate ifs, not an else-if chain. A target that is an instance of more than
     * one listed type goes through every matching branch in the order below, and a target that
     * matches none is left as it was.
     */
    static void inject(ActivityComponentImpl c, Object target) {
        // The login and sign-up screens get the component's view-model factory instead of a
        // presenter. It is written straight into their public vmFactory fields.
        if (target instanceof LoginActivity) {
            ((LoginActivity) target).vmFactory = c.viewModelFactory();
        }
        if (target instanceof SignUpActivityV2) {
            ((SignUpActivityV2) target).vmFactory = c.viewModelFactory();
        }
        // The notification landing screen's container is created here with new
        // CompositeDisposable() rather than through activityModule. The module also returns a new
        // container on each call, so the presenter gets an unshared, empty one either way.
        if (target instanceof NotificationLandingActivity) {
            ((NotificationLandingActivity) target).presenter = new NotificationTrackingPresenter<>(c.dataManager(),
                    c.schedulerProvider(), new CompositeDisposable());
        }
        // The presenter is built with its own constructor rather than a factory. The diamond takes
        // the view type from the injector's parameter type.
        if (target instanceof AfterTutorSignupActivity) {
            AfterTutorSignupInjector.injectPresenter((AfterTutorSignupActivity) target,
                    new AfterTutorSignupPresenterImpl<>(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        // Student home and parent home both use homePresenter(c), so the two screens receive the
        // same presenter type, each as a separate instance.
        if (target instanceof StudentHomeActivity) {
            StudentHomeActivityMembersInjector.injectPresenter((StudentHomeActivity) target, homePresenter(c));
        }
        if (target instanceof ParentHomeActivity) {
            ParentHomeActivityMembersInjector.injectPresenter((ParentHomeActivity) target, homePresenter(c));
        }
        // This is the student dashboard fragment. The DashboardFragment handled further down is a
        // different type and takes a DefaultPresenter by field instead.
        if (target instanceof StudentDashboardFragment) {
            DashboardFragmentMembersInjector.injectPresenter((StudentDashboardFragment) target,
                    StudentDashboardPresenterFactory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        // Deleting a user and editing a student's parent each take a presenter from their
        // _Factory's newInstance and set it through the matching _MembersInjector.
        if (target instanceof DeleteUserActivity) {
            DeleteUserActivity_MembersInjector.injectPresenter((DeleteUserActivity) target,
                    DeleteUserPresenter_Factory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        if (target instanceof EditStudentParentActivity) {
            EditStudentParentActivity_MembersInjector.injectPresenter((EditStudentParentActivity) target,
                    EditStudentParentPresenter_Factory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        if (target instanceof SearchStudentActivity) {
            SearchStudentActivityMembersInjector.injectPresenter((SearchStudentActivity) target,
                    SearchStudentPresenterFactory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        // The check-user and sign-ups screens follow the same pattern: the factory's newInstance
        // with the three shared inputs, then the screen's own injector.
        if (target instanceof CheckUserActivity) {
            CheckUserInjector.injectPresenter((CheckUserActivity) target,
                    CheckUserPresenterFactory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        if (target instanceof SignUpsActivity) {
            SignUpsMembersInjector.injectPresenter((SignUpsActivity) target,
                    SignUpsPresenter_Factory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        // AddContactsPresenterImpl_Factory serves three screens in this method: this one,
        // AddStudentFromContactsActivity and AddParentFromContactsActivity. Each call makes a
        // separate presenter.
        if (target instanceof AddContactManuallyActivity) {
            AddContactManuallyInjector.injectPresenter((AddContactManuallyActivity) target,
                    AddContactsPresenterImpl_Factory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        // This branch uses the same factory as the one above, but a different injector, because
        // the target type differs.
        if (target instanceof AddStudentFromContactsActivity) {
            AddStudentFromContactsActivityInjector.injectPresenter((AddStudentFromContactsActivity) target,
                    AddContactsPresenterImpl_Factory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        if (target instanceof BatchesFragment) {
            BatchesFragmentMembersInjector.injectPresenter((BatchesFragment) target,
                    BatchesPresenterFactory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        // StudentsPresenterFactory is used twice, here for the students fragment and at the end
        // for AddStudentsActivity. Each use makes a new presenter.
        if (target instanceof StudentsFragment) {
            StudentsFragmentMembersInjector.injectPresenter((StudentsFragment) target,
                    StudentsPresenterFactory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        // The co-owner details screen's factory and injector come from the coowner package rather
        // than from under app.
        if (target instanceof CownerDetailsActivity) {
            CownerDetailsActivityMembersInjector.injectPresenter((CownerDetailsActivity) target,
                    CownerDetailsPresenterFactory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        // DefaultPresenter is built directly, with no factory, for three targets. This one and
        // SelectContactsFragment get it through an injector, and DashboardFragment gets it by
        // field.
        if (target instanceof ReferEarnActivity) {
            ReferEarnMembersInjector.injectPresenter((ReferEarnActivity) target,
                    new DefaultPresenter<>(c.dataManager(), c.schedulerProvider(), c.activityModule.compositeDisposable()));
        }
        if (target instanceof DashboardFragment) {
            ((DashboardFragment) target).presenter = new DefaultPresenter<>(c.dataManager(), c.schedulerProvider(),
                    c.activityModule.compositeDisposable());
        }
        if (target instanceof SelectContactsFragment) {
            SelectContactsInjector.injectPresenter((SelectContactsFragment) target,
                    new DefaultPresenter<>(c.dataManager(), c.schedulerProvider(), c.activityModule.compositeDisposable()));
        }
        // The add-parent screen takes the contacts presenter by direct field assignment, unlike
        // the two contacts screens above that use injectors.
        if (target instanceof AddParentFromContactsActivity) {
            ((AddParentFromContactsActivity) target).presenter = AddContactsPresenterImpl_Factory.newInstance(
                    c.dataManager(), c.schedulerProvider(), c.activityModule.compositeDisposable());
        }
        // This is the last branch. The add-students screen gets a presenter from
        // StudentsPresenterFactory, the same factory the students fragment uses above.
        if (target instanceof AddStudentsActivity) {
            AddStudentsActivityInjector.injectPresenter((AddStudentsActivity) target,
                    StudentsPresenterFactory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
    }
}
