/*
 * Presenter with no members of its own. Everything comes from BasePresenter, built from the
 * injected data manager, scheduler provider and composite disposable, and it is typed as
 * MediaPicker.
 */
package app.user.mvp

import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.ui.base.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class DefaultPresenter<V> @Inject constructor(dataManager: DataManager,
                                     schedulerProvider: SchedulerProvider,
                                compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), MediaPicker<V>
