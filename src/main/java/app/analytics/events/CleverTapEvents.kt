/*
 * Sends analytics events for store, course and dynamic-card screens through one shared sendEvent
 * path to the analytics client. Each public helper either passes the caller's map through or
 * writes a fixed ACTION into it, then calls sendEvent with one of the private event-name
 * constants. sendEvent adds the common properties, stores the previous action as LAST_ACTION,
 * replaces the application-wide last action and pushes the event. Because that last action is
 * shared state, the order in which events are sent decides what LAST_ACTION each one carries, and
 * caller maps are changed in place.
 */
package app.analytics.events

import android.content.Context
import android.util.Log

import app.CoachingApplication
import app.data.model.common.deeplink.DeeplinkModel
import app.data.model.homefeed.CTAModel

import app.chat.enums.AnalyticsManager

import java.util.HashMap

object CleverTapEvents {

    /**
     * Changes the given map in place, and putAll lets any common property overwrite a caller value
     * with the same key. If no ACTION key is present, the lookup is null and toString() yields the
     * text "null", which becomes the stored last action. An exception at any step skips the steps
     * after it, such as the push and the log line, and the caller is not told.
     */
    fun sendEvent(eventName: String, properties: HashMap<String, Any>, context: Context) {
        try {
            properties.putAll(AnalyticsHelper.getCommonProperties(context))
            // This must read the stored value before the next two lines replace it; otherwise
            // LAST_ACTION would equal this event's own ACTION.
            properties["LAST_ACTION"] = CoachingApplication.lastAnalyticsAction
            AnalyticsHelper.logAction(properties["ACTION"].toString())
            CoachingApplication.lastAnalyticsAction = properties["ACTION"].toString()

            // When getClient returns null, nothing is pushed, but the last action has already been
            // updated above.
            AnalyticsManager.getInstance().getClient(context)?.pushEvent(eventName, properties)
            Log.i("CleverTapNew", "Main Event : $eventName \n Properties: $properties")

        } catch (e: Exception) {
        }
    }

    private const val STORE_BASE = "STORE BASE"
    private const val DYNAMIC_CARD = "DYNAMIC CARD"
    /**
     * Differs from DYNAMIC_CARD only by the underscore, so sendDynamicCard and
     * sendDynamicCardClicked report under two separate event names.
     */
    private const val DYNAMIC_CARDS = "DYNAMIC_CARDS"
    private const val COURSE_BASE = "COURSE BASE"
    private const val COURSE_CONTENT = "COURSE CONTENT"

    /**
     * Send Store Base call
     * @param properties
     */
    fun sendStoreBase(ctx: Context, properties: HashMap<String, Any>) {
        sendEvent(STORE_BASE, properties, ctx)
    }

    /**
     * Send Dynamic card call
     * @param properties
     */
    fun sendDynamicCard(ctx: Context, properties: HashMap<String, Any>) {
        sendEvent(DYNAMIC_CARD, properties, ctx)
    }

    /**
     * Send dynamic card clicked call
     * @param position
     * @param action
     * @param ctaModel
     */
    fun sendDynamicCardClicked(
        ctx: Context,
        position: Int,
        action: String?,
        ctaModel: CTAModel?,
        deeplinkModel: DeeplinkModel?
    ) {
        // Builds a new map, so unlike the other helpers this one changes no caller map.
        val properties = HashMap<String, Any>()
        if (action != null) {
            properties["ACTION"] = action
        }
        // A position of -1 means there is no position, so the key is left out.
        if (position != -1) {
            properties["position"] = position
        }
        // The CTA deeplink fills screenName and paramOne first, and the deeplinkModel block below
        // overwrites them when it has values; for example, a CTA screen of "A" and a deeplinkModel
        // screen of "B" send screenName "B".
        ctaModel?.let {
            it.text?.let { title -> properties["ctaText"] = title }
            it.type?.let { type -> properties["ctaType"] = type }
            it.deeplink?.let {
                it.screen?.let {
                    properties["screenName"] = it
                }
                it.paramOne?.let {
                    properties["paramOne"] = it
                }
            }
        }
        deeplinkModel?.let {
            it.paramOne?.let {
                properties["paramOne"] = it
            }
            it.paramTwo?.let {
                properties["paramTwo"] = it
            }
            it.screen?.let {
                properties["screenName"] = it
            }
            it.paramThree?.let {
                properties["paramThree"] = it
            }
            it.paramTracking?.let {
                properties["paramTracking"] = it
            }
            it.paramSource?.let {
                properties["paramSource"] = it
            }
        }
        sendEvent(DYNAMIC_CARDS, properties, ctx)
    }

