package jwplayer.webview;

import player.config.PlayerConfig;
import video.player.sdk.webview.presenter.FragmentPresenter;
import video.player.sdk.webview.state.ResolvedState;
import video.player.sdk.webview.state.StateType;

import org.json.JSONArray;

/**
 * Contract for anyone that can communicate with the Web Player and its host.
 */
public interface PlayerView2 {

    void sendEvent(String event, String key);

    void reportError(String error, Exception exception);

    void setVisible(boolean visible);

    void setFullscreen(boolean fullscreen);

    void setQualityListener(QualityListener qualityListener);

    void notifyPlaylist(String uniqueID, JSONArray playlist, int index);

    void notifyQuality(String uniqueID, JSONArray quality, int index);

    void setState(String uniqueID, PlayerState playerState);

    ResolvedState resolveState(StateType stateType);

    StateType getState();

    void setPlaybackRate(String uniqueID, float playbackRate);

    void load(String uniqueID);

    void setProgress(String uniqueID, double position);

    void setTitle(String uniqueID);

    void setSubtitle(String uniqueID);

    void setDuration(String uniqueID, double duration);

    void notifyAdItems(String uniqueID, JSONArray jsonArray, int index);

    void notifyView(String uniqueID, JSONArray view, int index);

    void dismiss();

    void release();

    PlayerConfig getConfig();

    void notifyAdEvent(String uniqueID, JSONArray adEvent, int index);

    void emit(String event, JSONArray data);

    FragmentPresenter getPresenter();

    void show();

    AdSource getAdSource();
}
