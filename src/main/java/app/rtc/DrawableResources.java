/*
 * Holds named int constants that other code reads by field name; the class has no behaviour and
 * cannot be instantiated. Values ascend with the field names in alphabetical order, so sorting by
 * name or by value gives the same sequence. Most fields have inline initialisers and so are
 * compile-time constants, which the compiler copies into any class that reads them. The two
 * ic_action fields are assigned in the static block instead, so they are read from this class at
 * run time. Changing an inline value therefore needs its readers recompiled, while changing a
 * static-block value does not.
 */
package app.rtc;

public final class DrawableResources {
    /**
     * Starts a run of 86 fields whose values rise by exactly one per field, from 2131230737 here
     * to 2131230822 on abc_vector_test, with no number skipped.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230737;
    public static final int abc_action_bar_item_background_material = 2131230738;
    public static final int abc_btn_borderless_material = 2131230739;
    public static final int abc_btn_check_material = 2131230740;
    public static final int abc_btn_check_material_anim = 2131230741;
    /**
     * Names that differ only in a numeric suffix still sort as text, so the _000 field gets
     * 2131230742 and the _015 field the next value, 2131230743.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230742;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230743;
    public static final int abc_btn_colored_material = 2131230744;
    public static final int abc_btn_default_mtrl_shape = 2131230745;
    public static final int abc_btn_radio_material = 2131230746;
    public static final int abc_btn_radio_material_anim = 2131230747;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230748;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230749;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230750;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230751;
    public static final int abc_cab_background_internal_bg = 2131230752;
    public static final int abc_cab_background_top_material = 2131230753;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230754;
    public static final int abc_control_background_material = 2131230755;
    public static final int abc_dialog_material_background = 2131230756;
    public static final int abc_edit_text_material = 2131230757;
    public static final int abc_ic_ab_back_material = 2131230758;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230759;
    public static final int abc_ic_clear_material = 2131230760;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230761;
    public static final int abc_ic_go_search_api_material = 2131230762;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230763;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230764;
    public static final int abc_ic_menu_overflow_material = 2131230765;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230766;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230767;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230768;
    public static final int abc_ic_search_api_material = 2131230769;
    public static final int abc_ic_star_black_16dp = 2131230770;
    public static final int abc_ic_star_black_36dp = 2131230771;
    public static final int abc_ic_star_black_48dp = 2131230772;
    public static final int abc_ic_star_half_black_16dp = 2131230773;
    public static final int abc_ic_star_half_black_36dp = 2131230774;
    public static final int abc_ic_star_half_black_48dp = 2131230775;
    public static final int abc_ic_voice_search_api_material = 2131230776;
    public static final int abc_item_background_holo_dark = 2131230777;
    public static final int abc_item_background_holo_light = 2131230778;
    public static final int abc_list_divider_material = 2131230779;
    public static final int abc_list_divider_mtrl_alpha = 2131230780;
    public static final int abc_list_focused_holo = 2131230781;
    public static final int abc_list_longpressed_holo = 2131230782;
    public static final int abc_list_pressed_holo_dark = 2131230783;
    public static final int abc_list_pressed_holo_light = 2131230784;
    /**
     * Names with a shared prefix sort on their first differing character: the _background_ fields
     * at 2131230785 and 2131230786 come before the _disabled_ fields at 2131230787 and 2131230788
     * because 'b' precedes 'd'.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2131230785;
    public static final int abc_list_selector_background_transition_holo_light = 2131230786;
    public static final int abc_list_selector_disabled_holo_dark = 2131230787;
    public static final int abc_list_selector_disabled_holo_light = 2131230788;
    public static final int abc_list_selector_holo_dark = 2131230789;
    public static final int abc_list_selector_holo_light = 2131230790;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230791;
    public static final int abc_popup_background_mtrl_mult = 2131230792;
    public static final int abc_ratingbar_indicator_material = 2131230793;
    public static final int abc_ratingbar_material = 2131230794;
    public static final int abc_ratingbar_small_material = 2131230795;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230796;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230797;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230798;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230799;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230800;
    public static final int abc_seekbar_thumb_material = 2131230801;
    public static final int abc_seekbar_tick_mark_material = 2131230802;
    public static final int abc_seekbar_track_material = 2131230803;
    public static final int abc_spinner_mtrl_am_alpha = 2131230804;
    public static final int abc_spinner_textfield_background_material = 2131230805;
    public static final int abc_switch_thumb_material = 2131230806;
    public static final int abc_switch_track_mtrl_alpha = 2131230807;
    public static final int abc_tab_indicator_material = 2131230808;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230809;
    /**
     * An underscore sorts before a letter, so abc_text_cursor_material and the abc_text_select_
     * fields (2131230810 to 2131230816) come before the abc_textfield_ fields, which start at
     * 2131230817.
     */
    public static final int abc_text_cursor_material = 2131230810;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230811;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230812;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230813;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230814;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230815;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230816;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230817;
    public static final int abc_textfield_default_mtrl_alpha = 2131230818;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230819;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230820;
    public static final int abc_textfield_search_material = 2131230821;
    /**
     * Ends the consecutive run; the next value, 2131230910, leaves the 87 numbers from 2131230823
     * to 2131230909 unused by any field of this class.
     */
    public static final int abc_vector_test = 2131230822;
    /**
     * Four consecutive values, 2131230910 to 2131230913; 2131230914 to 2131230918 are not assigned
     * here, so the next run restarts at 2131230919.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230910;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230911;
    public static final int btn_checkbox_unchecked_mtrl = 2131230912;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230913;
    public static final int btn_radio_off_mtrl = 2131230919;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230920;
    public static final int btn_radio_on_mtrl = 2131230921;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230922;
    /**
     * Stands alone between 2131230922 and 2131231153; a new field named between
     * btn_radio_on_to_off_mtrl_animation and ic_action_full_screen would need a value in that gap
     * to keep names and values in the same order.
     */
    public static final int disconnect = 2131231034;
    /**
     * Declared without an initialiser, so it is a blank final that the static block must assign
     * exactly once; the compiler rejects the class if that assignment is removed or repeated.
     */
    public static final int ic_action_full_screen;
    public static final int ic_action_return_from_full_screen;
    /**
     * Three consecutive values, 2131231444 to 2131231446, then a jump to 2131231471 for
     * ic_loopback_call.
     */
    public static final int ic_launcher = 2131231444;
    public static final int ic_launcher_background = 2131231445;
    public static final int ic_launcher_foreground = 2131231446;
    public static final int ic_loopback_call = 2131231471;
    /**
     * The run from here is not contiguous: 2131231890 is skipped between this field and
     * notification_bg, and 2131231898 between notification_icon_background and
     * notification_template_icon_bg.
     */
    public static final int notification_action_background = 2131231889;
    public static final int notification_bg = 2131231891;
    public static final int notification_bg_low = 2131231892;
    public static final int notification_bg_low_normal = 2131231893;
    public static final int notification_bg_low_pressed = 2131231894;
    public static final int notification_bg_normal = 2131231895;
    public static final int notification_bg_normal_pressed = 2131231896;
    public static final int notification_icon_background = 2131231897;
    public static final int notification_template_icon_bg = 2131231899;
    public static final int notification_template_icon_low_bg = 2131231900;
    public static final int notification_tile_bg = 2131231901;
    /**
     * notify_ sorts after every notification_ name because 'y' follows 'i' at the first differing
     * position, so it takes the last value of the run, 2131231902.
     */
    public static final int notify_panel_notification_icon_bg = 2131231902;
    /**
     * The last two values, 2131232076 and 2131232077, are the highest in the class.
     */
    public static final int tooltip_frame_dark = 2131232076;
    public static final int tooltip_frame_light = 2131232077;

    static {
        // Runs during class initialisation, which a read of either field from another class
        // triggers, so those readers get 2131231153 and 2131231154 from here rather than a copy
        // made at compile time.
        ic_action_full_screen = 2131231153;
        ic_action_return_from_full_screen = 2131231154;
    }

    /**
     * Private and empty, so no code outside the class can create an instance; the class only holds
     * static fields.
     */
    private DrawableResources() {
    }
}
