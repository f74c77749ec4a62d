/*
 * Named int constants with no behaviour, in a class that cannot be instantiated;
 * roomListContextMenu alone is set in the static block instead of inline.
 */
package app.rtc;

public final class AttrResources {
    public static final int roomListContextMenu;
    public static final int audioCodecs = 2130903041;
    public static final int cameraFps = 2130903042;
    public static final int speakerphone = 2130903053;
    public static final int speakerphoneValues = 2130903054;
    public static final int startBitrate = 2130903057;
    public static final int videoCodecs = 2130903058;
    public static final int videoResolutions = 2130903059;
    public static final int videoResolutionsValues = 2130903060;

    private AttrResources() {
    }

    static {
        // Being assigned here, roomListContextMenu is not a compile-time constant, so readers
        // fetch it from this class at run time and cannot use it as a switch case label.
        roomListContextMenu = 2130903051;
    }

}
