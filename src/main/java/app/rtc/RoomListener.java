/*
 * Callbacks for room events: peers added, listed or removed, user and name updates, talking, video
 * start, stop and size changes, room resets, participant list updates, and error and warning
 * descriptions.
 */
package app.rtc;

import java.util.ArrayList;

public interface RoomListener {
    void onPeerAdded(String userUuid);

    void onPeersListed(String[] userUuids);

    void onPeerRemoved(String userUuid);

    void onNameChanged(String name);

    void onTalking(String userUuid);

    void onUserUpdated(String userUuid, String name);

    void onVideoSizeChanged(String videouserUuid, int width, int height, int rotation);

    void onVideoStarted(String userUuid);

    void onVideoStopped(String userUuid);

    void onRoomReset(String roomUuid);

    void onParticipantsUpdated(String roomUuid, ArrayList<Participant> roomParticipants);

    void onError(String description);

    void onWarning(String description);

}
