package com.android.base;

public final class R {
  /**
   * Holds drawable resource IDs as compile-time constants. Because they are static final ints with
   * constant initializers, Java inlines them into every class that reads them, so a changed value
   * reaches callers only when those callers are recompiled too.
   */
  public static final class drawable {
    /**
     * IDs follow the Android 0xPPTTEEEE layout: package byte, type byte, entry index. For example,
     * 2131165192 is 0x7F070008, meaning package 0x7F, type 0x07 and entry 8. Every value in this
     * class shares the 0x7F07 prefix.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165192;
  
    public static final int abc_action_bar_item_background_material = 2131165193;
  
    public static final int abc_btn_borderless_material = 2131165194;
  
    public static final int abc_btn_check_material = 2131165195;
  
    public static final int abc_btn_check_material_anim = 2131165196;
  
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165197;
  
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165198;
  
    public static final int abc_btn_colored_material = 2131165199;
  
    public static final int abc_btn_default_mtrl_shape = 2131165200;
  
    public static final int abc_btn_radio_material = 2131165201;
  
    public static final int abc_btn_radio_material_anim = 2131165202;
  
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165203;
  
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165204;
  
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165205;
  
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165206;
  
    public static final int abc_cab_background_internal_bg = 2131165207;
  
    public static final int abc_cab_background_top_material = 2131165208;
  
    public static final int abc_cab_background_top_mtrl_alpha = 2131165209;
  
    public static final int abc_control_background_material = 2131165210;
  
    public static final int abc_dialog_material_background = 2131165211;
  
    public static final int abc_edit_text_material = 2131165212;
  
    public static final int abc_ic_ab_back_material = 2131165213;
  
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165214;
  
    public static final int abc_ic_clear_material = 2131165215;
  
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165216;
  
    public static final int abc_ic_go_search_api_material = 2131165217;
  
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165218;
  
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165219;
  
    public static final int abc_ic_menu_overflow_material = 2131165220;
  
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165221;
  
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165222;
  
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165223;
  
    public static final int abc_ic_search_api_material = 2131165224;
  
    public static final int abc_ic_voice_search_api_material = 2131165225;
  
    public static final int abc_item_background_holo_dark = 2131165226;
  
    public static final int abc_item_background_holo_light = 2131165227;
  
    public static final int abc_list_divider_material = 2131165228;
  
    public static final int abc_list_divider_mtrl_alpha = 2131165229;
  
    public static final int abc_list_focused_holo = 2131165230;
  
    public static final int abc_list_longpressed_holo = 2131165231;
  
    public static final int abc_list_pressed_holo_dark = 2131165232;
  
    public static final int abc_list_pressed_holo_light = 2131165233;
  
    public static final int abc_list_selector_background_transition_holo_dark = 2131165234;
  
    public static final int abc_list_selector_background_transition_holo_light = 2131165235;
  
    public static final int abc_list_selector_disabled_holo_dark = 2131165236;
  
    public static final int abc_list_selector_disabled_holo_light = 2131165237;
  
    public static final int abc_list_selector_holo_dark = 2131165238;
  
    public static final int abc_list_selector_holo_light = 2131165239;
  
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165240;
  
    public static final int abc_popup_background_mtrl_mult = 2131165241;
  
    public static final int abc_ratingbar_indicator_material = 2131165242;
  
    public static final int abc_ratingbar_material = 2131165243;
  
    public static final int abc_ratingbar_small_material = 2131165244;
  
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165245;
  
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165246;
  
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165247;
  
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165248;
  
    public static final int abc_scrubber_track_mtrl_alpha = 2131165249;
  
    public static final int abc_seekbar_thumb_material = 2131165250;
  
    public static final int abc_seekbar_tick_mark_material = 2131165251;
  
    public static final int abc_seekbar_track_material = 2131165252;
  
    public static final int abc_spinner_mtrl_am_alpha = 2131165253;
  
    public static final int abc_spinner_textfield_background_material = 2131165254;
  
    /**
     * Values are not contiguous: this jumps from 2131165254 to 2131165257. The numbering belongs to
     * the whole app's resource table, so code must never compute one ID from another by adding
     * offsets.
     */
    public static final int abc_switch_thumb_material = 2131165257;
  
    public static final int abc_switch_track_mtrl_alpha = 2131165258;
  
    public static final int abc_tab_indicator_material = 2131165259;
  
    public static final int abc_tab_indicator_mtrl_alpha = 2131165260;
  
    public static final int abc_text_cursor_material = 2131165261;
  
    public static final int abc_textfield_activated_mtrl_alpha = 2131165265;
  
    public static final int abc_textfield_default_mtrl_alpha = 2131165266;
  
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165267;
  
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165268;
  
    public static final int abc_textfield_search_material = 2131165269;
  
    public static final int abc_vector_test = 2131165270;
  
    public static final int action_bar_title_left = 2131165271;
  
    public static final int action_bar_title_right = 2131165272;
  
