/*
 * Holds a uid and an active flag, which default to empty and false.
 */
package app.room.model

class RoomSelection(
        var uid: String = "",
        var isActive : Boolean = false
)
