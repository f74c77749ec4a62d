/*
 * Presenter contract for editing a user's profile and adding a parent contact.
 */
package profile.contacts

import app.ui.base.MvpPresenter

interface ProfileContactContract<V : QuizView>: MvpPresenter<V> {
    fun updateProfile(name: String, mobile: String, userID: Int, userType: Int)
    fun addParentContact(name: String, mobile: String, userID: Int)

}
