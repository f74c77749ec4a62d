// Stand-in for Agora RTM's io.agora.rtm.RtmMediaOperationProgress: bytes done of a media upload or download.
package io.agora.rtm;

public class RtmMediaOperationProgress {
    public long totalSize;
    public long currentSize;
}
