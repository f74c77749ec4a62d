/*
 * Plays a bundled new-message sound through a reusable MediaPlayer, gated by a sound flag.
 */
package app.ui.live.common

import android.content.Context
import android.media.MediaPlayer
import co.thanos.ykzsw.R

class NewMessageSoundPlayer(private val context: Context) {
    private var mediaPlayer: MediaPlayer? = null
    var isChatEnabled: Boolean = true
    var isSoundEnabled: Boolean = true

    /**
     * Releases any previous player before creating another; if creation throws, the player stays
     * null and play does nothing.
     */
    fun createPlayer() {
        mediaPlayer?.release()
        mediaPlayer = null
        try {
            mediaPlayer = MediaPlayer.create(context, R.raw.new_message_sound)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing before createPlayer has succeeded; isChatEnabled is not consulted here.
     */
    fun play() {
        if (isSoundEnabled) {
            mediaPlayer?.start()
        }
    }
}
