/*
 * Holds sharing helpers that build message text and launch Android intents, plus small utilities
 * for reading stored organisation settings, checking Indian phone numbers and formatting ISO 8601
 * durations. shareCoupon, shareCourse and shareMessage check their input, build the text and pass
 * it to shareToWhatsApp, which tries WhatsApp first and then any app that can open the link.
 * shareToPackage instead picks a matching ACTION_SEND activity and falls back to a VIEW intent.
 * The single instance comes from the companion object, and its only state is the periodNames table
 * filled at construction.
 */
package app.chat.enums

import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import app.data.DataManager
import app.ui.common.util.isNotEmpty
import app.ui.common.util.isValidPhoneNumber
import app.data.model.splash.OrgSettingsResponse
import co.thanos.ykzsw.R
import com.google.gson.Gson
import java.net.URLEncoder
import java.util.Locale

class ShareHelper private constructor() {

    /**
     * Maps period codes 1 to 3 to unit names; the constructor argument is only an initial
     * capacity.
     */
    val periodNames = SparseArray<String>(3)

    init {
        periodNames.put(1, "DAYS")
        periodNames.put(2, "MONTHS")
        periodNames.put(3, "YEARS")
    }

    /**
     * Reads the stored string twice: an empty or null value gives null, otherwise it is parsed as
     * a whole OrgSettingsResponse and only its data is returned; parse errors from Gson are not
     * caught here.
     */
    fun getOrgSettings(dataManager: DataManager): OrgSettingsResponse.OrgSettings? {
        val orgSetting: OrgSettingsResponse.OrgSettings? = if (dataManager.getStoredAddress()
                .isNullOrEmpty()
        )
            null
        else
            Gson().fromJson(
                dataManager.getStoredAddress(),
                OrgSettingsResponse::class.java
            ).data

        return orgSetting
    }

    /**
     * Because && binds tighter than ||, the last group means length 12 starting "91" or length 13
     * starting "+91", so "919876543210" and "+919876543210" can pass while a bare ten-digit number
     * cannot; the last ten characters must also satisfy isValidPhoneNumber.
     */
    fun isIndianPhone(phone: String?): Boolean {
        return phone.isNotEmpty() &&
                phone?.takeLast(10).isValidPhoneNumber() &&
                (phone != null && phone.length == 12 &&
                        phone.startsWith("91") || phone != null && phone.length == 13 &&
                        phone.startsWith("+91"))
    }

    // Converts an ISO 8601 duration (e.g. PT1H2M3S) into a colon-separated time string.
    fun formatDuration(duration: String): String {

        // Input such as "P1DT2H" has no "PT" to strip, so the day part keeps its "P" and relies on
        // the digit filter below.
        var durationText = duration.replace("PT", "")

        var days: String? = null
        var hours: String? = null
        var minutes: String? = null
        var seconds: String? = null

        // Positions of H, M and S, each used as the start boundary of the next component.
        var index2 = 0
        var index3 = 0
        var index4 = 0

        // Is -1 when there is no "DT", but it is only read when isContainD is set.
        val index1 = durationText.indexOf("DT")
        var isContainD = false
        if (durationText.contains("DT")) {
            isContainD = true
            days = durationText.substring(0, index1)
            // For "P1DT2H" the substring before "DT" is "P1", and removing non-digits leaves "1".
            days = days.replace("[^0-9]".toRegex(), "")
            days = DateUtils2.trimLeadingZeros(days)
        }

        var isContainH = false
        if (durationText.contains("H")) {
            isContainH = true
            index2 = durationText.indexOf("H")
            // Hours begin two characters after "DT" when days exist, otherwise at the start.
            hours = if (isContainD) {
                durationText.substring(index1 + 2, index2)
            } else {
                durationText.substring(0, index2)
            }

            hours = hours.replace("[^0-9]".toRegex(), "")
            hours = DateUtils2.trimLeadingZeros(hours)
        }

        var isContainM = false
        if (durationText.contains("M")) {
            isContainM = true
            // Uses the first "M"; minutes start after H, else after "DT", else at the start.
            index3 = durationText.indexOf("M")

            minutes = when {
                isContainH -> durationText.substring(index2 + 1, index3)
                isContainD -> durationText.substring(index1 + 2, index3)
                else -> durationText.substring(0, index3)
            }

            minutes = minutes.replace("[^0-9]".toRegex(), "")
            minutes = DateUtils2.trimLeadingZeros(minutes)
        }

        if (durationText.contains("S")) {
            index4 = durationText.indexOf("S")

            // Seconds start after whichever earlier component was last found, checked from M back
            // to D.
            seconds = when {
                isContainM ->
                    durationText.substring(index3 + 1, index4)
                isContainH ->
                    durationText.substring(index2 + 1, index4)
                isContainD ->
                    durationText.substring(index1 + 2, index4)
                else ->
                    durationText.substring(0, index4)
            }

            seconds = seconds.replace("[^0-9]".toRegex(), "")
            seconds = DateUtils2.trimLeadingZeros(seconds)
        }

        // Missing parts default to "00", while days appear with a trailing colon only when
        // present, so "PT5M" gives "00:" plus minutes plus ":00".
        val finalDays = if (days != null) "$days:" else ""
        val finalHours = if (hours == null) "00" else hours
        val finalMinutes = if (minutes == null) "00" else minutes
        val finalSeconds = if (seconds == null) "00" else seconds

        return "$finalDays$finalHours:$finalMinutes:$finalSeconds"
    }

