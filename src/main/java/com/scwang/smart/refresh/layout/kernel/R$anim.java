/*
 * Holds animation resource ids as int constants that other code reads by name; nothing here runs
 * or changes at run time. All 44 values share the upper half 0x7f01 and rise in the same order as
 * the alphabetical names, from 0x7f010000 to 0x7f01005e. The lower half skips whole ranges, so no
 * id can be computed from a neighbour.
 */
package com.scwang.smart.refresh.layout.kernel;

/**
 * The class is top-level and its name contains a dollar sign, so Java source must write
 * R$anim.abc_fade_in, not R.anim.abc_fade_in, to reach these fields.
 */
public final class R$anim {
    /**
     * Each field is a compile-time constant, so a class that names it gets the number copied in
     * when that class is compiled. A changed value here reaches such callers only after they are
     * rebuilt too.
     */
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    /**
     * The lower half jumps from 0x000b on abc_tooltip_exit to 0x001c here. Counting up by one from
     * abc_fade_in would reach numbers that no field in this class names.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01001c;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01001d;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f01001e;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f01001f;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010020;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010021;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010022;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010023;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010024;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010025;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010026;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010027;
    public static final int design_bottom_sheet_slide_in = 0x7f010030;
    public static final int design_bottom_sheet_slide_out = 0x7f010031;
    public static final int design_snackbar_in = 0x7f010032;
    public static final int design_snackbar_out = 0x7f010033;
    /**
     * This entry stands alone between gaps, with 0x0033 before it and 0x004f after it.
     */
    public static final int fragment_fast_out_extra_slow_in = 0x7f010048;
    public static final int linear_indeterminate_line1_head_interpolator = 0x7f01004f;
    public static final int linear_indeterminate_line1_tail_interpolator = 0x7f010050;
    public static final int linear_indeterminate_line2_head_interpolator = 0x7f010051;
    public static final int linear_indeterminate_line2_tail_interpolator = 0x7f010052;
    public static final int m3_bottom_sheet_slide_in = 0x7f010054;
    public static final int m3_bottom_sheet_slide_out = 0x7f010055;
    public static final int m3_motion_fade_enter = 0x7f010056;
    public static final int m3_motion_fade_exit = 0x7f010057;
    public static final int m3_side_sheet_enter_from_left = 0x7f010058;
    public static final int m3_side_sheet_enter_from_right = 0x7f010059;
    public static final int m3_side_sheet_exit_to_left = 0x7f01005a;
    public static final int m3_side_sheet_exit_to_right = 0x7f01005b;
    public static final int mtrl_bottom_sheet_slide_in = 0x7f01005c;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f01005d;
    public static final int mtrl_card_lowers_interpolator = 0x7f01005e;
}
