// Stand-in for the JW Player SDK's licence check result as the script bridge sees it.
package video.player.sdk.bridge.validation;

public enum Validation {
    VALID,
    INVALID
}