    fun shareCoupon(
            context: Context,
            appLink: String?,
            discount: String?,
            couponCode: String?
    ) {
        // Only an empty coupon code stops the share; discount and link go into the text as given,
        // and no target phone is used.
        if (TextUtils.isEmpty(couponCode)) {
            Log.d("ERROR", "Empty sharing text")
        } else {
            val textToShare = String.format("You have been given a special discount of *%s* to purchase courses. Use the coupon code *\"%s\"* to avail the discount before time’s up! Buy Now: %s", discount, couponCode, appLink)
            shareToWhatsApp(context, textToShare, null)
        }
    }

    fun shareText(context: Context, text: String?) {
        val shareIntent = Intent()
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, text)
        // The chooser is titled with the share string and lets the user pick any app that accepts
        // plain text.
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share)))
    }

    fun shareToWhatsApp(context: Context, text: String?, phoneNumber: String?) {
        // Empty or null text returns without showing anything.
        if (text.isNullOrEmpty()) {
            return
        }
        val uri: Uri
        // The phone is added only when non-empty; the text is URL-encoded as UTF-8, so spaces
        // become "+".
        uri = if (phoneNumber.isNotEmpty()) {
            Uri.parse("https://api.whatsapp.com/send?phone=" + phoneNumber + "&text=" + URLEncoder.encode(text, "UTF-8"))
        } else {
            Uri.parse("https://api.whatsapp.com/send?text=" + URLEncoder.encode(text, "UTF-8"))
        }
        val shareIntent = Intent(Intent.ACTION_VIEW)
        shareIntent.data = uri
        // Restricting to the WhatsApp package makes the first attempt open that app directly.
        shareIntent.setPackage("com.whatsapp")

        try {
            context.startActivity(shareIntent)
        } catch (e: ActivityNotFoundException) {
            shareIntent.setPackage(null)
            if (shareIntent.resolveActivity(context.packageManager) != null) {
                context.startActivity(shareIntent)
            }
        }
    }

    fun shareToPackage(
        context: Context,
        sharePackage: String?,
        url: String?,
        textToShare: String?,
    ) {
        // A null package ends the call with no intent sent.
        if (sharePackage == null) return
        var onlyOne = false
        val share = Intent(
            Intent.ACTION_SEND
        )
        share.putExtra(Intent.EXTRA_TEXT, textToShare)
        share.type = "text/plain"
        val pm = context.packageManager
        // Lists installed activities that accept a plain-text ACTION_SEND, limited to
        // default-category matches.
        val activityList = pm.queryIntentActivities(
            share, PackageManager.MATCH_DEFAULT_ONLY
        )
        for (app in activityList) {
            if (sharePackage == "com.facebook.katana") {
                // Facebook shares also match Facebook Lite; the last matching app is used
                if (app.activityInfo.packageName.startsWith(
                        sharePackage
                    ) || app.activityInfo.packageName.lowercase(Locale.getDefault()).startsWith("com.facebook.lite")
                ) {
                    val activityInfo = app.activityInfo
                    val name =
                        ComponentName(activityInfo.packageName, activityInfo.name)
                    share.component = name
                    onlyOne = true
                }
            } else if (app.activityInfo.packageName.startsWith(sharePackage)) {
                val activityInfo = app.activityInfo
                val name =
                    ComponentName(activityInfo.packageName, activityInfo.name)
                share.component = name
                onlyOne = true
                break
            }
        }
        // If no installed app matched, the text is sent through a generic VIEW intent on the url.
        // With a null url it has no data, and nothing happens if no app resolves it.
        if (onlyOne) context.startActivity(share) else {
            val viewIntent = Intent()
            viewIntent.putExtra(Intent.EXTRA_TEXT, textToShare)
            viewIntent.action = Intent.ACTION_VIEW
            if (url != null) viewIntent.data = Uri.parse(url)
            try {
                context.startActivity(viewIntent)
            } catch (e: ActivityNotFoundException) {
                Log.d("ERROR", "No app to handle share")
            }
        }
    }

    fun shareCourse(purchased: Boolean, courseName: String?, appLink: String?, context: Context) {
        // Both the course name and link must be non-empty; purchased only selects the wording.
        if (TextUtils.isEmpty(courseName) || TextUtils.isEmpty(appLink)) {
            Log.d("ERROR", "Empty sharing text")
        } else {
            val textToShare = if (purchased) {
                String.format("Hey!, I just bought this amazing course *%s*. Do check it out on the app. Click on this link : %s", courseName, appLink)
            } else {
                String.format("Hey! Checkout this amazing course *%s*. %s", courseName, appLink)
            }
            shareToWhatsApp(context, textToShare, null)
        }
    }

    fun shareMessage(message: String?, context: Context) {
        if (TextUtils.isEmpty(message)) {
            Log.d("ERROR", "Empty sharing text")
        } else {
            // The message is passed through unchanged, with no target phone.
            shareToWhatsApp(context, message, null)
        }
    }

    companion object {
        /**
         * Created once with the companion; the private constructor makes this the only instance.
         */
        @JvmStatic
        val instance = ShareHelper()
    }

    /**
     * Integer codes for offline and online modes.
     */
    enum class OnlineMode(val value: Int) {
        OFFLINE(1),
        ONLINE(2)
    }

    /**
     * Wire strings that name each video hosting type.
     */
    enum class VideoHost(val type: String) {
        YOUTUBE("youtube-hosted"),
        JW_PLAYER("jw-hosted"),
        EXO_HOSTED("exo-hosted"),
        AGORA("agora-hosted"),
        YOUTUBE_EXO("youtube-exo"),
        YOUTUBE_LIVE("youtube-live"),
        YOUTUBE_NEW("youtube-new"),
        YOUTUBE_HTML("youtube-html")
    }

    /**
     * Offer types carried as numeric strings.
     */
    enum class OfferType(val type: String) {
        TYPE_BATCH("1"),
        TYPE_STORE("2"),
        TYPE_SALE("3")
    }
}
