/*
 * Screen callbacks used by the presenter: a page of users with total and allowed counts,
 * participant update done, and filter results.
 */
package app.chat.recipient.di

import app.ui.base.MvpView
import app.data.model.chatV2.ChatUser
import app.data.model.chatV2.filters.FiltersData

interface RecipientView : MvpView {

    fun showUsers(
        b: Boolean, users: ArrayList<ChatUser>, totalCount: Int, recipientAllowed: Int,
        showGroups: Boolean
    )

    fun onGroupCreated()
    fun showFilteredUsers(refresh: Boolean, filtersData: FiltersData)
}
