// Stand-in for the JW Player SDK's licence validator of script features: it cannot verify a licence, so it allows no licensed feature.
package video.player.sdk.bridge.validation;

import android.content.Context;

public final class ApplicationComponent {
    private ApplicationComponent() {
    }

    public static boolean isValid(Context context, EventArg feature, Validation validation) {
        return false;
    }
}
