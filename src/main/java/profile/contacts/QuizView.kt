package profile.contacts

import app.ui.base.MvpView

/**
 * View side of the contact screens; getCountryCode is read while the add-parent request is built.
 */
interface QuizView: MvpView {
    /**
     * notify profile update done
     */
    fun onProfileUpdated()

    /**
     * get country code
     */
    fun getCountryCode(): String
}
