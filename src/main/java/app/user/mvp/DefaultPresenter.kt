package app.user.mvp

import app.chat.enums.rx.SchedulerProvider
import app.data.DataManager
import co.classplus.app.ui.base.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Presenter with no members of its own; everything it has comes from BasePresenter.
 */
class DefaultPresenter<V> @Inject constructor(dataManager: DataManager,
                                     schedulerProvider: SchedulerProvider,
                                compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), MediaPicker<V>
