/*
 * Declares the callbacks through which a WebView player's events reach Java code, one method per
 * event. Every callback except onControlBarVisibilityChanged receives the event's data as a single
 * String that the implementation parses itself, and the interface imposes no order between
 * callbacks. The events cover setup and errors, playlists and items, playback and seeking, quality
 * levels, captions and audio tracks, ads, related content, sharing, fullscreen, mute, viewability
 * and playback rate.
 */
package jwplayer.webview;

/**
 * Consumes events triggered by a WebView player.
 */
public interface PlayerEvents {

    void onPlaylist(String data);

    void onMeta(String data);

    void onFirstFrame(String data);

    void onPlaylistItem(String data);

    void onReady(String data);

    void onControls(String data);

    void onIdle(String data);

    void onLevels(String data);

    void onLevelsChanged(String data);

    void onCaptionsChanged(String data);

    void onVisualQuality(String data);

    void onPlaylistComplete(String data);

    /**
     * Takes a boolean visibility flag rather than a data string, so it needs no parsing.
     */
    void onControlBarVisibilityChanged(boolean visible);

    void onSeeked(String data);

    void onSeek(String data);

    void onBeforeComplete(String data);

    void onComplete(String data);

    void onBeforePlay(String data);

    void onPause(String data);

    void onPlay(String data);

    void onTime(String data);

    void onBuffer(String data);

    void onSetupError(String data);

    void onError(String data);

    void onAudioTracks(String data);

    void onAudioTrackChanged(String data);

    void onCaptionsList(String data);

    void onDisplayClick(String data);

    void onAdSchedule(String data);

    void onAdBreakStart(String data);

    void onAdBreakEnd(String data);

    void onAdImpression(String data);

    void onAdTime(String data);

    void onAdClick(String data);

    void onAdCompanions(String data);

    void onAdSkipped(String data);

    void onAdPlay(String data);

    void onAdPause(String data);

    void onAdComplete(String data);

    void onAdMeta(String data);

    void onAdError(String data);

    void onRelatedOpen(String data);

    void onRelatedClose(String data);

    void onRelatedPlay(String data);

    void onSharingOpen(String data);

    void onSharingClick(String data);

    void onSharingClose(String data);

    void onFullscreen(String data);

    void onMute(String data);

    void onViewable(String data);

    void onWarning(String data);

    void onPlaybackRateChanged(String data);

    void onAdRequest(String data);

    void onAdViewableImpression(String data);

    void onBufferChange(String data);

    void onAdStarted(String data);
}
