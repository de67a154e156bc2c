package com.scwang.smart.refresh.layout.kernel;

/**
 * The class is top-level with a dollar sign in its name, so callers write R$drawable.name. A value
 * from here and one from R$anim are both plain int, so the compiler accepts either where the other
 * was meant. Only the upper half, 0x7f08 here against 0x7f01 there, tells them apart.
 */
public final class R$drawable {
    /**
     * Each field is a compile-time constant that is copied into any class naming it when that
     * class is compiled, so edits here need those classes rebuilt. This field also starts the
     * longest contiguous block: 0x92 - 0x44 + 1 = 79 ids up to abc_vector_test, matching the 79
     * fields to that one.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080044;
    public static final int abc_action_bar_item_background_material = 0x7f080045;
    public static final int abc_btn_borderless_material = 0x7f080046;
    public static final int abc_btn_check_material = 0x7f080047;
    public static final int abc_btn_check_material_anim = 0x7f080048;
    /**
     * The digit suffixes are not offsets in the id. abc_btn_check_to_on_mtrl_000 gets 0x7f080049
     * and the _015 entry gets the very next value, 0x7f08004a, because only the name order places
     * them.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080049;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08004a;
    public static final int abc_btn_colored_material = 0x7f08004b;
    public static final int abc_btn_default_mtrl_shape = 0x7f08004c;
    public static final int abc_btn_radio_material = 0x7f08004d;
    public static final int abc_btn_radio_material_anim = 0x7f08004e;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08004f;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080050;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080051;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080052;
    public static final int abc_cab_background_internal_bg = 0x7f080053;
    public static final int abc_cab_background_top_material = 0x7f080054;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080055;
    public static final int abc_control_background_material = 0x7f080056;
    public static final int abc_dialog_material_background = 0x7f080057;
    public static final int abc_edit_text_material = 0x7f080058;
    public static final int abc_ic_ab_back_material = 0x7f080059;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08005a;
    public static final int abc_ic_clear_material = 0x7f08005b;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08005c;
    public static final int abc_ic_go_search_api_material = 0x7f08005d;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08005e;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08005f;
    public static final int abc_ic_menu_overflow_material = 0x7f080060;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080061;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080062;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080063;
    public static final int abc_ic_search_api_material = 0x7f080064;
    public static final int abc_ic_voice_search_api_material = 0x7f080065;
    public static final int abc_item_background_holo_dark = 0x7f080066;
    public static final int abc_item_background_holo_light = 0x7f080067;
    public static final int abc_list_divider_material = 0x7f080068;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080069;
    public static final int abc_list_focused_holo = 0x7f08006a;
    public static final int abc_list_longpressed_holo = 0x7f08006b;
    public static final int abc_list_pressed_holo_dark = 0x7f08006c;
    public static final int abc_list_pressed_holo_light = 0x7f08006d;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f08006e;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f08006f;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080070;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080071;
    public static final int abc_list_selector_holo_dark = 0x7f080072;
    public static final int abc_list_selector_holo_light = 0x7f080073;
    /**
     * Constant variables like these can be case labels in a switch on an id, and Java rejects two
     * labels with the same value. The values here strictly rise, so all are distinct and any
     * subset compiles as labels.
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080074;
    public static final int abc_popup_background_mtrl_mult = 0x7f080075;
    public static final int abc_ratingbar_indicator_material = 0x7f080076;
    public static final int abc_ratingbar_material = 0x7f080077;
    public static final int abc_ratingbar_small_material = 0x7f080078;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080079;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08007a;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08007b;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08007c;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f08007d;
    public static final int abc_seekbar_thumb_material = 0x7f08007e;
    public static final int abc_seekbar_tick_mark_material = 0x7f08007f;
    public static final int abc_seekbar_track_material = 0x7f080080;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080081;
    public static final int abc_spinner_textfield_background_material = 0x7f080082;
    /**
     * A new field keeps the name order and the rising value order in step only if its value falls
     * between those of its alphabetical neighbours.
     */
    public static final int abc_star_black_48dp = 0x7f080083;
    public static final int abc_star_half_black_48dp = 0x7f080084;
    public static final int abc_switch_thumb_material = 0x7f080085;
    public static final int abc_switch_track_mtrl_alpha = 0x7f080086;
    public static final int abc_tab_indicator_material = 0x7f080087;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080088;
    public static final int abc_text_cursor_material = 0x7f080089;
    public static final int abc_text_select_handle_left_mtrl = 0x7f08008a;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f08008b;
    public static final int abc_text_select_handle_right_mtrl = 0x7f08008c;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f08008d;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f08008e;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08008f;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080090;
    public static final int abc_textfield_search_material = 0x7f080091;
    /**
     * This ends the block that began at 0x7f080044. The next field jumps to 0x7f0800a6, skipping
     * 0x93 through 0xa5.
     */
    public static final int abc_vector_test = 0x7f080092;
    /**
     * A two-id run at 0x7f0800a6 and 0x7f0800a7, with gaps on both sides.
     */
    public static final int avd_hide_password = 0x7f0800a6;
    public static final int avd_show_password = 0x7f0800a7;
    /**
     * Eight contiguous ids, 0x7f0801b1 through 0x7f0801b8, one per field down to
     * btn_radio_on_to_off_mtrl_animation.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f0801b1;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0801b2;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0801b3;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0801b4;
    public static final int btn_radio_off_mtrl = 0x7f0801b5;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0801b6;
    public static final int btn_radio_on_mtrl = 0x7f0801b7;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0801b8;
    /**
     * Five contiguous ids, 0x7f080203 to 0x7f080207. The gap before them, 0x1b9 through 0x202, is
     * 74 positions that no field here uses.
     */
    public static final int design_fab_background = 0x7f080203;
    public static final int design_ic_visibility = 0x7f080204;
    public static final int design_ic_visibility_off = 0x7f080205;
    public static final int design_password_eye = 0x7f080206;
    public static final int design_snackbar_background = 0x7f080207;
    /**
     * This run is scattered: 0x7f080252, then 0x7f08025b and 0x7f08025c, then 0x7f08025f. Its
     * spacings of 9, 1 and 3 cannot be used to compute one id from another.
     */
    public static final int ic_arrow_back_black_24 = 0x7f080252;
    public static final int ic_clear_black_24 = 0x7f08025b;
    public static final int ic_clock_black_24dp = 0x7f08025c;
    public static final int ic_keyboard_black_24dp = 0x7f08025f;
    /**
     * Seven contiguous ids, 0x7f080260 to 0x7f080266, after which ic_search_black_24 skips to
     * 0x7f080269.
     */
    public static final int ic_m3_chip_check = 0x7f080260;
    public static final int ic_m3_chip_checked_circle = 0x7f080261;
    public static final int ic_m3_chip_close = 0x7f080262;
    public static final int ic_mtrl_checked_circle = 0x7f080263;
    public static final int ic_mtrl_chip_checked_black = 0x7f080264;
    public static final int ic_mtrl_chip_checked_circle = 0x7f080265;
    public static final int ic_mtrl_chip_close_circle = 0x7f080266;
    public static final int ic_search_black_24 = 0x7f080269;
    /**
     * Eleven contiguous ids, 0x7f080289 to 0x7f080293, one per field down to
     * m3_tabs_transparent_background.
     */
    public static final int m3_avd_hide_password = 0x7f080289;
    public static final int m3_avd_show_password = 0x7f08028a;
    public static final int m3_bottom_sheet_drag_handle = 0x7f08028b;
    public static final int m3_password_eye = 0x7f08028c;
    public static final int m3_popupmenu_background_overlay = 0x7f08028d;
    public static final int m3_radiobutton_ripple = 0x7f08028e;
    public static final int m3_selection_control_ripple = 0x7f08028f;
    public static final int m3_tabs_background = 0x7f080290;
    public static final int m3_tabs_line_indicator = 0x7f080291;
    public static final int m3_tabs_rounded_line_indicator = 0x7f080292;
    public static final int m3_tabs_transparent_background = 0x7f080293;
    /**
     * Ten contiguous ids, 0x7f080298 to 0x7f0802a1, so material_ic_menu_arrow_up_black_24dp sits 9
     * above this field.
     */
    public static final int material_cursor_drawable = 0x7f080298;
    public static final int material_ic_calendar_black_24dp = 0x7f080299;
    public static final int material_ic_clear_black_24dp = 0x7f08029a;
    public static final int material_ic_edit_black_24dp = 0x7f08029b;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f08029c;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f08029d;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f08029e;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f08029f;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0802a0;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0802a1;
    /**
     * This field starts a contiguous block of 0x2d0 - 0x2ab + 1 = 38 ids that ends at
     * navigation_empty_icon. Each field from here to that one is exactly one above the field
     * before it.
     */
    public static final int mtrl_bottomsheet_drag_handle = 0x7f0802ab;
    public static final int mtrl_checkbox_button = 0x7f0802ac;
    public static final int mtrl_checkbox_button_checked_unchecked = 0x7f0802ad;
    public static final int mtrl_checkbox_button_icon = 0x7f0802ae;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f0802af;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f0802b0;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f0802b1;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f0802b2;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f0802b3;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f0802b4;
    public static final int mtrl_checkbox_button_unchecked_checked = 0x7f0802b5;
    public static final int mtrl_dialog_background = 0x7f0802b6;
    public static final int mtrl_dropdown_arrow = 0x7f0802b7;
    public static final int mtrl_ic_arrow_drop_down = 0x7f0802b8;
    public static final int mtrl_ic_arrow_drop_up = 0x7f0802b9;
    public static final int mtrl_ic_cancel = 0x7f0802ba;
    public static final int mtrl_ic_check_mark = 0x7f0802bb;
    public static final int mtrl_ic_checkbox_checked = 0x7f0802bc;
    public static final int mtrl_ic_checkbox_unchecked = 0x7f0802bd;
    public static final int mtrl_ic_error = 0x7f0802be;
    public static final int mtrl_ic_indeterminate = 0x7f0802bf;
    public static final int mtrl_navigation_bar_item_background = 0x7f0802c0;
    public static final int mtrl_popupmenu_background = 0x7f0802c1;
    public static final int mtrl_popupmenu_background_overlay = 0x7f0802c2;
    /**
     * The ids follow a plain text sort of the names, so the pressed variants interleave with the
     * checked and unchecked ones. For example, mtrl_switch_thumb_checked_pressed at 0x7f0802c5
     * comes before mtrl_switch_thumb_pressed at 0x7f0802c7.
     */
    public static final int mtrl_switch_thumb = 0x7f0802c3;
    public static final int mtrl_switch_thumb_checked = 0x7f0802c4;
    public static final int mtrl_switch_thumb_checked_pressed = 0x7f0802c5;
    public static final int mtrl_switch_thumb_checked_unchecked = 0x7f0802c6;
    public static final int mtrl_switch_thumb_pressed = 0x7f0802c7;
    public static final int mtrl_switch_thumb_pressed_checked = 0x7f0802c8;
    public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f0802c9;
    public static final int mtrl_switch_thumb_unchecked = 0x7f0802ca;
    public static final int mtrl_switch_thumb_unchecked_checked = 0x7f0802cb;
    public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f0802cc;
    public static final int mtrl_switch_track = 0x7f0802cd;
    public static final int mtrl_switch_track_decoration = 0x7f0802ce;
    public static final int mtrl_tabs_default_indicator = 0x7f0802cf;
    public static final int navigation_empty_icon = 0x7f0802d0;
    /**
     * Eight contiguous ids, 0x7f0802da through 0x7f0802e1. The following field skips 0x7f0802e2
     * and resumes at 0x7f0802e3.
     */
    public static final int notification_action_background = 0x7f0802da;
    public static final int notification_bg = 0x7f0802db;
    public static final int notification_bg_low = 0x7f0802dc;
    public static final int notification_bg_low_normal = 0x7f0802dd;
    public static final int notification_bg_low_pressed = 0x7f0802de;
    public static final int notification_bg_normal = 0x7f0802df;
    public static final int notification_bg_normal_pressed = 0x7f0802e0;
    public static final int notification_icon_background = 0x7f0802e1;
    public static final int notification_template_icon_bg = 0x7f0802e3;
    public static final int notification_template_icon_low_bg = 0x7f0802e4;
    public static final int notification_tile_bg = 0x7f0802e5;
    public static final int notify_panel_notification_icon_bg = 0x7f0802e6;
    /**
     * The last run sits far above the rest: from 0x7f0802e6 to 0x7f08044b is a jump of 0x165, or
     * 357. The final three fields use 0x44b, 0x44e and 0x44f.
     */
    public static final int test_level_drawable = 0x7f08044b;
    public static final int tooltip_frame_dark = 0x7f08044e;
    /**
     * This is the highest id here, 0x7f08044f. With the lowest at 0x7f080044, the values span
     * 0x40c, or 1036, positions for 180 fields, so most numbers in that range belong to no field
     * in this class.
     */
    public static final int tooltip_frame_light = 0x7f08044f;
}
