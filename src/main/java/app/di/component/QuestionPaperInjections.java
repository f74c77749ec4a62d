/*
 * Registers a Provider under PracticeTestViewModel.class that, on each get(), asks
 * AssignTestModelFactory for an instance built only from the component's baseViewModel(), with no
 * data manager or schedulers.
 */
package app.di.component;

import java.util.Map;

import javax.inject.Provider;

import androidx.lifecycle.ViewModel;

import app.tutor.createtest.assigntest.module.AssignTestModelFactory;
import app.tutor.createtest.assigntest.module.PracticeTestViewModel;

/**
 * The question paper screen's view model.
 */
final class QuestionPaperInjections {

    private QuestionPaperInjections() {
    }

    /**
     * put replaces any earlier entry for PracticeTestViewModel.class, so the last registration of
     * that key wins.
     */
    static void viewModels(ActivityComponentImpl c, Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        creators.put(PracticeTestViewModel.class, () -> AssignTestModelFactory.provideInstance(c.baseViewModel()));
    }
}
