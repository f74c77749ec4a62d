/*
 * Provides the single injected DataManager by passing the four injected helpers straight to the
 * base class, while keeping the Context for itself.
 */
package app.data

import android.content.Context
import app.batch.factory.ApiService
import app.batch.factory.context.StoreOverviewView
import app.batch.model.ContentHelper
import app.data.db.attachment.MessageAttachmentHelper
import javax.inject.Inject
import javax.inject.Singleton

/**
 * AppDataManager class extends DataManager
 */

@Singleton
class AppDataManager @Inject constructor(private val mContext: Context,
                                         mPreferencesHelper: StoreOverviewView,
                                         mApiHelper: ApiService,
                                         messageAttachmentHelper: MessageAttachmentHelper,
                                         contentHelper: ContentHelper) : DataManager(mPreferencesHelper, mApiHelper, messageAttachmentHelper, contentHelper) {

    /**
     * Reacts to an expired session only by calling the inherited clearSession.
     */
    override fun onSessionExpired() {
        clearSession()
    }

}
