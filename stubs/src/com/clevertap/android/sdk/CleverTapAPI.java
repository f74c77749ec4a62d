// Stand-in for the CleverTap analytics SDK: one client per app that keeps the events pushed to it and sends nothing.
package com.clevertap.android.sdk;

import android.content.Context;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CleverTapAPI {
    private static CleverTapAPI instance;

    private final List<Map.Entry<String, Map<String, Object>>> events = new ArrayList<>();

    private CleverTapAPI() {
    }

    public static synchronized CleverTapAPI getDefaultInstance(Context context) {
        if (instance == null) {
            instance = new CleverTapAPI();
        }
        return instance;
    }

    public synchronized void pushEvent(String eventName, Map<String, Object> eventActions) {
        events.add(new AbstractMap.SimpleImmutableEntry<>(eventName, new HashMap<>(eventActions)));
    }

    /** The events pushed so far, oldest first: each name with a copy of its properties. */
    public synchronized List<Map.Entry<String, Map<String, Object>>> pushedEvents() {
        return new ArrayList<>(events);
    }

    public void pushProfile(Map<String, Object> profile) {
    }

    public void pushFcmRegistrationId(String fcmId, boolean register) {
    }
}
