// Stand-in for the screen-recording analytics SDK's ScreenLogger: takes screen names and events and records nothing.
package com.screenlogger.sdk;

public final class ScreenLogger {
    private ScreenLogger() {
    }

    public static void logEvent(String eventName) {
    }

    public static void logScreen(String screenName) {
    }
}