    /**
     * Send course content call
     * @param properties
     */
    fun sendCourseContentItemClick(ctx: Context, properties: HashMap<String, Any>) {
        // Each course-content helper writes its own ACTION, overwriting any ACTION the caller set,
        // and then sends under COURSE_CONTENT.
        properties["ACTION"] = "CONTENT ITEM CLICK"
        sendEvent(COURSE_CONTENT, properties, ctx)
    }

    /**
     * Send course base call
     * @param properties
     */
    fun sendCourseBase(ctx: Context, properties: HashMap<String, Any>) {
        sendEvent(COURSE_BASE, properties, ctx)
    }

    /**
     * Send course content call
     * @param properties
     */
    fun sendJwPlayerClick(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "JW PLAYER"
        sendEvent(COURSE_CONTENT, properties, ctx)
    }

    /**
     * Send course content call
     * @param properties
     */
    fun sendOfflineDownloadContent(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "OFFLINE DOWNLOAD CONTENT"
        sendEvent(COURSE_CONTENT, properties, ctx)
    }

    /**
     * Send course content call
     * @param properties
     */
    fun sendOfflineDownloadIconClick(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "OFFLINE DOWNLOAD ICON CLICK"
        sendEvent(COURSE_CONTENT, properties, ctx)
    }

    /**
     * Send course content call
     * @param properties
     */
    fun sendOfflineDownloadScreen(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "OFFLINE DOWNLOAD SCREEN"
        sendEvent(COURSE_CONTENT, properties, ctx)
    }

    /**
     * From here on, each helper writes a fixed ACTION and sends under STORE_BASE or COURSE_BASE,
     * so a caller's ACTION never survives.
     */
    fun sendStoreScreenBackPress(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "Store Screen Back Press"
        sendEvent(STORE_BASE, properties, ctx)
    }

    /**
     * Send Store Base call
     * @param properties
     */
    fun sendStoreBaseNoAction(ctx: Context, properties: HashMap<String, Any>) {
        // Same path as sendStoreBase: the caller's map, including any ACTION it holds, is sent
        // with only sendEvent's additions.
        sendEvent(STORE_BASE, properties, ctx)
    }

    fun sendCouponCardClicked(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "COUPON CARD CLICKED"
        sendEvent(STORE_BASE, properties, ctx)
    }

    fun sendCourseDownloadReceipt(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "COURSE DOWNLOAD RECEIPT"
        sendEvent(COURSE_BASE, properties, ctx)
    }

    fun sendCoursePermissionsEdit(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "COURSE EDIT PERMISSIONS"
        sendEvent(COURSE_BASE, properties, ctx)
    }

    fun sendCoursePermissionsItemEdit(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "COURSE EDIT PERMISSIONS_ITEM"
        sendEvent(COURSE_BASE, properties, ctx)
    }

    fun sendCourseResalePricing(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "COURSE RESALE PRICING"
        sendEvent(COURSE_BASE, properties, ctx)
    }

    fun sendCourseShareClick(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "COURSE SHARE CLICK"
        sendEvent(COURSE_BASE, properties, ctx)
    }

    fun sendCourseTncClick(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "COURSE TnC CLICK"
        sendEvent(COURSE_BASE, properties, ctx)
    }

    fun sendStoreFilterApply(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "STORE FILTER APPLY"
        sendEvent(STORE_BASE, properties, ctx)
    }

    fun sendStoreFilterClick(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "STORE FILTER CLICK"
        sendEvent(STORE_BASE, properties, ctx)
    }

    fun sendStoreIconClick(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "Store icon click"
        sendEvent(STORE_BASE, properties, ctx)
    }

    fun sendStoreSortingApply(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "STORE SORTING APPLY"
        sendEvent(STORE_BASE, properties, ctx)
    }

    fun sendStoreTabClick(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "STORE TAB CLICK"
        sendEvent(STORE_BASE, properties, ctx)
    }

    fun sendSowClick(ctx: Context, properties: HashMap<String, Any>) {
        properties["ACTION"] = "SOW click"
        sendEvent(STORE_BASE, properties, ctx)
    }
}
