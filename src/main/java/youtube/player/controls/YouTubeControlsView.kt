/*
 * Drives a custom control panel over a YouTube player: it finds the panel's views inside playerUi,
 * wires their clicks to player calls and updates them from player events. Construction registers a
 * PlayerTracker, an AutoHideController and the seek bar as player listeners, and the tracker's
 * state, current second and duration are what the play/pause, skip and end-of-video logic read.
 * Fullscreen toggles go through the YouTubePlayerView, whose enter and exit callbacks then resize
 * views, set window flags and switch orientation on the host activity. A speed popup is built once
 * while the views are bound, and picking an entry sets the player's playback rate and the speed
 * label.
 */
package youtube.player.controls

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.common.youtube.player.views.YouTubePlayerView
import app.ui.common.youtube.ui.views.YouTubePlayerSeekBar
import app.ui.tutor.batchdetails.resources.ytcustom.YTPlayerActivity
import co.thanos.ykzsw.R
import app.ui.common.youtube.player.PlayerState
import app.ui.common.youtube.player.YouTubePlayerApi
import app.ui.common.youtube.player.listeners.BasePlayerView
import app.ui.common.youtube.player.listeners.PlayerEventListener
import app.ui.common.youtube.player.utils.PlayerTracker
import app.ui.common.youtube.ui.utils.AutoHideController
import app.ui.common.youtube.ui.views.SeekBarListener
import app.player.subscriber.PlaybackOption
import app.player.subscriber.PopupMenuClickListener
import app.ui.common.util.booleanToVisibility

/**
 * The fullscreen callbacks and the back button cast context to YTPlayerActivity, and
 * onCurrentSecond casts it to Activity, so any other kind of Context throws ClassCastException
 * there.
 */
