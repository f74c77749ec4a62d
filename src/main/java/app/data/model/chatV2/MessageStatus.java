/*
 * Names the int code for an unsent message: NOT_SENT, with value 0.
 */
package app.data.model.chatV2;

public enum MessageStatus {
    NOT_SENT(0);

    private final int status;

    MessageStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
