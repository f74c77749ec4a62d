/*
 * Fills the batch detail screens' dependencies during injectMembers and adds the batch detail view
 * model's creator to the factory map. inject tests the target against each screen type in turn and
 * builds every presenter from the component's data manager, scheduler provider and activity module
 * disposables; two tabs also get a new UxCam tracker. The activity's factory comes from
 * viewModelFactory, which itself calls viewModels here, so that same factory can build the batch
 * detail view model.
 */
package app.di.component;

import java.util.Map;

import javax.inject.Provider;

import androidx.lifecycle.ViewModel;

import app.attendance.batchclass.TutorBatchAttendanceFragment;
import app.attendance.batchclass.ViewMembersInjector;
import app.attendance.batchclass.ViewPresenter_Factory;
import app.batch.classes.BatchClassPresenter;
import app.batch.overview.OverviewFragment_MembersInjector;
import app.batch.overview.OverviewPresenterFactory;
import app.batch.test.list.BatchDetailsTestsFragmentInjector;
import app.batch.test.list.BatchDetailsTestsPresenterFactory;
import app.batch.timings.BatchTimingsFragment;
import app.batch.timings.ClassTimingPresenter;
import app.batchdetail.viewmodel.BatchDetailViewModel;
import app.batchdetails.homework.HomeworkFragment_MembersInjector;
import app.batchdetails.homework.HomeworkPresenter_Factory;
import app.ui.batchcode.BatchCodeActivity;
import app.ui.batchcode.BatchCodePresenterImpl;
import app.ui.tutor.batchdetails.BatchDetailsActivity;
import app.data.remote.tracking.UxCamTracker;
import app.ui.tutor.batchdetails.homework.HomeworkFragment;
import app.ui.tutor.batchdetails.overview.OverviewFragment;
import app.ui.tutor.batchdetails.tests.BatchDetailsTestsFragment;
import app.ui.tutor.createclass.CreateClassActivity;
import app.ui.tutor.createclass.UpdateClassActivity;

/**
 * The batch detail screen and its tabs: the screen's view model and each tab's presenter, built
 * through the first commit's factories and set through its members injectors.
 */
final class BatchDetailsInjections {

    private BatchDetailsInjections() {
    }

    static void inject(ActivityComponentImpl c, Object target) {
        // The activity gets a whole new factory per injection, holding every area's creators and
        // not only this file's.
        if (target instanceof BatchDetailsActivity) {
            ((BatchDetailsActivity) target).vmFactory = c.viewModelFactory();
        }
        if (target instanceof HomeworkFragment) {
            HomeworkFragment_MembersInjector.injectPresenter((HomeworkFragment) target,
                    HomeworkPresenter_Factory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        if (target instanceof BatchDetailsTestsFragment) {
            BatchDetailsTestsFragmentInjector.injectPresenter((BatchDetailsTestsFragment) target,
                    BatchDetailsTestsPresenterFactory.newPresenter(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
            // Set after the presenter; each injection creates its own tracker.
            BatchDetailsTestsFragmentInjector.injectUxCamTracker((BatchDetailsTestsFragment) target, new UxCamTracker());
        }
        if (target instanceof BatchCodeActivity) {
            ((BatchCodeActivity) target).batchCodePresenter = new BatchCodePresenterImpl<>(c.dataManager(),
                    c.schedulerProvider(), c.activityModule.compositeDisposable());
        }
        if (target instanceof OverviewFragment) {
            OverviewFragment_MembersInjector.injectPresenter((OverviewFragment) target,
                    OverviewPresenterFactory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
            // Same pattern as the tests tab: presenter first, then a new tracker, here set through
            // injectAnalytics.
            OverviewFragment_MembersInjector.injectAnalytics((OverviewFragment) target, new UxCamTracker());
        }
        if (target instanceof TutorBatchAttendanceFragment) {
            ViewMembersInjector.injectPresenter((TutorBatchAttendanceFragment) target,
                    ViewPresenter_Factory.newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        // Set straight on the field, with no members injector in between.
        if (target instanceof BatchTimingsFragment) {
            ((BatchTimingsFragment) target).presenter = new ClassTimingPresenter<>(c.dataManager(),
                    c.schedulerProvider(), c.activityModule.compositeDisposable());
        }
        // The create and update class screens use the same presenter class, but each injection
        // builds its own instance.
        if (target instanceof CreateClassActivity) {
            ((CreateClassActivity) target).classPresenter = new BatchClassPresenter<>(c.dataManager(),
                    c.schedulerProvider(), c.activityModule.compositeDisposable());
        }
        if (target instanceof UpdateClassActivity) {
            ((UpdateClassActivity) target).classPresenter = new BatchClassPresenter<>(c.dataManager(),
                    c.schedulerProvider(), c.activityModule.compositeDisposable());
        }
    }

    /**
     * Called from viewModelFactory; its put runs after the creators added there earlier and can be
     * replaced by a helper called later for the same class.
     */
    static void viewModels(ActivityComponentImpl c, Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        // The lambda reads the component's providers only when the view model is requested,
        // building a new BaseViewModel each time.
        creators.put(BatchDetailViewModel.class, () -> new BatchDetailViewModel(c.dataManager(),
                c.activityModule.compositeDisposable(), c.schedulerProvider(), c.baseViewModel()));
    }
}
