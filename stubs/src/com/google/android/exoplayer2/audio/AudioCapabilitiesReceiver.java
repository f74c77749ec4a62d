// Stand-in for ExoPlayer 2.10's com.google.android.exoplayer2.audio.AudioCapabilitiesReceiver: watches HDMI audio plug broadcasts and reports changed capabilities.
package com.google.android.exoplayer2.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

public final class AudioCapabilitiesReceiver {

    public interface Listener {
        void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities);
    }

    private final Context context;
    private final Listener listener;
    /**
     * The receiver is built on every API level here; ExoPlayer builds it only on API 21 and above,
     * and below that it listens to nothing and reports the default capabilities.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isInitialStickyBroadcast()) {
                onNewAudioCapabilities(AudioCapabilities.getCapabilities(intent));
            }
        }
    };
    private AudioCapabilities audioCapabilities;
    private boolean registered;

    public AudioCapabilitiesReceiver(Context context, Listener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
    }

    /** Starts listening and returns the current capabilities. */
    public AudioCapabilities register() {
        Intent sticky = context.registerReceiver(receiver, new IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG));
        registered = true;
        audioCapabilities = AudioCapabilities.getCapabilities(sticky);
        return audioCapabilities;
    }

    /**
     * Calls that come before register(), or that repeat, do nothing here. ExoPlayer calls
     * unregisterReceiver whenever it built a receiver, and Android rejects an unregistered
     * receiver with an IllegalArgumentException.
     */
    public void unregister() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    private void onNewAudioCapabilities(AudioCapabilities newCapabilities) {
        if (!newCapabilities.equals(audioCapabilities)) {
            audioCapabilities = newCapabilities;
            listener.onAudioCapabilitiesChanged(newCapabilities);
        }
    }
}
