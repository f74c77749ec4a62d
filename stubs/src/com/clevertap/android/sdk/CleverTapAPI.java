// Stand-in for the CleverTap analytics SDK: one client per app that records nothing and sends nothing.
package com.clevertap.android.sdk;

import android.content.Context;

import java.util.Map;

public class CleverTapAPI {
    private static CleverTapAPI instance;

    private CleverTapAPI() {
    }

    public static synchronized CleverTapAPI getDefaultInstance(Context context) {
        if (instance == null) {
            instance = new CleverTapAPI();
        }
        return instance;
    }

    public void pushEvent(String eventName, Map<String, Object> eventActions) {
    }

    public void pushProfile(Map<String, Object> profile) {
    }

    public void pushFcmRegistrationId(String fcmId, boolean register) {
    }
}
