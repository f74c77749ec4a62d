/*
 * Holds fixed integer ids for strings that are looked up through Context.getString; Localization
 * turns the six jw_error_ ids into the player's error messages.
 */
package app.resources;

/**
 * An internal map of string resource ids used for player configuration, including error messages.
 */

public final class StringResources {
    /**
     * No instances are needed because every member is a static constant.
     */
    private StringResources() {

    }

    public static final int common_google_play_services_unknown_issue = 2131886279;
    /**
     * Each of the six jw_error_ ids is read by Localization.toJson for one ErrorType entry.
     */
    public static final int jw_error_bad_connection = 2131886887;
    public static final int jw_error_cant_load_player = 2131886888;
    public static final int jw_error_cant_play_video = 2131886889;
    public static final int jw_error_live_stream_down = 2131886890;
    public static final int jw_error_protected_content = 2131886891;
    public static final int jw_error_technical_error = 2131886892;
    public static final int invalid_key_edition = 2131886875;
    public static final int license_contains_expiration = 2131887045;
    public static final int license_edition_not_valid_for_player = 2131887046;
    public static final int license_error = 2131887047;
    public static final int license_has_expired = 2131887048;
    public static final int status_bar_notification_info_overflow = 2131887617;
}
