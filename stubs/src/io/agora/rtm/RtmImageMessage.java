// Stand-in for Agora RTM's io.agora.rtm.RtmImageMessage: an image message (never sent on this machine).
package io.agora.rtm;

public class RtmImageMessage extends RtmMessage {
}
