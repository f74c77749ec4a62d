// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.analytics.AnalyticsListener: receives a player's analytics events.
package com.google.android.exoplayer2.analytics;

public interface AnalyticsListener {
}
