/*
 * Reports which apps from a given list are installed. The package manager is read on the IO
 * dispatcher, and the matching labels go to a callback on the main thread.
 */
package app.chat.enums

import android.content.Context
import android.content.pm.PackageManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InstalledAppsChecker(private val context: Context) {
    /**
     * Maps every installed package name to its user-visible label. It is called only from the IO
     * context inside isSecure.
     */
    private fun loadAppLabels(): Map<String, String> {
        val installedApplications = context.packageManager.getInstalledApplications(
                PackageManager.GET_META_DATA
        )
        val res = HashMap<String, String>(installedApplications.size)
        installedApplications.forEach {
            res[it.packageName] = context.packageManager.getApplicationLabel(it).toString()
        }
        return res
    }

    /**
     * List entries are matched against package names, not labels, so an entry given as a label is
     * never found. The callback runs once, possibly with an empty list.
     */
    suspend fun isSecure(
            currentEvilApps: ArrayList<String>,
            callback: SecureCheckCallback
    ) {
        withContext(Dispatchers.IO) {
            val appLabels = loadAppLabels()
            // Installed entries are reported by label, falling back to the package name
            val installedEvilApps = currentEvilApps
                    .filter { appLabels.containsKey(it) }
                    .map { appLabels[it] ?: it }
            withContext(Dispatchers.Main) {
                callback.onResult(installedEvilApps)
            }
        }
    }
}
