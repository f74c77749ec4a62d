/*
 * Runs student profile actions through the data manager on the io scheduler, handles results on
 * the ui scheduler and keeps each subscription in the shared composite disposable. Every action
 * returns at once when no view is attached, and every callback checks again before touching the
 * view. Activation and deletion failures go to handleApiError with their arguments bundled and a
 * method tag. onRetry matches that tag to replay a deletion.
 */
package app.studentprofile.mvp

import android.os.Bundle
import android.text.TextUtils
import app.chat.enums.AppHelper
import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class StudentProfilePresenterImpl<V : StudentProfileView> @Inject constructor(dataManager: DataManager,
                                                                              schedulerProvider: SchedulerProvider,
                                                                              compositeDisposable: CompositeDisposable) :
        BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), StudentProfilePresenter<V> {

    override fun setStudentActive(studentId: Int, isActive: Int) {
        if (!isViewAttached) return

        mvpView.showProgress()
        // Progress is already showing when a -1 id or flag returns early here, so it is hidden
        // before returning.
        if (studentId == -1 || isActive == -1) { mvpView.hideProgress(); return }
        // The request sends the opposite of the current flag: an isActive of 1 sends 0, and 0
        // sends 1. The view learns the new value through onActiveChanged.
        val makeActive = 1 - isActive
        compositeDisposable.add(
                dataManager.makeStudentInactive(
                        dataManager.getStoredSecret(),
                        studentId,
                        makeActive
                )
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({ response ->
                            if (!isViewAttached) return@subscribe

                            mvpView.hideProgress()
                            mvpView.onActiveChanged(makeActive)
                        }, { throwable ->
                            if (!isViewAttached) return@subscribe

                            mvpView.hideProgress()
                            val bundle = Bundle()
                            bundle.putInt(PARAM_STUDENT_ID, studentId)
                            // The bundle keeps the original flag, not the flipped one. onRetry in
                            // this class matches only the deletion tag, so this tag reaches only
                            // super.onRetry.
                            bundle.putInt(PARAM_IS_ACTIVE, isActive)
                            handleApiError(throwable as? RetrofitException, bundle, API_MAKE_ACTIVE_INACTIVE)
                        })
        )
    }

    override fun updateProfileImage(url: String, userId: Int) {
        if (!isViewAttached) return

        mvpView.showProgress()
        // The body is a JSON object with a single imageUrl property. An empty url is sent as it is
        // and, on success, is treated as removing the image.
        compositeDisposable.add(
                dataManager.updateUserProfile(dataManager.getStoredSecret(), getImageRequest(url), userId)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({ response ->
                            if (!isViewAttached) return@subscribe

                            mvpView.hideProgress()

                            // An empty url means the image was removed, so the session copy is
                            // cleared to an empty string.
                            if (TextUtils.isEmpty(url)) {
                                updateSessionImage("", userId)
                                mvpView.showImageRemoved()
                            } else {
                                updateSessionImage(url, userId)
                                mvpView.showImageUpdated(url)
                            }
                        }, { throwable ->
                            if (!isViewAttached) return@subscribe

                            // Image update failures are only printed and progress is hidden. They
                            // do not go through handleApiError, so no retry is offered.
                            throwable.printStackTrace()
                            mvpView.hideProgress()
                        })
        )
    }

    override fun deleteStudent(userId: Int) {
        if (!isViewAttached) return

        mvpView.showProgress()
        // Same ordering as setStudentActive: with userId -1, progress is shown and then hidden.
        if (userId == -1) { mvpView.hideProgress(); return }
        compositeDisposable.add(
                dataManager.deleteUsers(dataManager.getStoredSecret(), userId.toString())
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({ response ->
                            if (!isViewAttached) return@subscribe

                            mvpView.hideProgress()
                            mvpView.onStudentDeleted()
                        }, { throwable ->
                            if (!isViewAttached) return@subscribe

                            mvpView.hideProgress()
                            val bundle = Bundle()
                            // The user id is bundled so that onRetry can call deleteStudent again
                            // with it.
                            bundle.putInt(PARAM_USER_ID, userId)
                            handleApiError(throwable as? RetrofitException, bundle, API_DELETE_STUDENT)
                        })
        )
    }

    override fun onRetry(bundle: Bundle?, fromMethod: String?) {
        // The base class sees every retry first, and this class adds only the deletion replay. A
        // null bundle skips it, and a bundle missing the key gives getInt's default of 0.
        super.onRetry(bundle, fromMethod)

        when (fromMethod) {
            API_DELETE_STUDENT -> bundle?.let {
                deleteStudent(bundle.getInt(PARAM_USER_ID))
            }
        }
    }

    private fun getImageRequest(imageUrl: String?): JsonObject {
        val queryVariables = JsonObject()
        queryVariables.addProperty("imageUrl", imageUrl)
        return queryVariables
    }

    /**
     * Only the signed-in user's own image is written back through setLastRegion; edits to other
     * users leave it untouched.
     */
    private fun updateSessionImage(imageUrl: String?, userId: Int) {
        if (userId == user.id)
            dataManager.setLastRegion(imageUrl)
    }

    override fun isLoggedIn(): Boolean {
        return dataManager.storedCode == AppHelper.LoginMode.MODE_LOGGED_IN.type
    }

    /**
     * Tabs load without a progress indicator, and failures are only printed, so the view gets
     * nothing.
     */
    override fun loadTabs(profileId: Int) {
        if (!isViewAttached) return

        compositeDisposable.add(
                dataManager.getProfileTabs(dataManager.getStoredSecret(), profileId)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe({ response ->
                            if (!isViewAttached) return@subscribe

                            mvpView.showTabs(response.data)

                        }, { throwable ->
                            if (!isViewAttached) return@subscribe

                            throwable.printStackTrace()
                        })
        )
    }

    companion object {
        /**
         * These retry tags and bundle keys are private to this presenter and pair each failed call
         * with the arguments saved for it.
         */
        private const val API_DELETE_STUDENT = "API_DELETE_STUDENT"
        private const val PARAM_USER_ID = "PARAM_USER_ID"
        private const val API_MAKE_ACTIVE_INACTIVE = "API_MAKE_ACTIVE_INACTIVE"
        private const val PARAM_STUDENT_ID = "PARAM_STUDENT_ID"
        private const val PARAM_IS_ACTIVE = "PARAM_IS_ACTIVE"
    }
}
