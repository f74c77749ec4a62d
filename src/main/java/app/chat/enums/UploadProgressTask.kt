/*
 * Main-thread runnable that reports integer percent 100 * bytesSent / totalBytes to the listener,
 * if set.
 */
package app.chat.enums

import app.ui.common.util.UploadCallback

class UploadProgressTask(
    val bytesSent: Long,
    val totalBytes: Long,
    val listener: UploadCallback?
) : Runnable {

    override fun run() {
        listener?.onProgress(100 * bytesSent / totalBytes)
    }
}
