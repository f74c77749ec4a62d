/*
 * Implements the PlayerHost operations by building JavaScript source strings and handing each one
 * to evaluator.send; the only state is the two references passed to the constructor. String.format
 * splices the arguments in verbatim, so callers must pass event names and values already written
 * as JavaScript literals, quoted where needed.
 */
package jwplayer.webview;

public final class WebViewJsBridge implements PlayerHost {
  public static final String[] EVENT_NAMES = {"open", "close", "play"};

  public final PlayerBridge evaluator;
  public final PlayerControls playerControls;

  public WebViewJsBridge(PlayerBridge evaluator, PlayerControls playerControls) {
    this.evaluator = evaluator;
    this.playerControls = playerControls;
  }

  @Override
  public final void sendEvent(String eventName, String json) {
    evaluator.send(String.format("jwTriggerEvent(%s, %s);", eventName, json));
  }

  @Override
  public final PlayerControls getControls() {
    return playerControls;
  }

  @Override
  public final void close() {
    // Each name carries its own single quotes because notifyPlaylist inserts it unquoted; both
    // lists are reset to an empty array with index 0.
    notifyPlaylist("'qualityLevels'", "[]", "0");
    notifyPlaylist("'audioTracks'", "[]", "0");
  }

  @Override
  public final void setActive(boolean active) {
    // An inactive host gets an inline display: table on the control bar, while an active one gets
    // an empty style attribute, which clears any earlier inline style.
    String style = active ? "" : "display: table";
    evaluator.send(
        String.format(
            "document.querySelector('.jw-controlbar').setAttribute('style', '%s');", style));
  }

  @Override
  public final void callEvent(String eventName, String callback, String delim, String callbackName) {
    evaluator.send(
        String.format("jwTriggerEvent(%s, %s, %s, %s);", eventName, callback, delim, callbackName));
  }

  @Override
  public final void setMuted(boolean muted) {
    String display = muted ? "" : "none";
    evaluator.send(
        String.format(
            "document.querySelector('.jw-controlbar .jw-icon-fullscreen').style.display = '%s';",
            display));
  }

  @Override
  public final void restart() {
    // The id check stops repeated calls from appending a second style element. destroy looks up
    // the same id to remove it, so the two ids must stay in step.
    String hideCaptionButton =
        "if (document.getElementById('captions-hider') == undefined) {"
            + "  var styleEl = document.createElement('style');"
            + "  styleEl.id = 'captions-hider';"
            + "  document.head.appendChild(styleEl);"
            + "  styleEl.sheet.insertRule('.jw-captions.jw-captions-enabled { display: none; }', 0);"
            + "}";
    evaluator.send(hideCaptionButton);
  }

  @Override
  public final void destroy() {
    String showCaptionButton =
        "var styleEl = document.getElementById('captions-hider');"
            + "if (styleEl != undefined) { document.head.removeChild(styleEl); }";
    evaluator.send(showCaptionButton);
  }

  @Override
  public final void setAutoplay(boolean autoplay) {
    String display = autoplay ? "" : "block";
    evaluator.send(
        String.format(
            "document.querySelector('.jw-preview').style.display = '%s';", display));
  }

  @Override
  public final void notifyPlaylist(String eventName, String jsonPlaylist, String index) {
    evaluator.send(String.format("jwTriggerEvent(%s, %s, %s);", eventName, jsonPlaylist, index));
  }
}
