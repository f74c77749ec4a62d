/*
 * Callbacks for data channel messages, state changes and buffered-amount changes, each passing a
 * transceiverUuid.
 */
package app.rtc;

import org.webrtc.DataChannel;

public interface DataChannelListener {
    void onMessage(DataChannel.Buffer buffer, String transceiverUuid);
    void onStateChange(DataChannel.State state, String transceiverUuid);
    void onBufferedAmountChange(long previousAmount, String transceiverUuid);
}
