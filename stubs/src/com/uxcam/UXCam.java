// Stand-in for the UXCam session-recording SDK: records nothing and uploads nothing.
package com.uxcam;

import java.util.Map;

public final class UXCam {
    private UXCam() {
    }

    public static void logEvent(String event, Map<String, ?> properties) {
    }

    public static void stopSessionAndUploadData() {
    }
}
