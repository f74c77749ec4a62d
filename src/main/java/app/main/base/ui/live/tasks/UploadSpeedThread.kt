/*
 * Runs an upload speed test on its own thread: it posts one 256 KiB block of zero bytes in 8 KiB
 * writes, then reports Mbit/s to the view model. The test stops early and reports nothing once
 * signalThread is interrupted; while signalThread is null it always runs to the end.
 */
package app.main.base.ui.live.tasks

import app.livesession.viewmodel.LiveSessionViewModel
import java.net.HttpURLConnection
import java.net.URL

/**
 * Posts a block of bytes to the stream URL and reports the upload speed in Mbit/s; signalThread is
 * the thread whose interrupt stops the test.
 */
class UploadSpeedThread(
    private val url: String,
    private val viewModel: LiveSessionViewModel
) : Thread() {

    var signalThread: Thread? = null

    override fun run() {
        val payload = ByteArray(256 * 1024)
        val start = System.nanoTime()
        var sent = 0
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 5000
            connection.readTimeout = 5000
            connection.doOutput = true
            connection.requestMethod = "POST"
            // Fixed-length streaming sends the body as it is written instead of buffering it all
            // first, so the timing follows the transfer.
            connection.setFixedLengthStreamingMode(payload.size)
            connection.outputStream.use { out ->
                var offset = 0
                while (offset < payload.size && signalThread?.isInterrupted != true) {
                    val n = minOf(8192, payload.size - offset)
                    out.write(payload, offset, n)
                    offset += n
                }
                sent = offset
            }
            // Reading responseCode waits for the server's reply, so the measured time covers the
            // whole upload.
            connection.responseCode
            connection.disconnect()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Worked: 262,144 bytes in 0.5 s gives 2,097,152 bits / 0.5 / 1e6 ≈ 4.19 Mbit/s.
        val seconds = ((System.nanoTime() - start) / 1e9).coerceAtLeast(0.001)
        if (signalThread?.isInterrupted != true) {
            viewModel.onUploadSpeedResult((sent * 8 / seconds / 1_000_000).toString())
        }
    }
}
