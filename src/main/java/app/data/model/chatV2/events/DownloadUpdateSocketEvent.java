/*
 * Immutable bus event holding a single isDeleted flag, set at construction.
 */
package app.data.model.chatV2.events;

public class DownloadUpdateSocketEvent extends BaseSocketEvent {

    private final boolean isDeleted;

    public DownloadUpdateSocketEvent(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public boolean isDeleted() {
        return isDeleted;
    }
}
