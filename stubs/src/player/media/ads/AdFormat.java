// Stand-in for the JW Player SDK's ad client enum (AdSource): which ad system a schedule is played with.
package player.media.ads;

public enum AdFormat {
    VAST("vast"),
    IMA("googima"),
    IMA_DAI("dai"),
    FW("freewheel");

    private final String clientName;

    AdFormat(String clientName) {
        this.clientName = clientName;
    }

    public String getClientName() {
        return clientName;
    }

    /** The client for a JSON "client" value, or null when it names none. */
    public static AdFormat fromClientName(String name) {
        for (AdFormat format : values()) {
            if (format.clientName.equalsIgnoreCase(name)) {
                return format;
            }
        }
        return null;
    }
}