    /**
     * Entries are sorted by name, and IDs rise with that order, which makes a binary search over
     * these values valid. Do not rely on any specific gap between neighbours.
     */
    public static final int avd_hide_password = 2131165303;
  
    public static final int avd_show_password = 2131165304;
  
    public static final int base_action_bg = 2131165305;
  
    public static final int base_actionbar_action_bg = 2131165306;
  
    public static final int base_actionbar_bg = 2131165307;
  
    public static final int base_bg_footer = 2131165308;
  
    public static final int base_border_top = 2131165309;
  
    public static final int base_dialog_action_bg = 2131165310;
  
    public static final int base_dialog_bg = 2131165311;
  
    public static final int base_divider = 2131165312;
  
    public static final int base_divider_v = 2131165313;
  
    public static final int base_overlay_r = 2131165314;
  
    public static final int base_sheet_action_bg = 2131165315;
  
    public static final int base_toast_bg = 2131165316;
  
    public static final int btn_checkbox_checked_mtrl = 2131165422;
  
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165423;
  
    public static final int btn_checkbox_unchecked_mtrl = 2131165424;
  
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165425;
  
    public static final int btn_radio_off_mtrl = 2131165426;
  
    public static final int btn_radio_off_to_on_mtrl_animation = 2131165427;
  
    public static final int btn_radio_on_mtrl = 2131165428;
  
    public static final int btn_radio_on_to_off_mtrl_animation = 2131165429;
  
    public static final int design_fab_background = 2131165438;
  
    public static final int design_ic_visibility = 2131165439;
  
    public static final int design_ic_visibility_off = 2131165440;
  
    public static final int design_password_eye = 2131165441;
  
    public static final int design_snackbar_background = 2131165442;
  
    public static final int divider = 2131165443;
  
    /**
     * A large jump from 2131165443 to 2131165683 shows how far apart neighbouring names can sit in
     * the shared table.
     */
    public static final int ic_clock_black_24dp = 2131165683;
  
    public static final int ic_keyboard_black_24dp = 2131165693;
  
    public static final int ic_mtrl_checked_circle = 2131165697;
  
    public static final int ic_mtrl_chip_checked_black = 2131165698;
  
    public static final int ic_mtrl_chip_checked_circle = 2131165699;
  
    public static final int ic_mtrl_chip_close_circle = 2131165700;
  
    public static final int list_divider_horizontal = 2131165915;
  
    public static final int material_cursor_drawable = 2131165923;
  
    public static final int material_ic_calendar_black_24dp = 2131165924;
  
    public static final int material_ic_clear_black_24dp = 2131165925;
  
    public static final int material_ic_edit_black_24dp = 2131165926;
  
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131165927;
  
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131165928;
  
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131165929;
  
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131165930;
  
    public static final int material_ic_menu_arrow_down_black_24dp = 2131165931;
  
    public static final int material_ic_menu_arrow_up_black_24dp = 2131165932;
  
    public static final int mtrl_dialog_background = 2131165945;
  
    public static final int mtrl_dropdown_arrow = 2131165946;
  
    public static final int mtrl_ic_arrow_drop_down = 2131165947;
  
    public static final int mtrl_ic_arrow_drop_up = 2131165948;
  
    public static final int mtrl_ic_cancel = 2131165949;
  
    public static final int mtrl_ic_error = 2131165950;
  
    public static final int mtrl_navigation_bar_item_background = 2131165951;
  
    public static final int mtrl_popupmenu_background = 2131165952;
  
    public static final int mtrl_popupmenu_background_dark = 2131165953;
  
    public static final int mtrl_tabs_default_indicator = 2131165954;
  
    public static final int navigation_empty_icon = 2131165956;
  
    public static final int notification_action_background = 2131166079;
  
    public static final int notification_bg = 2131166080;
  
    public static final int notification_bg_low = 2131166081;
  
    public static final int notification_bg_low_normal = 2131166082;
  
    public static final int notification_bg_low_pressed = 2131166083;
  
    public static final int notification_bg_normal = 2131166084;
  
    public static final int notification_bg_normal_pressed = 2131166085;
  
    public static final int notification_icon_background = 2131166088;
  
    public static final int notification_template_icon_bg = 2131166089;
  
    public static final int notification_template_icon_low_bg = 2131166090;
  
    public static final int notification_tile_bg = 2131166091;
  
    public static final int notify_panel_notification_icon_bg = 2131166092;
  
    public static final int progress_bg = 2131166226;
  
    public static final int qr_code_bg = 2131166227;
  
    public static final int safe_mode_drawable = 2131166304;
  
    public static final int scan_line = 2131166305;
  
    public static final int shadow = 2131166319;
  
    public static final int shadow_left = 2131166320;
  
    public static final int shadow_right = 2131166321;
  
    public static final int test_custom_background = 2131166372;
  
    public static final int theme_stroke_selector = 2131166375;
  
    public static final int tooltip_frame_dark = 2131166381;
  
    public static final int tooltip_frame_light = 2131166382;
  
    /**
     * The private constructor prevents instantiation; the class exists only to hold constants.
     */
    private drawable() {}
  }
}
