// Stand-in for Agora RTM's io.agora.rtm.RtmFileMessage: a file message (never sent on this machine).
package io.agora.rtm;

public class RtmFileMessage extends RtmMessage {
}
