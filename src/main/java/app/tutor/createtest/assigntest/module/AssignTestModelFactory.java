/*
 * Builds PracticeTestViewModel objects for injection. get() takes one BaseViewModel from its
 * provider and passes it to provideInstance, which wraps it in a new PracticeTestViewModel, so
 * every call yields a new view model. create only constructs the factory around the provider.
 */
package app.tutor.createtest.assigntest.module;

import app.ui.base.BaseViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AssignTestModelFactory implements Factory<PracticeTestViewModel> {
    public final Provider<BaseViewModel> baseViewModelProvider;

    public AssignTestModelFactory(Provider<BaseViewModel> baseViewModelProvider) {
        this.baseViewModelProvider = baseViewModelProvider;
    }

    @Override
    public PracticeTestViewModel get() {
        return provideInstance(baseViewModelProvider.get());
    }

    public static PracticeTestViewModel provideInstance(BaseViewModel baseViewModel) {
        return new PracticeTestViewModel(baseViewModel);
    }

    public static AssignTestModelFactory create(Provider<BaseViewModel> baseViewModelProvider) {
        return new AssignTestModelFactory(baseViewModelProvider);
    }
}
