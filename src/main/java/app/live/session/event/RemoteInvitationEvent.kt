/*
 * A bus event wrapping an Agora RTM RemoteInvitation, which may be null.
 */
package app.live.session.event

import io.agora.rtm.RemoteInvitation

class RemoteInvitationEvent(var invitation: RemoteInvitation?) : AgoraChatEvent()
