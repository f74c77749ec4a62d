/*
 * Fills in the presenter of each homework and test screen that an activity component hands over,
 * matching the target by its runtime type. Every branch builds its presenter from the component's
 * data manager and scheduler provider, plus a container from activityModule.compositeDisposable().
 * That method returns a new, empty container on each call, so no two presenters share one. Some
 * branches write the field directly and others go through a members injector. The checks are
 * separate ifs, so a target that is an instance of several listed types goes through each matching
 * branch in the order written.
 */
package app.di.component;

import app.homework.selection.SelectHomeworkStudentActivity_MembersInjector;
import app.leaderboard.LeaderboardFragment;
import app.leaderboard.LeaderboardPresenterImpl;
import app.leaderboard.LeaderboardView;
import app.homework.selection.SelectHomeworkStudentPresenterFactory;
import app.homework.selection.StudentSelectionView;
import app.homework.studenthw.StudentHwActivity_MembersInjector;
import app.homework.studenthw.StudentHwPresenterFactory;
import app.homework.studenthw.StudentHwView;
import app.grading.mvp.GradingPresenterImpl;
import app.grading.mvp.GradingView;
import app.ui.common.customgrading.CustomGradingActivity;
import app.ui.common.videostore.teststats.StoreTestStatsActivity;
import app.ui.teststats.TestStatsPresenterImpl;
import app.ui.teststats.TestStatsView;
import app.ui.tutor.batchdetails.homework.selectStudent.SelectHomeworkStudentActivity;
import app.tutor.createtest.testtimings.TestTimingsFragmentMembersInjector;
import app.tutor.createtest.testtimings.TestTimingsPresenterFactory;
import app.tutor.createtest.testtimings.TestTimingsView;
import app.ui.tutor.createtest.testtimings.TestTimingsFragment;
import app.ui.tutor.createtest.testtype.TestTypeFragment;
import app.ui.tutor.testdetails.editmarks.EditTestMarksFragment;
import app.ui.tutor.testdetails.testupdate.UpdateTestActivity;
import app.ui.tutor.testtype.batches.TestTypeBatchPresenter_Factory;
import app.ui.tutor.testtype.batches.TestTypeBatchView;
import app.ui.tutor.testtype.batches.TestTypeFragment_MembersInjector;
import app.ui.tutor.testdetails.testmarks.EditTestMarksInjector;
import app.ui.tutor.testdetails.testmarks.EditTestMarksMvpView;
import app.ui.tutor.testdetails.testmarks.EditTestMarksPresenterFactory;
import app.ui.tutor.testdetails.testupdate.UpdateTestActivityInjector;
import app.ui.tutor.testdetails.testupdate.UpdateTestMvpView;
import app.ui.tutor.testdetails.testupdate.UpdateTestPresenterFactory;
import app.ui.tutor.batchdetails.homework.studenthw.StudentHwActivity;
import app.ui.generic.GenericPresenterImpl;
import app.ui.student.batchdetails.homework.StudentHomeworkDetailActivity;
import app.ui.tutor.batchdetails.homework.createupdate.create.AddHomeworkActivity;
import app.ui.tutor.batchdetails.homework.createupdate.update.EditHomeworkActivity;

/**
 * Members injection for the homework and tests screens.
 */
final class TestInjections {

    private TestInjections() {
    }

