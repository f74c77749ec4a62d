/*
 * Gson model of one chat message: the sending user, message id, text, member id, type and send
 * time. Each field starts with a default that stays when its key is missing from the JSON.
 */
package app.room.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ChatMessage {
    @SerializedName("user")
    @Expose
    var user:ChatUser2? = null

    @SerializedName("_id")
    @Expose
    var id : String? = ""

    @SerializedName("message")
    @Expose
    var message : String? = ""

    @SerializedName("memberId")
    @Expose
    var memberId : String = ""

    @SerializedName("type")
    @Expose
    var type : String? = ""

    /**
     * -1 remains when sent_at is absent; an explicit null in the JSON sets null instead.
     */
    @SerializedName("sent_at")
    @Expose
    var sentAt : Long? = -1
}
