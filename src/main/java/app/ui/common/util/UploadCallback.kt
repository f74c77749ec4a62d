/*
 * Reports an upload's progress and its resulting attachment or exception.
 */
package app.ui.common.util

import app.data.model.notices.history.Attachment

interface UploadCallback {

    fun onProgress(progress: Long)

    fun onSuccess(attachment: Attachment)

    fun onFailure(exception: Exception)
}
