// Stand-in for the JW Player SDK's licensed features that a script to the web player may use.
package video.player.sdk.bridge.validation;

public enum EventArg {
    ADVERTISING,
    LOGO,
    SKIN
}
