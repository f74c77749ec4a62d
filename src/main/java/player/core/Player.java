package player.core;

/**
 * A media provider as the web player drives it. Positions and durations in the JS getters are in
 * seconds; track and quality lists are JSON strings.
 */
public interface Player {

    boolean supports(String source);

    void load(String providerId, String url, String mimeType, String title, String drm, boolean live, float startTime, boolean autostart, float playbackRate);

    void play();

    void pause();

    void stop();

    boolean setFullscreen(boolean fullscreen);

    void seek(float position);

    void mute(boolean muted);

    void setPlaybackRate(float rate);

    void setCurrentQuality(int index);

    float getCurrentPositionJS();

    float getPositionJS();

    float getDurationJS();

    String getQualityLevels();

    int getBufferPercentage();

    String getAudioTracks();

    int getCurrentAudioTrack();

    void setCurrentAudioTrack(int index);

    void setSubtitlesTrack(int index);

    int getTickInterval();

    boolean isAudioFile();

    String getProviderId();

    void setProviderId(String providerId);
}
