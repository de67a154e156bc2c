/*
 * Holds int identifiers for animation resources, one public static final int per name, for use
 * with Android's resource lookups. The class has no behaviour or state beyond these constants.
 * Each value is a compile-time constant, so other Java classes copy the literal in when they are
 * compiled instead of reading this class at run time. All values share the upper half 0x7F01 and
 * rise strictly in declaration order, so no two names share an identifier, but the low half skips
 * stretches.
 */
package com.solneno.dkplayer;

public final class R$anim extends Object
  {
  /**
   * 0x7F010000 is the lowest value, and each following entry adds one, up to 0x7F01000B for
   * abc_tooltip_exit twelve lines down.
   */
  public static final int abc_fade_in = 0x7F010000;
  public static final int abc_fade_out = 0x7F010001;
  public static final int abc_grow_fade_in_from_bottom = 0x7F010002;
  public static final int abc_popup_enter = 0x7F010003;
  public static final int abc_popup_exit = 0x7F010004;
  public static final int abc_shrink_fade_out_from_bottom = 0x7F010005;
  public static final int abc_slide_in_bottom = 0x7F010006;
  public static final int abc_slide_in_top = 0x7F010007;
  public static final int abc_slide_out_bottom = 0x7F010008;
  public static final int abc_slide_out_top = 0x7F010009;
  public static final int abc_tooltip_enter = 0x7F01000A;
  public static final int abc_tooltip_exit = 0x7F01000B;
  /**
   * The value jumps from 0x7F01000B to 0x7F01001C, so the sixteen indices 0x0C through 0x1B have
   * no constant here.
   */
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7F01001C;
  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7F01001D;
  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7F01001E;
  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7F01001F;
  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7F010020;
  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7F010021;
  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7F010022;
  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7F010023;
  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7F010024;
  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7F010025;
  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7F010026;
  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7F010027;
  /**
   * Eight indices, 0x28 through 0x2F, are skipped before this value.
   */
  public static final int design_bottom_sheet_slide_in = 0x7F010030;
  public static final int design_bottom_sheet_slide_out = 0x7F010031;
  public static final int design_snackbar_in = 0x7F010032;
  public static final int design_snackbar_out = 0x7F010033;
  /**
   * Twenty indices, 0x34 through 0x47, are skipped. Six more are skipped after this line, 0x49
   * through 0x4E.
   */
  public static final int fragment_fast_out_extra_slow_in = 0x7F010048;
  public static final int linear_indeterminate_line1_head_interpolator = 0x7F01004F;
  public static final int linear_indeterminate_line1_tail_interpolator = 0x7F010050;
  public static final int linear_indeterminate_line2_head_interpolator = 0x7F010051;
  public static final int linear_indeterminate_line2_tail_interpolator = 0x7F010052;
  public static final int m3_bottom_sheet_slide_in = 0x7F010054;
  public static final int m3_bottom_sheet_slide_out = 0x7F010055;
  public static final int m3_motion_fade_enter = 0x7F010056;
  public static final int m3_motion_fade_exit = 0x7F010057;
  public static final int mtrl_bottom_sheet_slide_in = 0x7F01005C;
  public static final int mtrl_bottom_sheet_slide_out = 0x7F01005D;
  public static final int mtrl_card_lowers_interpolator = 0x7F01005E;

  /**
   * Every member is static, so an instance holds nothing.
   */
  public R$anim()
    {
    }
  }
