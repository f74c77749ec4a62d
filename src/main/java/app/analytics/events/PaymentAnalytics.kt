/*
 * Records payment and fee-structure actions. Each method builds a fresh map with a fixed ACTION
 * plus any extra fields and hands it to BatchAnalytics.trackBatch, so these events follow whatever
 * path that method gives batch events. Each method wraps both the map building and the hand-off in
 * a try block and passes any Exception to ErrorLogger.logException, so it never reaches the
 * caller. No state is kept here.
 */
package app.analytics.events

import android.content.Context
import app.chat.enums.ErrorLogger
import java.util.HashMap

object PaymentAnalytics {

    /**
     * Add payment record and Payment record created are two distinct action texts. This map holds
     * only ACTION when it is passed on.
     */
    fun trackPaymentRecordAdded(context: Context) {
        try {
            hashMapOf<String, Any>().apply {
                put("ACTION", "Add payment record")
                BatchAnalytics.trackBatch(this, context)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * The integer flag is sent as a string: for example, 1 becomes "1".
     */
    fun trackStructureCreated(context: Context, ezEmiAllowed: Int) {
        try {
            hashMapOf<String, Any>().apply {
                put("ACTION", "Structure created")
                put("ezEMIAllowed", ezEmiAllowed.toString())
                BatchAnalytics.trackBatch(this, context)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * The caller's entries are copied after ACTION is set, so a caller key named ACTION replaces
     * Pay Full Fees. The caller's map is only read, and the event uses the new map.
     */
    fun trackPayFullFees(context: Context, properties: HashMap<String, String>) {
        try {
            hashMapOf<String, Any>().apply {
                put("ACTION", "Pay Full Fees")
                properties.forEach { (key, value) -> put(key, value) }
                BatchAnalytics.trackBatch(this, context)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * Same copy rule as trackPayFullFees: the extra fields are added after the fixed ACTION and
     * can overwrite it.
     */
    fun trackEmiWithEzCred(context: Context, properties: HashMap<String, String>) {
        try {
            hashMapOf<String, Any>().apply {
                put("ACTION", "EMI with EzCred")
                properties.forEach { (key, value) -> put(key, value) }
                BatchAnalytics.trackBatch(this, context)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    fun trackPaymentRecordCreated(context: Context) {
        try {
            hashMapOf<String, Any>().apply {
                put("ACTION", "Payment record created")
                BatchAnalytics.trackBatch(this, context)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * The key here is ezEMIActive, while the structure methods send ezEMIAllowed.
     */
    fun trackPaymentRecordDeleted(context: Context, ezEmiActive: Int) {
        try {
            hashMapOf<String, Any>().apply {
                put("ACTION", "Payment record deleted")
                put("ezEMIActive", ezEmiActive.toString())
                BatchAnalytics.trackBatch(this, context)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * Same copy rule as trackPayFullFees, so a caller ACTION entry wins over Payment record saved.
     */
    fun trackPaymentRecordSaved(context: Context, properties: HashMap<String, String>) {
        try {
            hashMapOf<String, Any>().apply {
                put("ACTION", "Payment record saved")
                properties.forEach { (key, value) -> put(key, value) }
                BatchAnalytics.trackBatch(this, context)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    fun trackPaymentStructureDeleted(context: Context, ezEmiAllowed: Int) {
        try {
            hashMapOf<String, Any>().apply {
                put("ACTION", "Payment structure deleted")
                put("ezEMIAllowed", ezEmiAllowed.toString())
                BatchAnalytics.trackBatch(this, context)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    fun trackStructureSaved(context: Context, properties: HashMap<String, String>) {
        try {
            hashMapOf<String, Any>().apply {
                put("ACTION", "Structure saved")
                properties.forEach { (key, value) -> put(key, value) }
                BatchAnalytics.trackBatch(this, context)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * The source value is sent unchanged under the lowercase key source.
     */
    fun trackViewEmiSchemes(context: Context, source: String) {
        try {
            hashMapOf<String, Any>().apply {
                put("ACTION", "View EMI schemes")
                put("source", source)
                BatchAnalytics.trackBatch(this, context)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }
}
