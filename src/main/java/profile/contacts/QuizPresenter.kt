/*
 * Sends profile edits and new parent contacts to the server through DataManager and shows progress
 * on the QuizView until the ui-scheduler callback runs. Requests are built as Gson JsonObjects.
 * The parent-contact builder cleans the name, normalises the mobile number and reads the country
 * code from the view. A failed parent add stores its arguments in a Bundle tagged
 * ADD_PARENT_CONTACT, and onRetry unpacks that bundle to call addParentContact again.
 */
package profile.contacts

import android.os.Bundle
import app.chat.enums.DateUtils2
import app.utils.rx.SchedulerProvider
import app.data.DataManager
import app.data.network.retrofit.RetrofitException
import app.ui.base.BasePresenter
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class QuizPresenter<V : QuizView> @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    compositeDisposable: CompositeDisposable
) : BasePresenter<V>(dataManager, schedulerProvider, compositeDisposable), ProfileContactContract<V> {

    /**
     * On success this shows the server message and calls onProfileUpdated.
     */
    override fun updateProfile(name: String, mobile: String, userID: Int, userType: Int) {

        view.showProgress()

        compositeDisposable.add(
            dataManager.updateTutorProfile(dataManager.storedSecret, buildUpdateProfileRequest(name, mobile, userID, userType))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (!isViewAttached) return@subscribe
                    view.hideProgress()
                    view.showToast(it?.message)
                    view.onProfileUpdated()
                }, {
                    if (!isViewAttached) return@subscribe
                    view.hideProgress()
                    val bundle = Bundle()
                    bundle.putString(PARAM_NAME, name)
                    bundle.putInt(PARAM_USER_ID, userID)
                    bundle.putInt(PARAM_USER_TYPE, userType)
                    handleError((it as? RetrofitException), null, "Edit_Profile_API")
                })
        )
    }

    override fun onRetry(retryBundle: Bundle?, apiTag: String?) {
        super.onRetry(retryBundle, apiTag)
        // Only the parent-contact tag is replayed here. getInt yields 0 for a missing id, so the
        // null check guards only a null bundle and the two strings.
        if (apiTag == ADD_PARENT_CONTACT) {
            val name = retryBundle?.getString(PARAM_NAME)
            val mobile = retryBundle?.getString(PARAM_MOBILE)
            val studentID = retryBundle?.getInt(PARAM_STUDENT_ID)

            if (name != null && mobile != null && studentID != null) {
                addParentContact(name, mobile, studentID)
            }
        }
    }

    override fun addParentContact(name: String, mobile: String, studentId: Int) {
        view.showProgress()
        compositeDisposable.add(
            dataManager.addStudentParent(
                dataManager.getStoredSecret(), buildAddContactRequest(name, mobile), studentId
            )
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    if (!isViewAttached) return@subscribe
                    view.hideProgress()
                    view.showToast(it?.message)
                    view.onProfileUpdated()
                }, {
                    if (!isViewAttached) return@subscribe
                    val bundle = Bundle()
                    bundle.putString(PARAM_NAME, name)
                    bundle.putString(PARAM_MOBILE, mobile)
                    bundle.putInt(PARAM_STUDENT_ID, studentId)
                    // The arguments are saved under the retry tag, and progress is hidden only
                    // after handleError returns.
                    handleError(it as? RetrofitException, bundle, ADD_PARENT_CONTACT)
                    view.hideProgress()
                })

        )
    }

    /**
     * Name, userId and type are added as given, with no cleaning.
     */
    private fun buildUpdateProfileRequest(
        name: String,
        mobile: String,
        userID: Int,
        userType: Int
    ): JsonObject {
        val request = JsonObject()

        request.addProperty("name", name)
        request.addProperty("userId", userID)
        request.addProperty("type", userType)
        return request
    }

    private fun buildAddContactRequest(name: String, mobile: String): JsonObject {
        val request = JsonObject()

        // Keeps only ASCII letters, digits and spaces, then trims. For example, " Mr. X-1 "
        // becomes "Mr X1".
        var cleanedName = name.replace("[^a-zA-Z0-9 ]".toRegex(), "")
        cleanedName = cleanedName.trim { it <= ' ' }

        request.addProperty("name", cleanedName)
        // With fewer than 10 digits, the request goes out holding only the name, with no mobile
        // and no countryCode.
        if (mobile.replace("[^0-9]".toRegex(), "").trim().length < 10) {
            return request
        }

        // The digits-only number passes through DateUtils2.formatNumber before the length checks.
        var formattedNumber = DateUtils2.formatNumber(mobile.replace("[^0-9]".toRegex(), "").trim(), "")
        // A 12-digit result starting with 91 loses that prefix, so 919876543210 becomes
        // 9876543210. The 11-digit check comes next, so 09876543210 becomes 9876543210.
        if (formattedNumber.length == 12) {
            if (formattedNumber.startsWith("91")) {
                formattedNumber = formattedNumber.substring(2)
            }
        }
        if (formattedNumber.length == 11) {
            if (formattedNumber.startsWith("0")) {
                formattedNumber = formattedNumber.substring(1)
            }
        }
        // Only an exact 10-digit result is sent as mobile. A 13-digit result omits mobile, but
        // countryCode is still added.
        if (formattedNumber.length == 10) {
            request.addProperty("mobile", formattedNumber)
        }
        // The country code comes from the view, so the builder needs an attached view.
        request.addProperty("countryCode", view.getCountryCode())

        return request
    }

    /**
     * Bundle keys for retry arguments, plus the API tag that onRetry matches.
     */
    companion object {
        const val PARAM_NAME = "param_name"
        const val PARAM_MOBILE = "param_mobile"
        const val PARAM_STUDENT_ID = "param_student_id"
        const val PARAM_USER_ID = "param_user_id"
        const val PARAM_USER_TYPE = "param_user_type"
        const val ADD_PARENT_CONTACT = "Add_Parent_Contacts_API"
    }
}
