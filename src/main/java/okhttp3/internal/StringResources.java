/*
 * Holds 104 named int constants for strings, with no methods or state. Names are in alphabetical
 * order and values rise with them, in unbroken runs separated by gaps, so a value can't be worked
 * out from its place in the list. These are compile-time constants, so they are inlined into
 * classes that refer to them. A changed value takes effect in a caller only after that caller is
 * recompiled.
 */
package okhttp3.internal;

/**
 * The class is final and holds static constants only, so nothing in it is computed at run time.
 */
public final class StringResources {

    /**
     * This is the first of 27 abc_ fields with unbroken values, 2131820562 through 2131820588.
     */
    public final static int abc_action_bar_home_description = 2131820562;
    public final static int abc_action_bar_up_description = 2131820563;
    public final static int abc_action_menu_overflow_description = 2131820564;
    public final static int abc_action_mode_done = 2131820565;
    public final static int abc_activity_chooser_view_see_all = 2131820566;
    public final static int abc_activitychooserview_choose_application = 2131820567;
    public final static int abc_capital_off = 2131820568;
    public final static int abc_capital_on = 2131820569;
    public final static int abc_menu_alt_shortcut_label = 2131820570;
    public final static int abc_menu_ctrl_shortcut_label = 2131820571;
    public final static int abc_menu_delete_shortcut_label = 2131820572;
    public final static int abc_menu_enter_shortcut_label = 2131820573;
    public final static int abc_menu_function_shortcut_label = 2131820574;
    public final static int abc_menu_meta_shortcut_label = 2131820575;
    public final static int abc_menu_shift_shortcut_label = 2131820576;
    public final static int abc_menu_space_shortcut_label = 2131820577;
    public final static int abc_menu_sym_shortcut_label = 2131820578;
    public final static int abc_prepend_shortcut_label = 2131820579;
    public final static int abc_search_hint = 2131820580;
    public final static int abc_searchview_description_clear = 2131820581;
    public final static int abc_searchview_description_query = 2131820582;
    public final static int abc_searchview_description_search = 2131820583;
    public final static int abc_searchview_description_submit = 2131820584;
    public final static int abc_searchview_description_voice = 2131820585;
    public final static int abc_shareactionprovider_share_with = 2131820586;
    public final static int abc_shareactionprovider_share_with_application = 2131820587;
    public final static int abc_toolbar_collapse_description = 2131820588;
    /**
     * The value jumps 50 above the last abc_ value, from 2131820588 to 2131820638.
     */
    public final static int appbar_scrolling_view_behavior = 2131820638;
    /**
     * 2131820666 and 2131820667 are adjacent; the gap before them is 28.
     */
    public final static int bottom_sheet_behavior = 2131820666;
    public final static int bottomsheet_action_expand_halfway = 2131820667;
    /**
     * Three adjacent character_counter_ values, 2131820694 to 2131820696, come after a gap of 27.
     */
    public final static int character_counter_content_description = 2131820694;
    public final static int character_counter_overflowed_content_description = 2131820695;
    public final static int character_counter_pattern = 2131820696;
    /**
     * From the previous value 2131820696, the steps to this field and the next eight are 8, 8, 81,
     * 4, 5, 1, 88, 9 and 8. Only the two fab_ fields are adjacent.
     */
    public final static int chip_text = 2131820704;
    public final static int clear_text_end_icon_content_description = 2131820712;
    public final static int error_icon_content_description = 2131820793;
    public final static int exposed_dropdown_menu_content_description = 2131820797;
    public final static int fab_transformation_scrim_behavior = 2131820802;
    public final static int fab_transformation_sheet_behavior = 2131820803;
    public final static int hide_bottom_view_on_scroll_behavior = 2131820891;
    public final static int icon_content_description = 2131820900;
    public final static int item_view_role_description = 2131820908;
    /**
     * The 20 material_ fields run with no gap from 2131820975 to 2131820994, starting 67 above
     * item_view_role_description.
     */
    public final static int material_clock_display_divider = 2131820975;
    public final static int material_clock_toggle_content_description = 2131820976;
    public final static int material_hour_selection = 2131820977;
    public final static int material_hour_suffix = 2131820978;
    public final static int material_minute_selection = 2131820979;
    public final static int material_minute_suffix = 2131820980;
    public final static int material_motion_easing_accelerated = 2131820981;
    public final static int material_motion_easing_decelerated = 2131820982;
    public final static int material_motion_easing_emphasized = 2131820983;
    public final static int material_motion_easing_linear = 2131820984;
    public final static int material_motion_easing_standard = 2131820985;
    public final static int material_slider_range_end = 2131820986;
    public final static int material_slider_range_start = 2131820987;
    public final static int material_timepicker_am = 2131820988;
    public final static int material_timepicker_clock_mode_description = 2131820989;
    public final static int material_timepicker_hour = 2131820990;
    public final static int material_timepicker_minute = 2131820991;
    public final static int material_timepicker_pm = 2131820992;
    public final static int material_timepicker_select_time = 2131820993;
    public final static int material_timepicker_text_input_mode_description = 2131820994;
    /**
     * The 35 mtrl_ fields follow in one unbroken run, 2131821033 through 2131821067, after a gap
     * of 39.
     */
    public final static int mtrl_badge_numberless_content_description = 2131821033;
    public final static int mtrl_chip_close_icon_content_description = 2131821034;
    public final static int mtrl_exceed_max_badge_number_content_description = 2131821035;
    public final static int mtrl_exceed_max_badge_number_suffix = 2131821036;
    public final static int mtrl_picker_a11y_next_month = 2131821037;
    public final static int mtrl_picker_a11y_prev_month = 2131821038;
    public final static int mtrl_picker_announce_current_selection = 2131821039;
    public final static int mtrl_picker_cancel = 2131821040;
    public final static int mtrl_picker_confirm = 2131821041;
    public final static int mtrl_picker_date_header_selected = 2131821042;
    public final static int mtrl_picker_date_header_title = 2131821043;
    public final static int mtrl_picker_date_header_unselected = 2131821044;
    public final static int mtrl_picker_day_of_week_column_header = 2131821045;
    public final static int mtrl_picker_invalid_format = 2131821046;
    public final static int mtrl_picker_invalid_format_example = 2131821047;
    public final static int mtrl_picker_invalid_format_use = 2131821048;
    public final static int mtrl_picker_invalid_range = 2131821049;
    public final static int mtrl_picker_navigate_to_year_description = 2131821050;
    public final static int mtrl_picker_out_of_range = 2131821051;
    public final static int mtrl_picker_range_header_only_end_selected = 2131821052;
    public final static int mtrl_picker_range_header_only_start_selected = 2131821053;
    public final static int mtrl_picker_range_header_selected = 2131821054;
    public final static int mtrl_picker_range_header_title = 2131821055;
    public final static int mtrl_picker_range_header_unselected = 2131821056;
    public final static int mtrl_picker_save = 2131821057;
    public final static int mtrl_picker_text_input_date_hint = 2131821058;
    public final static int mtrl_picker_text_input_date_range_end_hint = 2131821059;
    public final static int mtrl_picker_text_input_date_range_start_hint = 2131821060;
    public final static int mtrl_picker_text_input_day_abbr = 2131821061;
    public final static int mtrl_picker_text_input_month_abbr = 2131821062;
    public final static int mtrl_picker_text_input_year_abbr = 2131821063;
    public final static int mtrl_picker_toggle_to_calendar_input_mode = 2131821064;
    public final static int mtrl_picker_toggle_to_day_selection = 2131821065;
    public final static int mtrl_picker_toggle_to_text_input_mode = 2131821066;
    public final static int mtrl_picker_toggle_to_year_selection = 2131821067;
    /**
     * Five adjacent values, 2131821135 to 2131821139, cover the password_ and path_ names,
     * starting 68 past the last mtrl_ value.
     */
    public final static int password_toggle_content_description = 2131821135;
    public final static int path_password_eye = 2131821136;
    public final static int path_password_eye_mask_strike_through = 2131821137;
    public final static int path_password_eye_mask_visible = 2131821138;
    public final static int path_password_strike_through = 2131821139;
    /**
     * This field stands alone, 108 above path_password_strike_through.
     */
    public final static int search_menu_title = 2131821247;
    /**
     * This is the highest value here, 66 above search_menu_title.
     */
    public final static int status_bar_notification_info_overflow = 2131821313;
}
