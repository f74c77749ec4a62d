/*
 * Sends chat analytics events under the CHAT screen label, with the same enrichment steps as
 * AppActionTracker.send. Common properties are merged, the previous action is added as
 * LAST_ACTION, and the shared last action is updated before the push. trackChatAction builds the
 * map from an action name and optional chat identifiers, and the string fields below hold the
 * event names.
 */
package app.analytics.events

import android.content.Context
import app.CoachingApplication
import app.chat.enums.AnalyticsManager
import java.util.HashMap

object ChatAnalytics {
    
    // Event names
    val chatStarted = "Chat started"
    val voiceNoteSend = "Voice note send"
    val chatInitiate = "Chat initiate"
    val oneOnOneChatInitiate = "One on one chat initiate"
    val oneOnOneChatStarted = "One on one chat started"
    val customGroupCreateClick = "Custom Group create click"
    val customGroupCreated = "Custom Group created"
    val startBroadcastClick = "Start a broadcast click"
    val broadcastMessageSent = "Broadcast message sent"
    val multiBatchAnnouncementClick = "Multi batch announcement click"
    val multiBatchAnnouncementSend = "Multi batch announcement send"
    val studentGroupsClick = "Student Groups click"
    val groupStudyDeleteClick = "Group study delete click"
    val groupStudyDeleted = "Group study deleted"
    val groupLeaveClick = "Group leave click"
    val groupLeft = "Group left"
    val groupStudyCreateClick = "Group study create click"
    val groupStudyCreated = "Group study created"

    /**
     * The given map is changed in place. Unlike AppActionTracker.send, this method has no
     * payment-status case and writes nothing to Timber. Any Exception is caught and discarded.
     */
    fun track(properties: HashMap<String, Any>, ctx: Context) {
        try {
            properties.putAll(AnalyticsHelper.getCommonProperties(ctx))
            properties["LAST_ACTION"] = CoachingApplication.lastAnalyticsAction
            AnalyticsHelper.logAction(properties["ACTION"].toString())
            CoachingApplication.lastAnalyticsAction = properties["ACTION"].toString()
            AnalyticsManager.getInstance().getAnalyticsClient(ctx)
                ?.pushEvent("CHAT", properties)
        } catch (e: Exception) {
        }
    }

    /**
     * Both null and -1 mean the id is absent. Example: chatType = 2 and chatId = -1 sends ChatType
     * = "2" with no ChatId key. Present values are sent as strings.
     */
    fun trackChatAction(context: Context, action: String, chatType: Int? = null, chatId: Int? = null) {
        hashMapOf<String, Any>().apply {
            put("ACTION", action)
            chatType?.takeIf { it != -1 }?.let { put("ChatType", it.toString()) }
            chatId?.takeIf { it != -1 }?.let { put("ChatId", it.toString()) }
        }.also { properties ->
            track(properties, context)
        }
    }
}
