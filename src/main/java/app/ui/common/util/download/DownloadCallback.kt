/*
 * Reports a finished download's file path or a failure message.
 */
package app.ui.common.util.download

interface DownloadCallback {

    fun onDownloadSucceeded(downloadFilePath: String)

    fun onDownloadFailed(errorMessage: String)
}
