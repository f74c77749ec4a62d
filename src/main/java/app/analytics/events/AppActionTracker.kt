/*
 * Turns user actions from the batch, notification, payment, enquiry and home screens into
 * analytics events. Each public method puts a fixed ACTION string into the caller's map, or into a
 * new map, and passes it to send with a screen label. send adds the shared common properties and
 * the previous action, logs the action through AnalyticsHelper, stores it as the new last action
 * on CoachingApplication, and pushes the event to the analytics client. lastAnalyticsAction is
 * global state, so the order of calls decides which LAST_ACTION each event carries.
 */
package app.analytics.events

import android.content.Context
import app.CoachingApplication
import app.chat.enums.AnalyticsManager
import java.util.HashMap

object AppActionTracker {

    /**
     * The caller's map is changed in place. After the call it also holds ACTION, the common
     * properties and LAST_ACTION, so a map reused for a second event still carries these keys
     * unless they are overwritten.
     */
    fun markAttendance(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "MARK ATTENDANCE"
        send("BATCH BASE", properties, ctx)
    }

    /**
     * The notification actions below all use the NOTIFICATION PANEL label and differ only in their
     * ACTION text.
     */
    fun markNotificationUnread(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "MARK NOTIFICATION UNREAD"
        send("NOTIFICATION PANEL",properties, ctx)
    }

    fun notificationDelete(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "NOTIFICATION DELETE"
        send("NOTIFICATION PANEL",properties, ctx)
    }

    fun notificationEdit(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "NOTIFICATION EDIT"
        send("NOTIFICATION PANEL",properties, ctx)
    }

    fun notificationIconClick(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "NOTIFICATION ICON CLICK"
        send("NOTIFICATION PANEL",properties, ctx)
    }

    fun notificationPanelTabs(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "NOTIFICATION PANEL TABS"
        send("NOTIFICATION PANEL",properties, ctx)
    }

    fun notificationSend(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "NOTIFICATION SEND"
        send("NOTIFICATION PANEL",properties, ctx)
    }

    fun notificationSendSms(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "NOTIFICATION SEND SMS"
        send("NOTIFICATION PANEL",properties, ctx)
    }

    /**
     * Batch actions are reported under the BATCH BASE label.
     */
    fun addFaculty(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "ADD FACULTY"
        send("BATCH BASE",properties, ctx)
    }


    fun openBatch(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "OPEN BATCH"
        send("BATCH BASE",properties, ctx)
    }

    /**
     * Payment actions are reported under the PAYMENTS label.
     */
    fun editTransactions(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "EDIT TRANSACTIONS"
        send("PAYMENTS",properties, ctx)
    }

    fun paymentsFilter(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "PAYMENTS FILTER"
        send("PAYMENTS",properties, ctx)
    }

    fun paymentSettings(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "PAYMENT SETTINGS"
        send("PAYMENTS",properties, ctx)
    }

    fun paymentTabs(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "PAYMENT TABS"
        send("PAYMENTS",properties, ctx)
    }

    /**
     * send handles only this action specially. It reads a paymentStatus key from the map, so the
     * caller should put one there before calling.
     */
    fun paymentAttempt(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "PAYMENT ATTEMPT"
        send("PAYMENTS",properties, ctx)
    }


    /**
     * This method sets no ACTION, so the caller must supply one. Without it, send reads a null
     * entry, and both the logged action and the new last action become the text null.
     */
    fun logWlAppBase(ctx: Context, properties: HashMap<String, Any>) {
        send("WL APP BASE",properties, ctx)
    }

    fun pushNotification(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "PUSH NOTIFICATION"
        send("APP UTILS",properties, ctx)
    }

    fun recordPayment(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "RECORD PAYMENT"
        send("PAYMENTS",properties, ctx)
    }

    /**
     * It builds its own map, so the event carries only ACTION plus what send adds. The action text
     * is mixed case, unlike most actions here.
     */
    fun signUp(ctx: Context) {
        val properties = hashMapOf<String, Any>()
        properties["ACTION"] = "Signed up"
        send("WL APP BASE",properties, ctx)
    }

    fun reorderBatchTabs(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "REORDER BATCH TABS"
        send("BATCH BASE",properties, ctx)
    }

    fun scheduleForLater(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "SCHEDULE FOR LATER"
        send("NOTIFICATION PANEL",properties, ctx)
    }

    /**
     * This action is reported under NOTIFICATION PANEL, the same label as the notification
     * actions.
     */
    fun selectLandingScreen(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "SELECT LANDING SCREEN"
        send("NOTIFICATION PANEL",properties, ctx)
    }

    fun sendReminder(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "SEND REMINDER"
        send("PAYMENTS",properties, ctx)
    }

