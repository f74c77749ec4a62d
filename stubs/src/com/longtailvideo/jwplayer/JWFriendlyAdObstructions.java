// Stand-in for the JW Player SDK's com.longtailvideo.jwplayer.JWFriendlyAdObstructions: views that may cover an ad without counting against viewability.
package com.longtailvideo.jwplayer;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class JWFriendlyAdObstructions {
    private final List<View> views = new ArrayList<>();

    public void add(View view) {
        views.add(view);
    }

    public List<View> getList() {
        return new ArrayList<>(views);
    }
}
