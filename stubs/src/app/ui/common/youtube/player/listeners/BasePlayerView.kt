// Stand-in for the YouTube IFrame player library's full-screen listener, as a base for player overlays.
package app.ui.common.youtube.player.listeners

abstract class BasePlayerView {
    open fun onFullscreenEnter() {}
    open fun onFullscreenExit() {}
}
