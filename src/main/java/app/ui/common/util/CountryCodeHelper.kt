/*
 * Gets a country code from the device's telephony service, taking the network country ISO first,
 * then the SIM country ISO, then "IN".
 */
package app.ui.common.util

import android.app.Activity
import android.content.Context
import android.telephony.TelephonyManager

fun getCountryCode(activity: Activity?, default: String = "IN"): String {

    if (activity == null) {
        return default
    }

    val tm: TelephonyManager? =
        activity.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager?
    var countryCode =
        if (tm?.networkCountryIso.isNullOrEmpty()) {
            // A null TelephonyManager leaves both ISO checks empty, so it returns "IN"; the
            // default parameter is used only for a null activity.
            if (tm?.simCountryIso.isNullOrEmpty()) {
                "IN"
            } else {
                tm!!.simCountryIso
            }
        } else {
            tm!!.networkCountryIso
        }
    return countryCode
}
