/*
 * Samples the device-wide TrafficStats counters at initialize and again at stop, and keeps the
 * differences as the session's received and sent bytes.
 */
package app.main.base.ui.live.utils

import android.content.Context
import android.net.TrafficStats
import android.os.SystemClock

/**
 * Measures the device's traffic over the session: bytes received and sent since initialize.
 */
class SpeedTester {
    private var startRx = 0L
    private var startTx = 0L
    private var startTime = 0L
    var receivedBytes = 0L
        private set
    var sentBytes = 0L
        private set
    var running = false
        private set

    fun initialize(context: Context) {
        // TrafficStats returns a negative total when counting is unsupported; such a value is
        // taken as 0.
        startRx = TrafficStats.getTotalRxBytes().coerceAtLeast(0)
        startTx = TrafficStats.getTotalTxBytes().coerceAtLeast(0)
        startTime = SystemClock.elapsedRealtime()
        running = true
    }

    fun stop() {
        // A second stop, or a stop before initialize, leaves the earlier results unchanged.
        if (!running) return
        running = false
        receivedBytes = (TrafficStats.getTotalRxBytes() - startRx).coerceAtLeast(0)
        sentBytes = (TrafficStats.getTotalTxBytes() - startTx).coerceAtLeast(0)
    }
}
