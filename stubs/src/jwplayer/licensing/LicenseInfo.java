// Stand-in for the JW Player SDK's resolved licence: edition, check result and the key payload. This stand-in cannot verify a key, so every key resolves as invalid.
package jwplayer.licensing;

import video.player.sdk.bridge.validation.Validation;

public final class LicenseInfo {
    public final Edition edition;
    public final Validation validation;
    public final String payload;

    private LicenseInfo(Edition edition, Validation validation, String payload) {
        this.edition = edition;
        this.validation = validation;
        this.payload = payload;
    }

    /** The key is kept as the payload; no edition is granted. */
    public static LicenseInfo resolve(String key) {
        return new LicenseInfo(Edition.INVALID, Validation.INVALID, key);
    }
}
