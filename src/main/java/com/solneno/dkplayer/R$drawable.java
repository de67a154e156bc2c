/*
 * Maps drawable resource names to int identifiers for Android's resource lookups, one public
 * static final int per name. Every value carries the prefix 0x7F08, and values rise strictly in
 * declaration order, so no two names share an identifier. Most fields are compile-time constants
 * that other classes copy in when compiled. Five are left blank and assigned by the static
 * initializer, so reading any of them loads and initializes this class. The low half of the
 * identifiers skips many stretches, so code cannot walk a range of them and expect every value to
 * have a name.
 */
package com.solneno.dkplayer;

public final class R$drawable extends Object
  {
  /**
   * This is the lowest identifier in the class. Its low half is 0x0044, so the 68 indices 0x0000
   * through 0x0043 have no name here. The run from this line to abc_vector_test is unbroken: 0x44
   * to 0x92 is 79 values for 79 constants.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7F080044;
  public static final int abc_action_bar_item_background_material = 0x7F080045;
  public static final int abc_btn_borderless_material = 0x7F080046;
  public static final int abc_btn_check_material = 0x7F080047;
  public static final int abc_btn_check_material_anim = 0x7F080048;
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7F080049;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7F08004A;
  public static final int abc_btn_colored_material = 0x7F08004B;
  public static final int abc_btn_default_mtrl_shape = 0x7F08004C;
  public static final int abc_btn_radio_material = 0x7F08004D;
  public static final int abc_btn_radio_material_anim = 0x7F08004E;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7F08004F;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7F080050;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7F080051;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7F080052;
  public static final int abc_cab_background_internal_bg = 0x7F080053;
  public static final int abc_cab_background_top_material = 0x7F080054;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7F080055;
  public static final int abc_control_background_material = 0x7F080056;
  public static final int abc_dialog_material_background = 0x7F080057;
  public static final int abc_edit_text_material = 0x7F080058;
  public static final int abc_ic_ab_back_material = 0x7F080059;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7F08005A;
  public static final int abc_ic_clear_material = 0x7F08005B;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7F08005C;
  public static final int abc_ic_go_search_api_material = 0x7F08005D;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7F08005E;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7F08005F;
  public static final int abc_ic_menu_overflow_material = 0x7F080060;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7F080061;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7F080062;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7F080063;
  public static final int abc_ic_search_api_material = 0x7F080064;
  public static final int abc_ic_voice_search_api_material = 0x7F080065;
  public static final int abc_item_background_holo_dark = 0x7F080066;
  public static final int abc_item_background_holo_light = 0x7F080067;
  public static final int abc_list_divider_material = 0x7F080068;
  public static final int abc_list_divider_mtrl_alpha = 0x7F080069;
  public static final int abc_list_focused_holo = 0x7F08006A;
  public static final int abc_list_longpressed_holo = 0x7F08006B;
  public static final int abc_list_pressed_holo_dark = 0x7F08006C;
  public static final int abc_list_pressed_holo_light = 0x7F08006D;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7F08006E;
  public static final int abc_list_selector_background_transition_holo_light = 0x7F08006F;
  public static final int abc_list_selector_disabled_holo_dark = 0x7F080070;
  public static final int abc_list_selector_disabled_holo_light = 0x7F080071;
  public static final int abc_list_selector_holo_dark = 0x7F080072;
  public static final int abc_list_selector_holo_light = 0x7F080073;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7F080074;
  public static final int abc_popup_background_mtrl_mult = 0x7F080075;
  public static final int abc_ratingbar_indicator_material = 0x7F080076;
  public static final int abc_ratingbar_material = 0x7F080077;
  public static final int abc_ratingbar_small_material = 0x7F080078;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7F080079;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7F08007A;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7F08007B;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7F08007C;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7F08007D;
  public static final int abc_seekbar_thumb_material = 0x7F08007E;
  public static final int abc_seekbar_tick_mark_material = 0x7F08007F;
  public static final int abc_seekbar_track_material = 0x7F080080;
  public static final int abc_spinner_mtrl_am_alpha = 0x7F080081;
  public static final int abc_spinner_textfield_background_material = 0x7F080082;
  public static final int abc_star_black_48dp = 0x7F080083;
  public static final int abc_star_half_black_48dp = 0x7F080084;
  public static final int abc_switch_thumb_material = 0x7F080085;
  public static final int abc_switch_track_mtrl_alpha = 0x7F080086;
  public static final int abc_tab_indicator_material = 0x7F080087;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7F080088;
  public static final int abc_text_cursor_material = 0x7F080089;
  public static final int abc_text_select_handle_left_mtrl = 0x7F08008A;
  public static final int abc_text_select_handle_middle_mtrl = 0x7F08008B;
  public static final int abc_text_select_handle_right_mtrl = 0x7F08008C;
  public static final int abc_textfield_activated_mtrl_alpha = 0x7F08008D;
  public static final int abc_textfield_default_mtrl_alpha = 0x7F08008E;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7F08008F;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7F080090;
  public static final int abc_textfield_search_material = 0x7F080091;
  public static final int abc_vector_test = 0x7F080092;
  /**
   * The step from 0x7F080092 to 0x7F0800A6 leaves the 19 indices 0x93 through 0xA5 unnamed.
   */
  public static final int avd_hide_password = 0x7F0800A6;
  public static final int avd_show_password = 0x7F0800A7;
  /**
   * After 0x7F0800A7 the next value is 0x7F0801B1, so 265 indices, 0xA8 through 0x1B0, have no
   * constant. The eight btn_ entries then run unbroken to 0x7F0801B8.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7F0801B1;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7F0801B2;
  public static final int btn_checkbox_unchecked_mtrl = 0x7F0801B3;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7F0801B4;
  public static final int btn_radio_off_mtrl = 0x7F0801B5;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7F0801B6;
  public static final int btn_radio_on_mtrl = 0x7F0801B7;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7F0801B8;
  /**
   * Indices 0x1B9 through 0x202, 74 values, are skipped before this one.
   */
  public static final int design_fab_background = 0x7F080203;
  public static final int design_ic_visibility = 0x7F080204;
  public static final int design_ic_visibility_off = 0x7F080205;
  public static final int design_password_eye = 0x7F080206;
  public static final int design_snackbar_background = 0x7F080207;
  /**
   * This starts the dkplayer_ run, which covers 0x7F080209 to 0x7F080230 with no hole: 40 values
   * for 40 names. Five of those values are set in the static initializer rather than here. Index
   * 0x208, just before this one, is unnamed.
   */
  public static final int dkplayer_battery_level = 0x7F080209;
  public static final int dkplayer_ic_action_arrow_back = 0x7F08020A;
  public static final int dkplayer_ic_action_autorenew = 0x7F08020B;
  public static final int dkplayer_ic_action_battery = 0x7F08020C;
  /**
   * The nine numbered battery entries are consecutive, from 0x20D for _10 up to 0x215 for _90.
   * Each step of ten in the name adds one to the identifier. That holds only within this run, so
   * identifiers should be read from these fields, not computed from the names.
   */
  public static final int dkplayer_ic_action_battery_10 = 0x7F08020D;
  public static final int dkplayer_ic_action_battery_20 = 0x7F08020E;
  public static final int dkplayer_ic_action_battery_30 = 0x7F08020F;
  public static final int dkplayer_ic_action_battery_40 = 0x7F080210;
  public static final int dkplayer_ic_action_battery_50 = 0x7F080211;
  public static final int dkplayer_ic_action_battery_60 = 0x7F080212;
  public static final int dkplayer_ic_action_battery_70 = 0x7F080213;
  public static final int dkplayer_ic_action_battery_80 = 0x7F080214;
  public static final int dkplayer_ic_action_battery_90 = 0x7F080215;
  /**
   * This is a blank final that the static block sets to 0x7F080216, and the class would not
   * compile without that assignment. Unlike its neighbours it is not a constant expression. Other
   * classes therefore read it through this class at run time, and it cannot serve as a switch case
   * label or an annotation value.
   */
  public static final int dkplayer_ic_action_brightness;
  public static final int dkplayer_ic_action_close = 0x7F080217;
  /**
   * This is also a blank final. The static block gives it 0x7F080218 and the next field
   * 0x7F080219, filling the two indices between close at 0x217 and fullscreen at 0x21A.
   */
  public static final int dkplayer_ic_action_fast_forward;
  public static final int dkplayer_ic_action_fast_rewind;
  public static final int dkplayer_ic_action_fullscreen = 0x7F08021A;
  public static final int dkplayer_ic_action_fullscreen_exit = 0x7F08021B;
  public static final int dkplayer_ic_action_lock_close = 0x7F08021C;
  public static final int dkplayer_ic_action_lock_open = 0x7F08021D;
  public static final int dkplayer_ic_action_pause = 0x7F08021E;
  public static final int dkplayer_ic_action_play_arrow = 0x7F08021F;
  public static final int dkplayer_ic_action_replay = 0x7F080220;
  /**
   * These two blank finals receive 0x7F080221 and 0x7F080222 in the static block. That places them
   * between replay at 0x220 and layer_progress_bar at 0x223.
   */
  public static final int dkplayer_ic_action_volume_off;
  public static final int dkplayer_ic_action_volume_up;
  public static final int dkplayer_layer_progress_bar = 0x7F080223;
  public static final int dkplayer_progress_loading = 0x7F080224;
  public static final int dkplayer_seekbar_thumb = 0x7F080225;
  public static final int dkplayer_seekbar_thumb_normal = 0x7F080226;
  public static final int dkplayer_seekbar_thumb_pressed = 0x7F080227;
  public static final int dkplayer_selector_full_screen_button = 0x7F080228;
  public static final int dkplayer_selector_lock_button = 0x7F080229;
  public static final int dkplayer_selector_mute_button = 0x7F08022A;
  public static final int dkplayer_selector_play_button = 0x7F08022B;
  public static final int dkplayer_shape_back_bg = 0x7F08022C;
  public static final int dkplayer_shape_play_bg = 0x7F08022D;
  public static final int dkplayer_shape_standard_controller_top_bg = 0x7F08022E;
  public static final int dkplayer_shape_stardard_controller_bottom_bg = 0x7F08022F;
  public static final int dkplayer_shape_status_view_btn = 0x7F080230;
  /**
   * After the dkplayer_ run ends at 0x230, the 33 indices 0x231 through 0x251 are unnamed.
   */
  public static final int ic_arrow_back_black_24 = 0x7F080252;
  /**
   * Eight indices, 0x253 through 0x25A, are skipped between the previous value and this one.
   */
  public static final int ic_clear_black_24 = 0x7F08025B;
  public static final int ic_clock_black_24dp = 0x7F08025C;
  /**
   * 0x25D and 0x25E are skipped here, and the next eight values are then consecutive up to 0x266.
   */
  public static final int ic_keyboard_black_24dp = 0x7F08025F;
  public static final int ic_m3_chip_check = 0x7F080260;
  public static final int ic_m3_chip_checked_circle = 0x7F080261;
  public static final int ic_m3_chip_close = 0x7F080262;
  public static final int ic_mtrl_checked_circle = 0x7F080263;
  public static final int ic_mtrl_chip_checked_black = 0x7F080264;
  public static final int ic_mtrl_chip_checked_circle = 0x7F080265;
  public static final int ic_mtrl_chip_close_circle = 0x7F080266;
  /**
   * 0x267 and 0x268 have no name, so this value is 0x7F080269 rather than the next index after
   * 0x266.
   */
  public static final int ic_search_black_24 = 0x7F080269;
  /**
   * The step from 0x7F080269 to 0x7F080289 leaves 31 indices, 0x26A through 0x288, unnamed.
   */
  public static final int m3_avd_hide_password = 0x7F080289;
  public static final int m3_avd_show_password = 0x7F08028A;
  /**
   * 0x28B, between m3_avd_show_password and this entry, is skipped.
   */
  public static final int m3_password_eye = 0x7F08028C;
  public static final int m3_popupmenu_background_overlay = 0x7F08028D;
  public static final int m3_radiobutton_ripple = 0x7F08028E;
  public static final int m3_selection_control_ripple = 0x7F08028F;
  public static final int m3_tabs_background = 0x7F080290;
  public static final int m3_tabs_line_indicator = 0x7F080291;
  public static final int m3_tabs_rounded_line_indicator = 0x7F080292;
  public static final int m3_tabs_transparent_background = 0x7F080293;
  /**
   * Four indices, 0x294 through 0x297, are skipped before this value.
   */
  public static final int material_cursor_drawable = 0x7F080298;
  public static final int material_ic_calendar_black_24dp = 0x7F080299;
  public static final int material_ic_clear_black_24dp = 0x7F08029A;
  public static final int material_ic_edit_black_24dp = 0x7F08029B;
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7F08029C;
  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7F08029D;
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7F08029E;
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7F08029F;
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7F0802A0;
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7F0802A1;
  /**
   * Nine indices, 0x2A2 through 0x2AA, are skipped. From here the values run unbroken through
   * navigation_empty_icon at 0x2D0.
   */
  public static final int mtrl_bottomsheet_drag_handle = 0x7F0802AB;
  public static final int mtrl_checkbox_button = 0x7F0802AC;
  public static final int mtrl_checkbox_button_checked_unchecked = 0x7F0802AD;
  public static final int mtrl_checkbox_button_icon = 0x7F0802AE;
  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7F0802AF;
  public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7F0802B0;
  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7F0802B1;
  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7F0802B2;
  public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7F0802B3;
  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7F0802B4;
  public static final int mtrl_checkbox_button_unchecked_checked = 0x7F0802B5;
  public static final int mtrl_dialog_background = 0x7F0802B6;
  public static final int mtrl_dropdown_arrow = 0x7F0802B7;
  public static final int mtrl_ic_arrow_drop_down = 0x7F0802B8;
  public static final int mtrl_ic_arrow_drop_up = 0x7F0802B9;
  public static final int mtrl_ic_cancel = 0x7F0802BA;
  public static final int mtrl_ic_check_mark = 0x7F0802BB;
  public static final int mtrl_ic_checkbox_checked = 0x7F0802BC;
  public static final int mtrl_ic_checkbox_unchecked = 0x7F0802BD;
  public static final int mtrl_ic_error = 0x7F0802BE;
  public static final int mtrl_ic_indeterminate = 0x7F0802BF;
  public static final int mtrl_navigation_bar_item_background = 0x7F0802C0;
  public static final int mtrl_popupmenu_background = 0x7F0802C1;
  public static final int mtrl_popupmenu_background_overlay = 0x7F0802C2;
  public static final int mtrl_switch_thumb = 0x7F0802C3;
  public static final int mtrl_switch_thumb_checked = 0x7F0802C4;
  public static final int mtrl_switch_thumb_checked_pressed = 0x7F0802C5;
  public static final int mtrl_switch_thumb_checked_unchecked = 0x7F0802C6;
  public static final int mtrl_switch_thumb_pressed = 0x7F0802C7;
  public static final int mtrl_switch_thumb_pressed_checked = 0x7F0802C8;
  public static final int mtrl_switch_thumb_pressed_unchecked = 0x7F0802C9;
  public static final int mtrl_switch_thumb_unchecked = 0x7F0802CA;
  public static final int mtrl_switch_thumb_unchecked_checked = 0x7F0802CB;
  public static final int mtrl_switch_thumb_unchecked_pressed = 0x7F0802CC;
  public static final int mtrl_switch_track = 0x7F0802CD;
  public static final int mtrl_switch_track_decoration = 0x7F0802CE;
  public static final int mtrl_tabs_default_indicator = 0x7F0802CF;
  public static final int navigation_empty_icon = 0x7F0802D0;
  /**
   * Nine indices, 0x2D1 through 0x2D9, are unnamed before the notification_ run. Inside that run,
   * 0x2E2 is skipped between notification_icon_background and notification_template_icon_bg.
   */
  public static final int notification_action_background = 0x7F0802DA;
  public static final int notification_bg = 0x7F0802DB;
  public static final int notification_bg_low = 0x7F0802DC;
  public static final int notification_bg_low_normal = 0x7F0802DD;
  public static final int notification_bg_low_pressed = 0x7F0802DE;
  public static final int notification_bg_normal = 0x7F0802DF;
  public static final int notification_bg_normal_pressed = 0x7F0802E0;
  public static final int notification_icon_background = 0x7F0802E1;
  public static final int notification_template_icon_bg = 0x7F0802E3;
  public static final int notification_template_icon_low_bg = 0x7F0802E4;
  public static final int notification_tile_bg = 0x7F0802E5;
  public static final int notify_panel_notification_icon_bg = 0x7F0802E6;
  /**
   * This is the widest gap in the class: 356 indices, 0x2E7 through 0x44A, lie between the
   * previous value 0x7F0802E6 and this one.
   */
  public static final int test_level_drawable = 0x7F08044B;
  /**
   * 0x44C and 0x44D are skipped. 0x7F08044F on the next line is the highest identifier in the
   * class.
   */
  public static final int tooltip_frame_dark = 0x7F08044E;
  public static final int tooltip_frame_light = 0x7F08044F;

  /**
   * This block runs once, when the class is first initialized. It must assign each of the five
   * blank finals exactly once, because Java rejects the class if any of them is left unset or set
   * twice. Reading one of the constant fields from another class does not run this block, but
   * reading any of these five does.
   */
  static
    {
    // With this value the dkplayer_ run has no hole between battery_90 at 0x215 and close at
    // 0x217. Giving any of these five a value already held by another field would make two names
    // share one identifier.
    dkplayer_ic_action_brightness = 0x7F080216;
    dkplayer_ic_action_fast_forward = 0x7F080218;
    dkplayer_ic_action_fast_rewind = 0x7F080219;
    dkplayer_ic_action_volume_off = 0x7F080221;
    dkplayer_ic_action_volume_up = 0x7F080222;
    }

  /**
   * Every member is static, so an instance holds nothing. The class is final, so it cannot be
   * subclassed either.
   */
  public R$drawable()
    {
    }
  }
