// Stand-in for the JW Player SDK's message event from the web player.
package jwplayer.events;

public final class PlayerMessage {
    public final String message;

    public PlayerMessage(String message) {
        this.message = message;
    }
}
