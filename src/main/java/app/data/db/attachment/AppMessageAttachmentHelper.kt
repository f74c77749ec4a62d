package app.data.db.attachment

import android.content.Context
import android.content.SharedPreferences

/**
 * Keeps the attachment paths in their own preferences file, so clearing them leaves the session
 * untouched.
 */
class AppMessageAttachmentHelper(context: Context) : MessageAttachmentHelper {

    private val store: SharedPreferences =
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    override fun getStringResource(name: Int): String {
        return store.getString(name.toString(), "") ?: ""
    }

    override fun setPathValue(pathValue: Int, path: String) {
        store.edit().putString(pathValue.toString(), path).apply()
    }

    override fun clearCache() {
        store.edit().clear().apply()
    }

    companion object {
        private const val FILE_NAME = "message_attachments"
    }
}
