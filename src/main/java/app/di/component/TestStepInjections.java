package app.di.component;

import app.tutor.createtest.selectchapter.SelectChapterFragmentMembersInjector;
import app.tutor.createtest.selectchapter.SelectChapterPresenterFactory;
import app.tutor.createtest.selecttopic.SelectTopicFragmentMembersInjector;
import app.tutor.createtest.selecttopic.SelectTopicPresenterFactory;
import app.ui.tutor.createtest.selectchapter.SelectChapterFragment;
import app.ui.tutor.createtest.selecttopic.SelectTopicFragment;

/**
 * The steps of a new test that pick what it covers: each step's presenter, built through the first
 * commit's factories and set through its members injectors.
 */
final class TestStepInjections {

    private TestStepInjections() {
    }

    static void inject(ActivityComponentImpl c, Object target) {
        if (target instanceof SelectChapterFragment) {
            SelectChapterFragmentMembersInjector.injectPresenter((SelectChapterFragment) target,
                    SelectChapterPresenterFactory.provideInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
        if (target instanceof SelectTopicFragment) {
            SelectTopicFragmentMembersInjector.injectPresenter((SelectTopicFragment) target,
                    SelectTopicPresenterFactory.provideInstance(c.dataManager(), c.schedulerProvider(),
                            c.activityModule.compositeDisposable()));
        }
    }
}
