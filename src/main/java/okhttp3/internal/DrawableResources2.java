/*
 * Holds 96 named int constants for drawables, with no methods or state. Names run in alphabetical
 * order and values rise with them, but not always in steps of one, so no code can work out a
 * neighbour's value from an entry's value. These are compile-time constants, so they are copied
 * into each class that uses them when that class is compiled. A changed value here reaches a
 * caller only after the caller is rebuilt.
 */
package okhttp3.internal;

/**
 * The class is final and holds only static fields, so it cannot be subclassed, though its default
 * constructor still allows instances.
 */
public final class DrawableResources2 {

    /**
     * This is the first of 71 abc_ fields, whose values start at 2131230729 and end at 2131230808.
     * Nine values inside that span have no field.
     */
    public final static int abc_ab_share_pack_mtrl_alpha = 2131230729;
    public final static int abc_action_bar_item_background_material = 2131230730;
    public final static int abc_btn_borderless_material = 2131230731;
    public final static int abc_btn_check_material = 2131230732;
    /**
     * The value jumps from 2131230732 to 2131230734, so 2131230733 matches no field here. A loop
     * over this span would meet a value without a name.
     */
    public final static int abc_btn_check_to_on_mtrl_000 = 2131230734;
    public final static int abc_btn_check_to_on_mtrl_015 = 2131230735;
    public final static int abc_btn_colored_material = 2131230736;
    public final static int abc_btn_default_mtrl_shape = 2131230737;
    public final static int abc_btn_radio_material = 2131230738;
    /**
     * 2131230739 is likewise skipped, between abc_btn_radio_material and this field.
     */
    public final static int abc_btn_radio_to_on_mtrl_000 = 2131230740;
    public final static int abc_btn_radio_to_on_mtrl_015 = 2131230741;
    public final static int abc_btn_switch_to_on_mtrl_00001 = 2131230742;
    public final static int abc_btn_switch_to_on_mtrl_00012 = 2131230743;
    public final static int abc_cab_background_internal_bg = 2131230744;
    public final static int abc_cab_background_top_material = 2131230745;
    public final static int abc_cab_background_top_mtrl_alpha = 2131230746;
    public final static int abc_control_background_material = 2131230747;
    public final static int abc_dialog_material_background = 2131230748;
    public final static int abc_edit_text_material = 2131230749;
    public final static int abc_ic_ab_back_material = 2131230750;
    public final static int abc_ic_arrow_drop_right_black_24dp = 2131230751;
    public final static int abc_ic_clear_material = 2131230752;
    public final static int abc_ic_commit_search_api_mtrl_alpha = 2131230753;
    public final static int abc_ic_go_search_api_material = 2131230754;
    public final static int abc_ic_menu_copy_mtrl_am_alpha = 2131230755;
    public final static int abc_ic_menu_cut_mtrl_alpha = 2131230756;
    public final static int abc_ic_menu_overflow_material = 2131230757;
    public final static int abc_ic_menu_paste_mtrl_am_alpha = 2131230758;
    public final static int abc_ic_menu_selectall_mtrl_alpha = 2131230759;
    public final static int abc_ic_menu_share_mtrl_alpha = 2131230760;
    public final static int abc_ic_search_api_material = 2131230761;
    public final static int abc_ic_voice_search_api_material = 2131230762;
    public final static int abc_item_background_holo_dark = 2131230763;
    public final static int abc_item_background_holo_light = 2131230764;
    /**
     * The value rises by two from 2131230764, so 2131230765 has no field.
     */
    public final static int abc_list_divider_mtrl_alpha = 2131230766;
    public final static int abc_list_focused_holo = 2131230767;
    public final static int abc_list_longpressed_holo = 2131230768;
    public final static int abc_list_pressed_holo_dark = 2131230769;
    public final static int abc_list_pressed_holo_light = 2131230770;
    public final static int abc_list_selector_background_transition_holo_dark = 2131230771;
    public final static int abc_list_selector_background_transition_holo_light = 2131230772;
    public final static int abc_list_selector_disabled_holo_dark = 2131230773;
    public final static int abc_list_selector_disabled_holo_light = 2131230774;
    public final static int abc_list_selector_holo_dark = 2131230775;
    public final static int abc_list_selector_holo_light = 2131230776;
    public final static int abc_menu_hardkey_panel_mtrl_mult = 2131230777;
    /**
     * 2131230778 is skipped after abc_menu_hardkey_panel_mtrl_mult.
     */
    public final static int abc_popup_background_mtrl_mult = 2131230779;
    public final static int abc_ratingbar_indicator_material = 2131230780;
    public final static int abc_ratingbar_material = 2131230781;
    public final static int abc_ratingbar_small_material = 2131230782;
    public final static int abc_scrubber_control_off_mtrl_alpha = 2131230783;
    public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;
    public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;
    public final static int abc_scrubber_primary_mtrl_alpha = 2131230786;
    public final static int abc_scrubber_track_mtrl_alpha = 2131230787;
    public final static int abc_seekbar_thumb_material = 2131230788;
    public final static int abc_seekbar_tick_mark_material = 2131230789;
    public final static int abc_seekbar_track_material = 2131230790;
    public final static int abc_spinner_mtrl_am_alpha = 2131230791;
    public final static int abc_spinner_textfield_background_material = 2131230792;
    /**
     * This is the widest gap inside the abc_ run, from 2131230792 to 2131230795, which leaves
     * 2131230793 and 2131230794 unnamed.
     */
    public final static int abc_switch_thumb_material = 2131230795;
    public final static int abc_switch_track_mtrl_alpha = 2131230796;
    public final static int abc_tab_indicator_material = 2131230797;
    public final static int abc_tab_indicator_mtrl_alpha = 2131230798;
    public final static int abc_text_cursor_material = 2131230799;
    /**
     * 2131230800 to 2131230802 are skipped, so the abc_textfield_ entries start at 2131230803.
     */
    public final static int abc_textfield_activated_mtrl_alpha = 2131230803;
    public final static int abc_textfield_default_mtrl_alpha = 2131230804;
    public final static int abc_textfield_search_activated_mtrl_alpha = 2131230805;
    public final static int abc_textfield_search_default_mtrl_alpha = 2131230806;
    public final static int abc_textfield_search_material = 2131230807;
    /**
     * This is the last abc_ value; the next field, md_btn_selected, is 185 higher.
     */
    public final static int abc_vector_test = 2131230808;
    /**
     * The 13 md_ fields run with no gap from 2131230993 to 2131231005, each one above the
     * previous.
     */
    public final static int md_btn_selected = 2131230993;
    public final static int md_btn_selected_dark = 2131230994;
    public final static int md_btn_selector = 2131230995;
    public final static int md_btn_selector_dark = 2131230996;
    public final static int md_btn_selector_ripple = 2131230997;
    public final static int md_btn_selector_ripple_dark = 2131230998;
    public final static int md_btn_shape = 2131230999;
    public final static int md_item_selected = 2131231000;
    public final static int md_item_selected_dark = 2131231001;
    public final static int md_nav_back = 2131231002;
    public final static int md_selector = 2131231003;
    public final static int md_selector_dark = 2131231004;
    /**
     * The next value, for notification_action_background, is 15 higher than this one.
     */
    public final static int md_transparent = 2131231005;
    /**
     * The last 12 fields run with no gap from 2131231020 to 2131231031.
     */
    public final static int notification_action_background = 2131231020;
    public final static int notification_bg = 2131231021;
    public final static int notification_bg_low = 2131231022;
    public final static int notification_bg_low_normal = 2131231023;
    public final static int notification_bg_low_pressed = 2131231024;
    public final static int notification_bg_normal = 2131231025;
    public final static int notification_bg_normal_pressed = 2131231026;
    public final static int notification_icon_background = 2131231027;
    public final static int notification_template_icon_bg = 2131231028;
    public final static int notification_template_icon_low_bg = 2131231029;
    public final static int notification_tile_bg = 2131231030;
    /**
     * This is the highest value in the class and the last name in alphabetical order.
     */
    public final static int notify_panel_notification_icon_bg = 2131231031;
}
