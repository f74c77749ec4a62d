// Stand-in for the JW Player SDK's deprecated com.longtailvideo.jwplayer.ExperimentalAPI: its list of ad obstruction views.
package com.longtailvideo.jwplayer;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class ExperimentalAPI {
    public final List<View> obstructions = new ArrayList<>();
}
