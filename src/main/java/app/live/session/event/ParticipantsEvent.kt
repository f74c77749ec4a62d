/*
 * A bus event carrying a list of participant ID strings.
 */
package app.live.session.event

class ParticipantsEvent(var participantIds: List<String>) : AgoraChatEvent()