    /**
     * This is the shared sink for every method in this object, and the order of its steps matters.
     * Common properties are merged first. LAST_ACTION is read before lastAnalyticsAction is
     * overwritten, so each event records the action before it. Example: OPEN BATCH followed by ADD
     * STUDENT pushes ADD STUDENT with LAST_ACTION = OPEN BATCH.
     */
    fun send(screen: String, map: HashMap<String, Any>, context: Context) {
        // Any Exception thrown in this block is caught and discarded, so the caller always
        // continues. If the failure happens before the last-action update, lastAnalyticsAction
        // keeps its old value.
        try {
            // These keys are merged after the caller's keys, so a common property with the same
            // name replaces the caller's value.
            map.putAll(AnalyticsHelper.getCommonProperties(context))
            map["LAST_ACTION"] = CoachingApplication.lastAnalyticsAction
            // Payment attempts are logged together with their status
            if (map["ACTION"].toString() == "PAYMENT ATTEMPT"){
                AnalyticsHelper.logAction("${map["ACTION"]}_${map["paymentStatus"]}")
            }else{
                AnalyticsHelper.logAction(map["ACTION"].toString())


            }
            CoachingApplication.lastAnalyticsAction = map["ACTION"].toString()
            // The client lookup may return null. In that case the push is skipped, but the last
            // action has already been updated.
            AnalyticsManager.getInstance().getAnalyticsClient(context)
                    ?.pushEvent(screen, map)
            // Writes the screen label and the whole enriched map to the log at info level, after
            // the push.
            timber.log.Timber.i("CLEVERTAP Logged $screen --> $map")
        } catch (e: Exception) {

        }
    }

    fun addImage(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "ADD IMAGE"
        send("NOTIFICATION PANEL",properties, ctx)
    }

    fun addPaymentRecord(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "ADD PAYMENT RECORD"
        send("PAYMENTS",properties, ctx)
    }

    fun addRecipientsIcon(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "ADD RECIPIENTS ICON"
        send("NOTIFICATION PANEL",properties, ctx)
    }

    fun addStudent(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "ADD STUDENT"
        send("BATCH BASE",properties, ctx)
    }

    fun addStudyMaterial(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "ADD STUDY MATERIAL"
        send("BATCH BASE",properties, ctx)
    }

    fun batchSettings(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "BATCH SETTINGS"
        send("BATCH BASE",properties, ctx)
    }

    fun batchTabs(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "BATCH TABS"
        send("BATCH BASE",properties, ctx)
    }
    /**
     * Free-form variant: the caller chooses the ACTION text, which is sent in a fresh map under WL
     * APP BASE.
     */
    fun trackWlAppAction(ctx: Context,action:String){
        val properties = hashMapOf<String, Any>().apply {
            put("ACTION", action)
        }
        send("WL APP BASE",properties, ctx)
    }

    fun createNotificationFab(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "CREATE NOTIFICATION FAB"
        send("NOTIFICATION PANEL",properties, ctx)
    }

    fun deleteBatch(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "DELETE BATCH"
        send("BATCH BASE",properties, ctx)
    }

    fun duplicateBatch(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "DUPLICATE BATCH"
        send("BATCH BASE",properties, ctx)
    }

    fun editBatchDetails(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "EDIT BATCH DETAILS"
        send("BATCH BASE",properties, ctx)
    }

    fun editBatchTimings(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "EDIT BATCH TIMINGS"
        send("BATCH BASE",properties, ctx)
    }

    /**
     * Enquiry actions are reported under the ENQUIRY label.
     */
    fun enquiryCaretakerAdd(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "ENQUIRY CARETAKER ADD"
        send("ENQUIRY",properties, ctx)
    }

    fun enquiryFilterSelect(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "ENQUIRY FILTER SELECT"
        send("ENQUIRY",properties, ctx)
    }

    fun enquiryFilterSelectUtils(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "ENQUIRY FILTER SELECT UTILS"
        send("ENQUIRY",properties, ctx)
    }

    fun enquiryItemClick(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "ENQUIRY ITEM CLICK"
        send("ENQUIRY",properties, ctx)
    }

    fun enquiryItemSelect(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "ENQUIRY ITEM SELECT"
        send("ENQUIRY",properties, ctx)
    }

    fun enquirySortSelect(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "ENQUIRY SORT SELECT"
        send("ENQUIRY",properties, ctx)
    }

    fun enquiryUtils(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "ENQUIRY UTILS"
        send("ENQUIRY",properties, ctx)
    }

    /**
     * Mixed-case action text like signUp. It goes under WL APP BASE, while the other home actions
     * use APP BASE.
     */
    fun growthNavClick(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "Growth nav click"
        send("WL APP BASE",properties, ctx)
    }

    /**
     * The home navigation actions below use APP BASE, a label separate from WL APP BASE.
     */
    fun homeBottomTabClick(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "HOME BOTTOM TAB CLICK"
        send("APP BASE",properties, ctx)
    }

    fun homeFabClick(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "HOME FAB CLICK"
        send("APP BASE",properties, ctx)
    }

    fun homeHamburgerClick(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "HOME HAMBURGER CLICK"
        send("APP BASE",properties, ctx)
    }

    fun landingListItem(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "LANDING LIST ITEM"
        send("NOTIFICATION PANEL",properties, ctx)
    }

    fun transactionClick(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "TRANSACTION CLICK"
        send("PAYMENTS",properties, ctx)
    }

}
