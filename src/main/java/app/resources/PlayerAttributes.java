/*
 * Holds fixed integer tables and the index constants used to read entries out of them. Each int
 * array groups a set of values, and each constant whose name starts with that array's name gives a
 * position in it, so FontFamilyFont_fontWeight, which is 8, selects the ninth entry of
 * FontFamilyFont. The config builders pass the JWPlayerView positions to TypedArray getters when
 * they read XML layout attributes. Every member is static and final, and the private constructor
 * stops other classes from creating instances.
 */
package app.resources;

/**
 * An internal map of Attributes used for player configuration.
 */

public final class PlayerAttributes {
    /**
     * No instances are needed because every member is a static constant.
     */
    private PlayerAttributes() {

    }

    /**
     * Positions 0 to 9 in the ten-entry FontFamilyFont array; each index must stay below 10 and
     * match the slot of the value it names.
     */
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_ttcIndex = 3;
    public static final int FontFamilyFont_android_fontVariationSettings = 4;
    public static final int FontFamilyFont_font = 5;
    public static final int FontFamilyFont_fontStyle = 6;
    public static final int FontFamilyFont_fontVariationSettings = 7;
    public static final int FontFamilyFont_fontWeight = 8;
    public static final int FontFamilyFont_ttcIndex = 9;
    /**
     * Positions 0 to 5 in the six-entry FontFamily array.
     */
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
    /**
     * Ten values in the same order as the FontFamilyFont_ indices above. Inserting or removing an
     * entry shifts every later index, so the array and the constants have to change together.
     */
    public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969068,
            2130969077, 2130969078, 2130969079, 2130969927};
    /**
     * Six values, read through the FontFamily_ indices 0 to 5.
     */
    public static final int[] FontFamily = new int[]{2130969070, 2130969071, 2130969072, 2130969073, 2130969074,
            2130969075};
    /**
     * The JWPlayerView_ indices run from 0 to 49 with no gaps, one per entry of the JWPlayerView
     * array below.
     */
    public static final int JWPlayerView_jw_allow_cross_protocol_redirects = 0;

    public static final int JWPlayerView_jw_autostart = 1;
    /**
     * Indices 2 to 10 are the caption slots. Captions.CaptionsTypedArrayBuilder reads strings at
     * 2, 4, 5, 6 and 9 and integers at 3, 7, 8 and 10.
     */
    public static final int JWPlayerView_jw_captions_backgroundColor = 2;
    public static final int JWPlayerView_jw_captions_backgroundOpacity = 3;
    public static final int JWPlayerView_jw_captions_color = 4;
    public static final int JWPlayerView_jw_captions_edgeStyle = 5;
    public static final int JWPlayerView_jw_captions_fontFamily = 6;
    public static final int JWPlayerView_jw_captions_fontOpacity = 7;
    public static final int JWPlayerView_jw_captions_fontSize = 8;
    public static final int JWPlayerView_jw_captions_windowColor = 9;
    public static final int JWPlayerView_jw_captions_windowOpacity = 10;
    public static final int JWPlayerView_jw_controls = 11;
    public static final int JWPlayerView_jw_display_description = 12;
    public static final int JWPlayerView_jw_display_title = 13;
    public static final int JWPlayerView_jw_file = 14;
    public static final int JWPlayerView_jw_image = 15;
    /**
     * Indices 16 to 20 are read by Logo.LogoBuilder: file, link and position as strings, hide as a
     * boolean and margin as an integer.
     */
    public static final int JWPlayerView_jw_logo_file = 16;
    public static final int JWPlayerView_jw_logo_hide = 17;
    public static final int JWPlayerView_jw_logo_link = 18;
    public static final int JWPlayerView_jw_logo_margin = 19;
    public static final int JWPlayerView_jw_logo_position = 20;
    public static final int JWPlayerView_jw_mute = 21;
    public static final int JWPlayerView_jw_nextUpDisplay = 22;
    public static final int JWPlayerView_jw_nextUpOffset = 23;
    public static final int JWPlayerView_jw_nextUpOffsetPercentage = 24;
    public static final int JWPlayerView_jw_preload = 25;
    public static final int JWPlayerView_jw_related_autoplayMessage = 26;
    public static final int JWPlayerView_jw_related_autoplayTimer = 27;
    public static final int JWPlayerView_jw_related_displayMode = 28;
    public static final int JWPlayerView_jw_related_file = 29;
    public static final int JWPlayerView_jw_related_onClick = 30;
    public static final int JWPlayerView_jw_related_onComplete = 31;
    public static final int JWPlayerView_jw_repeat = 32;
    public static final int JWPlayerView_jw_sharing_code = 33;
    public static final int JWPlayerView_jw_sharing_heading = 34;
    public static final int JWPlayerView_jw_sharing_link = 35;
    public static final int JWPlayerView_jw_skin_controlbar_background = 36;
    public static final int JWPlayerView_jw_skin_controlbar_icons = 37;
    public static final int JWPlayerView_jw_skin_controlbar_iconsActive = 38;
    public static final int JWPlayerView_jw_skin_controlbar_text = 39;
    public static final int JWPlayerView_jw_skin_menus_background = 40;
    public static final int JWPlayerView_jw_skin_menus_text = 41;
    public static final int JWPlayerView_jw_skin_menus_textActive = 42;
    public static final int JWPlayerView_jw_skin_name = 43;
    public static final int JWPlayerView_jw_skin_timeslider_progress = 44;
    public static final int JWPlayerView_jw_skin_timeslider_rail = 45;
    public static final int JWPlayerView_jw_skin_tooltips_background = 46;
    public static final int JWPlayerView_jw_skin_tooltips_text = 47;
    public static final int JWPlayerView_jw_skin_url = 48;
    public static final int JWPlayerView_jw_stretching = 49;
    /**
     * Fifty values, one per JWPlayerView_ index. A TypedArray read against this array is queried
     * at those positions, so the last valid index is 49.
     */
    public static final int[] JWPlayerView = new int[]{2130969296, 2130969297, 2130969298, 2130969299, 2130969300,
            2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308,
            2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316,
            2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324,
            2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332,
            2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340,
            2130969341, 2130969342, 2130969343, 2130969344, 2130969345};
}
