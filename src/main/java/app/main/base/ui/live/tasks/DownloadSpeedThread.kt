/*
 * Runs a download speed test on its own thread: it reads the URL to the end `attempts` times in a
 * row, sums the bytes, and reports Mbit/s to the view model unless the thread was interrupted.
 */
package app.main.base.ui.live.tasks

import app.livesession.viewmodel.LiveSessionViewModel
import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads from the stream's base URL and reports the speed in Mbit/s with the bytes read.
 */
class DownloadSpeedThread(
    private val url: String,
    private val viewModel: LiveSessionViewModel,
    private val attempts: Int
) : Thread() {

    override fun run() {
        var bytes = 0
        val start = System.nanoTime()
        try {
            repeat(attempts) {
                val connection = URL(url).openConnection() as HttpURLConnection
                connection.connectTimeout = 5000
                connection.readTimeout = 5000
                connection.inputStream.use { input ->
                    val buffer = ByteArray(8192)
                    // Checking the interrupt flag between buffers lets the caller stop a long
                    // read, and a stopped test reports nothing.
                    while (!isInterrupted) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        bytes += read
                    }
                }
                connection.disconnect()
            }
        } catch (e: Exception) {
            // An exception on any attempt skips the remaining ones, and the bytes read before it
            // are still reported.
            e.printStackTrace()
        }
        // Worked: 5,000,000 bytes in 2 s gives 40,000,000 bits / 2 / 1e6 = 20.0 Mbit/s; the 1 ms
        // floor keeps the division off zero.
        val seconds = ((System.nanoTime() - start) / 1e9).coerceAtLeast(0.001)
        if (!isInterrupted) {
            viewModel.onDownloadSpeedResult((bytes * 8 / seconds / 1_000_000).toString(), bytes)
        }
    }
}
