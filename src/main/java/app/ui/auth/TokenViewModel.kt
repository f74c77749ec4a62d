/*
 * Refreshes the auth token and fetches a test link, publishing each result through its own
 * LiveData. Each request runs on the io scheduler and is delivered on the ui scheduler, where the
 * handlers write LiveData values. All subscriptions go into the injected CompositeDisposable,
 * which onCleared disposes.
 */
package app.ui.auth

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.enums.AppHelper
import app.chat.enums.DeeplinkRouter
import app.data.DataManager
import app.utils.rx.SchedulerProvider
import app.data.model.base.AuthTokenModel
import app.data.model.student.TestLinkModel
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable

class TokenViewModel(
    val dataManager: DataManager,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider
): ViewModel() {

    /**
     * Receives the stored secret after a successful refresh, or an empty string on any error.
     */
    val tokenLiveData = MutableLiveData<String>()
    /**
     * Holds the fetched test link, or null after a failed fetch.
     */
    val testLinkLiveData = MutableLiveData<TestLinkModel>()

    /**
     * Stores the token via setLastMode and its expiry via setSessionKey. It then forwards the
     * stored secret to DeeplinkRouter when it is non-null, and publishes accessToken, which
     * re-reads storedSecret and may be null.
     */
    private fun handleTokenResponse(it: AuthTokenModel) {
        dataManager.setLastMode(it.authToken.token)
        dataManager.setSessionKey(it.authToken.tokenExpiryTime)
        val hash = dataManager.storedSecret
        if (hash != null) {
            DeeplinkRouter.setHash(hash)
        }
        tokenLiveData.value = accessToken
    }

    private fun handleTokenError(it: Throwable) {
        // The error itself is dropped, so observers learn of a failure only from the empty value.
        tokenLiveData.value = ""
    }

    private fun handleTestLinkResponse(it: TestLinkModel) {
        testLinkLiveData.value = it
    }

    private fun handleTestLinkError(it: Throwable) {
        testLinkLiveData.value = null
    }

    /**
     * The refresh token comes from storedSessionId; a null value is added as a JSON null property.
     */
    fun buildRefreshRequest(orgId: Int): JsonObject {
        val refreshToken = dataManager.storedSessionId
        return JsonObject().apply {
            addProperty("refreshToken", refreshToken)
            addProperty("orgId", orgId)
        }
    }

    fun fetchTestLink(orgId: Int) {
        compositeDisposable.add(
            dataManager.getTestLink(dataManager.storedSecret, orgId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(
                    { this.handleTestLinkResponse(it) },
                    { this.handleTestLinkError(it) }
                )
        )
    }

    /**
     * True only when storedCode equals the logged-in mode's type.
     */
    val isUserLoggedIn: Boolean
        get() = dataManager.storedCode == AppHelper.LoginMode.MODE_LOGGED_IN.type
    val accessToken: String?
        get() = dataManager.storedSecret

    override fun onCleared() {
        // Any add() on this composite after disposal disposes the new subscription at once.
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
        super.onCleared()
    }

    /**
     * The handlers set LiveData.value, which must run on the main thread, so observeOn(ui) must
     * stay before subscribe.
     */
    fun refreshToken(orgId: Int) {
        compositeDisposable.add(dataManager
            .refreshAccessTokenRx(buildRefreshRequest(orgId))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe(
                { this.handleTokenResponse(it) },
                { this.handleTokenError(it) }
            )
        )
    }
}
