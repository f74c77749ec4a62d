/*
 * Gson model of a chat member, which RoomFragment also builds by hand for each list row. Fields
 * default to empty strings and false.
 */
package app.room.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ChatUser2 {
    @SerializedName("id")
    @Expose
    var id : String? = ""

    @SerializedName("name")
    @Expose
    var name : String? = ""

    @SerializedName("imageUrl")
    @Expose
    var imageUrl : String? = ""

    @SerializedName("platform")
    @Expose
    var platform : String? = ""

    /**
     * Nullable; RoomAdapter shows the admin label only when it is true.
     */
    @SerializedName("isTutor")
    @Expose
    var isTutor : Boolean? = false
}
