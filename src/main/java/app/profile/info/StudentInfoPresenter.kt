/*
 * Loads a student's info tab and removes parents through DataManager. Each request runs on the io
 * scheduler, and the result reaches the attached InfoActionListener on the ui scheduler. Every
 * subscription joins the shared CompositeDisposable, and each result callback checks
 * isViewAttached before it touches the view. A failed parent removal stores both ids in a Bundle
 * under the "Delete_Parent_API" tag, and onRetry matches that tag to repeat the call. The
 * remaining setters write straight to DataManager.
 */
package app.profile.info

import android.os.Bundle
import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import io.reactivex.disposables.CompositeDisposable
import java.net.HttpURLConnection
import javax.inject.Inject

class StudentInfoPresenter<V : InfoActionListener> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable),
    ProfileInfoContract<V> {

    /**
     * The second argument is called sid here and tabType in the contract, and it is sent unchanged
     * to getUserInfoTab. With no view attached, the method returns and no request goes out.
     */
    override fun fetchProfileInfo(studentId: Int, sid: Int) {
        if (!isViewAttached) return
        view.setLoading(false)
        compositeDisposable.add(dataManager.getUserInfoTab(
            dataManager.getStoredSecret(),
            studentId,
            sid
        )
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                if (!isViewAttached) return@subscribe
                view.onInfoLoaded(it)
                view.hideLoading(false)
            }, {
                if (!isViewAttached) return@subscribe
                view.hideLoading(false)
                // An HTTP 406 error, or any error that is not a RetrofitException, only hides the
                // loader. Other errors go to handleError with the student id under PARAM_USER_ID.
                if (it is RetrofitException && it.statusCode != HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
                    val bundle = Bundle()
                    bundle.putInt(PARAM_USER_ID, studentId)
                    handleError(it, bundle, "API_FETCH_TABS")
                }
            })
        )
    }

    /**
     * Blank or whitespace-only input is ignored. Any other input is stored untrimmed through
     * setSecondaryToken.
     */
    override fun updateBio(bio: String) {
        if (bio.trim().isNotEmpty()) {
            dataManager.setSecondaryToken(bio)
        }
    }

    /**
     * showProgress runs before any isViewAttached check, so this must be called with a view
     * attached. On success the method shows the server message, reports the change and reloads the
     * tab through loadTabData.
     */
    override fun deleteParent(studentId: Int, parentId: Int) {
        view.showProgress()
        compositeDisposable.add(
            dataManager.removeParentFromStudent(
                dataManager.getStoredSecret()
                , studentId, parentId
            ).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (!isViewAttached) return@subscribe
                    view.hideProgress()
                    view.showToast(it?.message)
                    view.onDataChanged()
                    view.loadTabData()

                }, {
                    if (!isViewAttached) return@subscribe
                    view.hideProgress()
                    val bundle = Bundle()
                    bundle.putInt(PARAM_STUDENT_ID, studentId)
                    bundle.putInt(PARAM_PARENT_ID, parentId)
                    // An error that is not a RetrofitException reaches handleError as null. The
                    // bundle with both ids lets onRetry replay the delete.
                    handleError(it as? RetrofitException, bundle, "Delete_Parent_API")

                }))
    }

    /**
     * This reads the same DataManager flag that setParentEditable writes, so the two stay linked.
     */
    override fun canEditProfile(): Boolean {
        return dataManager.isDebug()
    }

    override fun onRetry(retryBundle: Bundle?, apiTag: String?) {
        super.onRetry(retryBundle, apiTag)
        if (apiTag == "Delete_Parent_API") {
            // getInt on a non-null bundle returns 0 when the key is missing. The null check
            // therefore only rules out a null bundle.
            val studentId = retryBundle?.getInt(PARAM_STUDENT_ID)
            val perentId = retryBundle?.getInt(PARAM_PARENT_ID)

            if (studentId != null && perentId != null) {
                deleteParent(studentId, perentId)
            }
        }
    }

    override fun setParentEditable(value: Boolean) {
        dataManager.setDebugMode(value)
    }

    override fun updateName(name: String) {
        dataManager.setOrgCode(name)
    }

    /**
     * Starts true. canShowHint also requires isTutor.
     */
    override var isHintVisible: Boolean = true

    override val isProfileEnabled: Boolean
        get() = !isGuest

    override val canShowHint: Boolean
        get() = isHintVisible && isTutor

    /**
     * True for a tutor, or whenever the shared flag behind canEditProfile is set.
     */
    override val isProfileOwner: Boolean
        get() = isTutor || canEditProfile()

    /**
     * Bundle keys that handleError and onRetry use to carry request arguments.
     */
    companion object {
        const val PARAM_USER_ID = "PARAM_USER_ID"
        const val PARAM_STUDENT_ID = "PARAM_STUDENT_ID"
        const val PARAM_PARENT_ID = "PARAM_PARENT_ID"
    }
}
