/*
 * Presenter side of the profile info screen: it fetches a tab, removes a parent, stores edits and
 * exposes flags for editing and hints.
 */
package app.profile.info

import app.ui.base.MvpPresenter

interface ProfileInfoContract<V : InfoActionListener> : MvpPresenter<V> {
    fun fetchProfileInfo(studentId: Int, tabType: Int)
    fun updateBio(bio: String)
    fun deleteParent(studentId: Int, parentId: Int)
    fun canEditProfile(): Boolean
    fun setParentEditable(value: Boolean)
    fun updateName(name: String)
    var isHintVisible: Boolean
    val isProfileEnabled: Boolean
    val canShowHint: Boolean
    val isProfileOwner: Boolean
}
