// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.source.MediaSourceEventListener: hears a media source's load events.
package com.google.android.exoplayer2.source;

public interface MediaSourceEventListener {
}
