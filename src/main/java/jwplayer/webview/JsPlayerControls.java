/*
 * Turns each PlayerControls call into one line of JavaScript on playerInstance and hands it to a
 * PlayerBridge. Most methods go through execute, which adds the playerInstance. prefix before
 * bridge.send, while setViewable2 calls bridge.send directly without that prefix. Booleans and
 * numbers are formatted with %s, so seek2(12.5) sends playerInstance.seek(12.5); and
 * setFullscreen2(true) sends playerInstance.setFullscreen(true);.
 */
package jwplayer.webview;

/**
 * Implementation of {@link PlayerControls} contract.
 */
public class JsPlayerControls implements PlayerControls {

    public final PlayerBridge bridge;

    public JsPlayerControls(final PlayerBridge bridge) {
        this.bridge = bridge;
    }

    @Override // PlayerControls
    public final void trigger2(final String event, final String data) {
        // event and data are inserted without quoting, so they must already be JavaScript
        // expressions; JsBridge.quote("ready") gives 'ready', and trigger2 then sends
        // playerInstance.trigger('ready', {});.
        execute(String.format("trigger(%s, %s);", event, data));
    }

    @Override
    public final void play2() {
        execute("play(true);");
    }

    @Override
    public final void stop2() {
        execute("stop();");
    }

    @Override
    public final void setControls2(boolean overlay) {
        execute(String.format("setControls(%s);", overlay));
    }

    @Override
    public final void pause2() {
        execute("pause(true);");
    }

    @Override
    public final void setPlaybackRate2(float rate) {
        execute(String.format("setPlaybackRate(%s);", rate));
    }

    @Override
    public final void setFullscreen2(final boolean in) {
        execute(String.format("setFullscreen(%s);", in));
    }

    @Override
    public final void setViewable2(boolean viewable) {
        bridge.send("setViewable(" + Boolean.toString(viewable) + ");");
    }

    @Override
    public final void seek2(final double position) {
        execute(String.format("seek(%s);", position));
    }

    @Override
    public final void setCaptions(int index) {
        execute(String.format("setCurrentCaptions(%s);", index));
    }

    @Override
    public final void mute() {
        execute("setMute();");
    }

    @Override
    public final void setBackground(boolean transparent) {
        // Sets the background colour of the .jw-wrapper element inside the player's container to
        // transparent or black.
        execute(String.format(
                "getContainer().querySelector('.jw-wrapper').style['background-color'] = '%s';",
                transparent ? "transparent" : "black"));
    }

    @Override
    public final void setQuality(int index) {
        execute(String.format("setCurrentQuality(%s);", index));
    }

    @Override
    public final void setMute2(final boolean enabled) {
        execute(String.format("setMute(%s);", enabled));
    }

    @Override // PlayerControls
    public final void setAudioTrack(int track) {
        execute(String.format("setCurrentAudioTrack(%s);", track));
    }

    /**
     * Adds the playerInstance. prefix and passes the line to PlayerBridge.send, which calls
     * dispatch with both boolean flags set to true and no event arguments.
     */
    public final void execute(final String command) {
        bridge.send(String.format("playerInstance.%s", command));
    }
}
