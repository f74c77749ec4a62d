/*
 * Immutable event that carries an int state and a String id; only the id has a getter.
 */
package app.data.model.chatV2.events;

public class DownloadSocketEvent extends BaseSocketEvent {

    private final int state;

    private final String id;

    public DownloadSocketEvent(int state, String id) {
        this.state = state;
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