    /**
     * A target that matches none of the listed types leaves this method with nothing changed.
     * Every branch reads c.activityModule, so the component must have its module set before any
     * matching target arrives.
     */
    static void inject(ActivityComponentImpl c, Object target) {
        if (target instanceof StudentHwActivity) {
            StudentHwActivity activity = (StudentHwActivity) target;
            // This is the only screen in this method that gets two members: the presenter here,
            // typed to StudentHwView by the explicit witness, and the data manager on the next
            // statement.
            StudentHwActivity_MembersInjector.injectPresenter(activity, StudentHwPresenterFactory.<StudentHwView>newInstance(
                    c.dataManager(), c.schedulerProvider(), c.activityModule.compositeDisposable()));
            StudentHwActivity_MembersInjector.injectDataManager(activity, c.dataManager());
        }
        // The three homework screens from here on each get their own new GenericPresenterImpl,
        // written straight into a public presenter field. The diamond takes the view type from
        // each field's declared type.
        if (target instanceof AddHomeworkActivity) {
            ((AddHomeworkActivity) target).presenter = new GenericPresenterImpl<>(c.dataManager(), c.schedulerProvider(),
                    c.activityModule.compositeDisposable());
        }
        if (target instanceof EditHomeworkActivity) {
            ((EditHomeworkActivity) target).presenter = new GenericPresenterImpl<>(c.dataManager(), c.schedulerProvider(),
                    c.activityModule.compositeDisposable());
        }
        if (target instanceof StudentHomeworkDetailActivity) {
            ((StudentHomeworkDetailActivity) target).presenter = new GenericPresenterImpl<>(c.dataManager(),
                    c.schedulerProvider(), c.activityModule.compositeDisposable());
        }
        // The presenter is set through the screen's members injector, with StudentSelectionView as
        // its view type.
        if (target instanceof SelectHomeworkStudentActivity) {
            SelectHomeworkStudentActivity_MembersInjector.injectPresenter((SelectHomeworkStudentActivity) target,
                    SelectHomeworkStudentPresenterFactory.<StudentSelectionView>newInstance(c.dataManager(),
                            c.schedulerProvider(), c.activityModule.compositeDisposable()));
        }
        // The stats and grading screens get their presenters by direct field assignment. Those
        // fields live in other packages, so they must stay public for these writes to compile.
        if (target instanceof StoreTestStatsActivity) {
            ((StoreTestStatsActivity) target).statsPresenter = new TestStatsPresenterImpl<TestStatsView>(c.dataManager(),
                    c.schedulerProvider(), c.activityModule.compositeDisposable());
        }
        if (target instanceof CustomGradingActivity) {
            ((CustomGradingActivity) target).gradingPresenter = new GradingPresenterImpl<GradingView>(c.dataManager(),
                    c.schedulerProvider(), c.activityModule.compositeDisposable());
        }
        // The marks editor is a fragment. Its presenter comes from the factory's provideInstance,
        // typed to EditTestMarksMvpView, and is set through EditTestMarksInjector.
        if (target instanceof EditTestMarksFragment) {
            EditTestMarksInjector.injectPresenter((EditTestMarksFragment) target, EditTestMarksPresenterFactory
                    .<EditTestMarksMvpView>provideInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        // The leaderboard fragment's presenter is written straight into its field, like the stats
        // and grading screens above.
        if (target instanceof LeaderboardFragment) {
            ((LeaderboardFragment) target).presenter = new LeaderboardPresenterImpl<LeaderboardView>(c.dataManager(),
                    c.schedulerProvider(), c.activityModule.compositeDisposable());
        }
        // The test-type fragment's presenter comes from TestTypeBatchPresenter_Factory.newInstance
        // with TestTypeBatchView as the view type, and goes in through the fragment's members
        // injector.
        if (target instanceof TestTypeFragment) {
            TestTypeFragment_MembersInjector.injectPresenter((TestTypeFragment) target, TestTypeBatchPresenter_Factory
                    .<TestTypeBatchView>newInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        if (target instanceof TestTimingsFragment) {
            TestTimingsFragmentMembersInjector.injectPresenter((TestTimingsFragment) target, TestTimingsPresenterFactory
                    .<TestTimingsView>provideInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        // This is the last branch. The update-test activity's presenter is typed to
        // UpdateTestMvpView and set through UpdateTestActivityInjector.
        if (target instanceof UpdateTestActivity) {
            UpdateTestActivityInjector.injectPresenter((UpdateTestActivity) target, UpdateTestPresenterFactory
                    .<UpdateTestMvpView>provideInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
    }
}
