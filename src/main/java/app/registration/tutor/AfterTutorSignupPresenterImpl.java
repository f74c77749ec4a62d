/*
 * A presenter with no behaviour of its own. The injected data manager, schedulers and subscription
 * container go straight to BasePresenter, which supplies attaching, detaching, error handling and
 * the token refresh.
 */
package app.registration.tutor;

import javax.inject.Inject;

import app.data.DataManager;
import app.ui.base.BasePresenter;
import app.utils.rx.SchedulerProvider;
import io.reactivex.disposables.CompositeDisposable;

public class AfterTutorSignupPresenterImpl<V extends AfterTutorSignupView> extends BasePresenter<V>
        implements AfterTutorSignupPresenter<V> {

    @Inject
    public AfterTutorSignupPresenterImpl(DataManager dataManager, SchedulerProvider schedulerProvider,
                                         CompositeDisposable compositeDisposable) {
        super(dataManager, schedulerProvider, compositeDisposable);
    }
}
