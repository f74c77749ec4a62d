package app.rtc;

/**
 * A member of a room, as RoomListener lists them.
 */
public class Participant {
}