class YouTubeControlsView(val context: Context,
                          val playerUi: View,
                          private val youTubePlayer: YouTubePlayerApi,
                          private val youTubePlayerView: YouTubePlayerView,
                          val listner: ControlsListener,
                          private val speedEnabled: Boolean) : BasePlayerView(), PlayerEventListener {

    companion object

    /**
     * Receives true when playback starts or onReady resumes a paused player, and false on pause,
     * buffering or an unstarted player.
     */
    interface ControlsListener {
        fun onPlaybackChanged(isPlaying: Boolean)
    }

    /**
     * Registered as a player listener in init; the play/pause, skip and end-of-video logic read
     * its state, currentSecond and videoDuration rather than keeping their own copies.
     */
    private val playerTracker = PlayerTracker()
    private var playPauseButton: ImageView? = null
    private var forwardButton: ImageView? = null
    private var rewindButton: ImageView? = null
    private var seekBar: YouTubePlayerSeekBar? = null
    private var fullscreenIcon: ImageView? = null
    private var fullscreenContainer: LinearLayout? = null
    private var fullscreenButton: ImageView? = null
    private var fullscreenStateText: TextView? = null
    private var speedText: TextView? = null
    var panel: View? = null

    private var autoHideController: AutoHideController? = null
    private var speedPopup: PopupWindow? = null
    private var selectedSpeed: PlaybackOption? = null
    private var speedContainer: LinearLayout? = null

    /**
     * Tracks whether fullscreen was requested from these controls: each fullscreen click flips it,
     * and the back button resets it to false when it leaves fullscreen.
     */
    var panelVisible = false
    private var speedOptions = ArrayList<PlaybackOption>()

    /**
     * Speeds below normal are stored as 1 here, e.g. choosing 0.5 leaves this at 1 while the
     * player itself gets 0.5.
     */
    private var playbackRate: Float = 1f

    /**
     * bindViews finds the views, wires every click and builds the speed popup, all at construction
     * time.
     */
    init {
        youTubePlayer.addListener(playerTracker)
        bindViews(playerUi)
    }

    /**
     * Only a player the tracker already reports as PAUSED is resumed when it becomes ready; any
     * other state is left alone.
     */
    override fun onReady(youTubePlayer: YouTubePlayerApi) {
        if (playerTracker.state == PlayerState.PAUSED) {
            listner.onPlaybackChanged(true)
            youTubePlayer.play()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCurrentSecond(youTubePlayer: YouTubePlayerApi, second: Float) {
        // Within one second of the end the host activity is closed, so the player never sits on
        // the end screen. The test waits until the duration is known.
        if (playerTracker.videoDuration > 0f && playerTracker.videoDuration - second <= 1f) {
            (context as Activity).onBackPressed()
        }
    }

    /**
     * setBuffering(false) makes the skip buttons visible, so the two visibility lines that follow
     * must come after it to hide them again in every state other than PLAYING.
     */
    override fun onStateChange(youTubePlayer: YouTubePlayerApi, state: PlayerState) {
        if (state != PlayerState.BUFFERING) {
            setBuffering(false)
        }

        rewindButton?.visibility = booleanToVisibility(state == PlayerState.PLAYING)
        forwardButton?.visibility = booleanToVisibility(state == PlayerState.PLAYING)

        when (state) {

            PlayerState.PLAYING -> {
                listner.onPlaybackChanged(true)
                playPauseButton?.background = ContextCompat.getDrawable(context, R.drawable.ic_exo_pause_48)
                // While playing, the panel background becomes transparent; no other state here
                // restores it.
                panel?.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
            }

            PlayerState.PAUSED -> {
                listner.onPlaybackChanged(false)
                playPauseButton?.background = ContextCompat.getDrawable(context, R.drawable.ic_exo_play_48)
                panel?.requestFocus()
            }

            PlayerState.BUFFERING -> {
                listner.onPlaybackChanged(false)
                setBuffering(true)
            }

            // An unstarted player is handled like buffering, showing the spinner and hiding the
            // playback buttons.
            PlayerState.UNSTARTED -> {
                listner.onPlaybackChanged(false)
                setBuffering(true)
            }

            else -> {
            }
        }
    }

    /**
     * The icon, the state text and the container all toggle fullscreen the same way; panelVisible
     * is flipped right after the request, before the enter or exit callback runs.
     */
    private fun onFullscreenButtonClick(view: View) {
        if (panelVisible) {
            youTubePlayerView.exitFullScreen()
        } else {
            youTubePlayerView.enterFullScreen()
        }

        panelVisible = !panelVisible
    }

    private fun onFullscreenStateClick(view: View) {
        if (panelVisible) {
            youTubePlayerView.exitFullScreen()
        } else {
            youTubePlayerView.enterFullScreen()
        }

        panelVisible = !panelVisible
    }

    private fun onFullscreenContainerClick(view: View) {
        if (panelVisible) {
            youTubePlayerView.exitFullScreen()
        } else {
            youTubePlayerView.enterFullScreen()
        }

        panelVisible = !panelVisible
    }

    /**
     * Resets the icon and label, makes both the control overlay and the player view fill their
     * parent, forces the window out of fullscreen and locks the activity to portrait.
     */
    override fun onFullscreenExit() {
        fullscreenIcon?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.exo_controls_fullscreen_enter))
        playerUi.findViewById<View>(R.id.controls_container)
                .findViewById<TextView>(R.id.tv_fullscreen_state).text = context.getString(R.string.fullscreen)
        val uiParams = playerUi.layoutParams
        uiParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        uiParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        playerUi.layoutParams = uiParams
        val playerViewParams = youTubePlayerView.layoutParams
        playerViewParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        playerViewParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        youTubePlayerView.layoutParams = playerViewParams
        (context as YTPlayerActivity).window.setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        context.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Unlike exit, only the overlay's layout params are changed; the player view's params stay as
     * they are, and the activity is locked to landscape.
     */
    override fun onFullscreenEnter() {
        fullscreenIcon?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.exo_controls_fullscreen_exit))
        playerUi.findViewById<View>(R.id.controls_container)
                .findViewById<TextView>(R.id.tv_fullscreen_state).text = context.getString(R.string.exit_fullscreen)
        val uiParams = playerUi.layoutParams
        uiParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        uiParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        playerUi.layoutParams = uiParams
        (context as YTPlayerActivity).window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        context.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    /**
     * Tapping the empty panel shows or hides the controls through the auto-hide controller.
     */
    private fun onPanelClick(view: View) {
        autoHideController?.toggleVisibility()
    }

    /**
     * In fullscreen, back only leaves fullscreen and resets panelVisible; otherwise it goes to the
     * activity's own back handling.
     */
    private fun onBackClick(view: View) {
        if (youTubePlayerView.isFullScreen()) {
            youTubePlayerView.exitFullScreen()
            panelVisible = false
        } else {
            (context as YTPlayerActivity).onBackPressed()
        }
    }

    /**
     * selectedSpeed starts at index 1, the 1X entry, which is the row showSpeedMenu clicks once it
     * is built.
     */
    private fun initSpeedOptions() {
        speedOptions = ArrayList()
        speedOptions.add(PlaybackOption(0.5f, "0.5X"))
        speedOptions.add(PlaybackOption(1f, "1X NORMAL"))
        speedOptions.add(PlaybackOption(1.25f, "1.25X"))
        speedOptions.add(PlaybackOption(1.5f, "1.5X"))
        speedOptions.add(PlaybackOption(2f, "2X"))

        selectedSpeed = speedOptions[1]

    }

    private fun bindViews(uiController: View) {
        panel = uiController.findViewById(R.id.panel)
        fullscreenIcon = uiController.findViewById<View>(R.id.controls_container)
                .findViewById(R.id.iv_fullscreen)
        fullscreenStateText = uiController.findViewById<View>(R.id.controls_container)
                .findViewById(R.id.tv_fullscreen_state)
        autoHideController = AutoHideController(uiController.findViewById<View>(R.id.controls_container))
        autoHideController?.let { youTubePlayer.addListener(it) }
        seekBar = uiController.findViewById(R.id.youtube_player_seekbar)
        forwardButton = uiController.findViewById<View>(R.id.controls_container)
                .findViewById(R.id.exo_ffwd)
        rewindButton = uiController.findViewById<View>(R.id.controls_container)
                .findViewById(R.id.exo_rew)
        speedText = uiController.findViewById<View>(R.id.controls_container)
                .findViewById(R.id.tv_speed)
        speedContainer = uiController.findViewById<View>(R.id.controls_container)
                .findViewById(R.id.ll_speed)
        playPauseButton = uiController.findViewById<View>(R.id.controls_container)
                .findViewById(R.id.play_pause_button)
        fullscreenButton = uiController.findViewById<View>(R.id.controls_container)
                .findViewById(R.id.iv_fullscreen)
        fullscreenContainer = uiController.findViewById<View>(R.id.controls_container)
                .findViewById(R.id.ll_fullscreen)
        // The speed control stays hidden unless speedEnabled is true, though its popup is still
        // built.
        uiController.findViewById<View>(R.id.controls_container)
                .findViewById<LinearLayout>(R.id.ll_speed).visibility = booleanToVisibility(speedEnabled)
        // initSpeedOptions must run before bindListeners, because bindListeners calls
        // showSpeedMenu, which builds one row per option and clicks the selected one.
        initSpeedOptions()
        bindListeners()
    }

    private fun bindListeners() {
        // The controls fade out after 3000 ms, using a 50 ms animation.
        autoHideController?.setAnimationDuration(50)
        autoHideController?.setFadeOutDelay(3000)
        playPauseButton?.setOnClickListener { onPlayPauseClick(it) }
        fullscreenButton?.setOnClickListener { onFullscreenButtonClick(it) }
        fullscreenStateText?.setOnClickListener { onFullscreenStateClick(it) }
        fullscreenContainer?.setOnClickListener { onFullscreenContainerClick(it) }
        forwardButton?.setOnClickListener { onForwardClick(it) }
        rewindButton?.setOnClickListener { onRewindClick(it) }
        panel?.setOnClickListener { onPanelClick(it) }
        playerUi.findViewById<View>(R.id.controls_container).findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackClick(it) }
        seekBar?.let { youTubePlayer.addListener(it) }
        // Seeks the user makes on the bar are passed straight to the player in seconds.
        seekBar?.setYoutubePlayerSeekBarListener(object : SeekBarListener {
            override fun seekTo(progressInSec: Float) {
                youTubePlayer.seekTo(progressInSec)
            }
        })

        speedContainer?.setOnClickListener { onSpeedContainerClick(it) }
        showSpeedMenu()
    }

    /**
     * Builds the popup but does not display it; onSpeedContainerClick displays it. Without a speed
     * container, no popup is built and no speed is applied.
     */
    private fun showSpeedMenu() {
        if (speedContainer == null) return

        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(R.layout.horizontal_popup_menu, null)

        speedPopup = PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        speedPopup?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Rows get ids menuStart plus their index, e.g. a menuStart of 42 gives ids 42 to 46, and
        // the same offset goes to the listener, whose dataProvider returns null for any index
        // outside the list.
        val menuStart = randomId()

        var selectedView: View? = null

        val listener = PopupMenuClickListener(
                dataProvider = { position -> speedOptions.getOrNull(position) },
                action = { selection -> applySpeed(selection) },
                idOffset = menuStart,
                popupWindow = speedPopup)

        layout.findViewById<LinearLayout>(R.id.menu_container)?.removeAllViews()

        for ((i, listItem) in speedOptions.withIndex()) {
            val view = inflater.inflate(R.layout.menu_item_simple_tv, layout.findViewById<LinearLayout>(R.id.menu_container), false)
            view.id = i + menuStart
            if (view is TextView) view.text = listItem.label
            view.setOnClickListener(listener)
            layout.findViewById<LinearLayout>(R.id.menu_container)?.addView(view)

            if (listItem == selectedSpeed) selectedView = view
        }

        // Clicks the row of the current selection, so the default speed goes through the same
        // listener as a user tap.
        selectedView?.performClick()
    }

    /**
     * Math.random() is in [0, 1), so the result is an integer from 7 to 106 after truncation.
     */
    private fun randomId(): Int {
        return (100 * Math.random() + 7).toInt()
    }

    /**
     * A null option changes nothing, and a null speed falls back to 1. The label shows only the
     * first word of the option label, e.g. "1X NORMAL" becomes "1X" before it is formatted into
     * R.string.speed.
     */
    private fun applySpeed(s: PlaybackOption?) {
        s?.let {
            var speed = when {
                it.speed == null -> 1f
                else -> it.speed
            }
            youTubePlayer.setPlaybackRate(speed)
            playbackRate = if (speed <= 1f) 1f else speed
            speedText?.text = context.getString(R.string.speed, it.label?.split(" ")?.getOrNull(0))
            selectedSpeed = s
        }
    }

    private fun onSpeedContainerClick(it: View) {
        // The popup is anchored at the bottom of the window that holds the seek bar.
        speedPopup?.showAtLocation(seekBar, Gravity.BOTTOM, 0, 0)
    }

    /**
     * Only PLAYING and PAUSED are handled, so taps while buffering or unstarted do nothing. The
     * play icon is set at once on pause, while the pause icon waits for the PLAYING state change.
     */
    private fun onPlayPauseClick(view: View) {
        if (playerTracker.state == PlayerState.PLAYING) {
            playPauseButton?.background = ContextCompat.getDrawable(context, R.drawable.ic_exo_play_48)
            youTubePlayer.pause()
        } else if (playerTracker.state == PlayerState.PAUSED) {
            youTubePlayer.play()
        }
    }

    private fun onForwardClick(view: View?) {
        if (playerTracker.state == PlayerState.PLAYING) {
            // Skips ahead 10 s, capped one second before the end; e.g. at 95 s of 100 s it seeks
            // to 99, which falls inside onCurrentSecond's one-second window and triggers the back
            // press.
            youTubePlayer.seekTo((playerTracker.currentSecond + 10f).coerceAtMost(playerTracker.videoDuration - 1))
        }
    }

    private fun onRewindClick(view: View?) {
        if (playerTracker.state == PlayerState.PLAYING) {
            // Skips back 10 s without going below zero, e.g. 4 s seeks to 0.
            youTubePlayer.seekTo((playerTracker.currentSecond - 10f).coerceAtLeast(0f))
        }
    }

    /**
     * The buttons are set INVISIBLE rather than GONE, so they keep their layout space. The seek
     * bar's buffering progress is switched on here but not off in the else branch.
     */
    internal fun setBuffering(isBuffering: Boolean) {
        playerUi.findViewById<View>(R.id.controls_container)
                .findViewById<ProgressBar>(R.id.pb_buffer).visibility = booleanToVisibility(isBuffering)

        if (isBuffering) {
            forwardButton?.visibility = View.INVISIBLE
            rewindButton?.visibility = View.INVISIBLE
            playPauseButton?.visibility = View.INVISIBLE
            seekBar?.setShowBufferingProgress(true)
        } else {
            forwardButton?.visibility = View.VISIBLE
            rewindButton?.visibility = View.VISIBLE
            playPauseButton?.visibility = View.VISIBLE
        }
    }
}
