/*
 * Contract for loading recipients page by page, loading filter lists and sending chosen
 * participants for a conversation; isLoading and hasMore let callers skip duplicate or
 * past-the-end page requests.
 */
package app.chat.recipient.di

import app.ui.base.MvpPresenter
import app.data.model.chatV2.ChatUser

interface RecipientPresenter<V : RecipientView> : MvpPresenter<V> {
    fun fetchUsers(
        conversationId: Int, refresh: Boolean, searchText: String? = null, batchId: HashSet<Int> = HashSet(),
        courseId: HashSet<Int> = HashSet(),
        appDownloadsId: HashSet<Int> = HashSet(),
        userType: HashSet<Int> = HashSet(), showGroups: Boolean = false
    )

    fun createGroup(conversationId: Int, map: HashMap<Int, ChatUser>?, action: Int)
    val isLoading: Boolean
    val hasMore: Boolean
    fun fetchFilteredUsers(refresh: Boolean, filterType: String?, query: String?)
}
