package app.ui.base;

import javax.inject.Inject;

import app.data.DataManager;
import app.utils.rx.SchedulerProvider;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The presenter a base screen gets for what every screen needs: roles, organization, session and
 * API errors.
 */
public class FragmentPresenter extends BasePresenter<MvpView> {
    @Inject
    public FragmentPresenter(DataManager dataManager, SchedulerProvider schedulerProvider,
                             CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }
}
