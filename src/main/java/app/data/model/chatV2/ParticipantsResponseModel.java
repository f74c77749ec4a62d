/*
 * Gson-mapped participant list. The JSON "data" object binds to participantsResponse, whose
 * participantList holds ChatUser entries. Either level is null when its key is absent.
 */
package app.data.model.chatV2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ParticipantsResponseModel {

    @SerializedName("data")
    @Expose
    private ParticipantsResponse participantsResponse;

    public ParticipantsResponse getParticipantsResponse() {
        return participantsResponse;
    }

    public static class ParticipantsResponse {

        @SerializedName("participantList")
        @Expose
        private ArrayList<ChatUser> participantList;

        public ArrayList<ChatUser> getParticipantList() {
            return participantList;
        }
    }
}
