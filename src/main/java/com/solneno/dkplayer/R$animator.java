/*
 * Holds int identifiers for animator resources under the shared prefix 0x7F02, one compile-time
 * constant per name, for Android resource lookups. Values rise strictly with declaration order
 * from 0x7F020000 to 0x7F020021, so each identifier maps back to one name. Other classes copy
 * these literals in at compile time, so a changed value reaches them only when they are compiled
 * again.
 */
package com.solneno.dkplayer;

public final class R$animator extends Object
  {
  /**
   * Lowest value in the class, index zero. The run is unbroken through 0x7F020008 on
   * fragment_open_exit.
   */
  public static final int design_appbar_state_list_animator = 0x7F020000;
  public static final int design_fab_hide_motion_spec = 0x7F020001;
  public static final int design_fab_show_motion_spec = 0x7F020002;
  public static final int fragment_close_enter = 0x7F020003;
  public static final int fragment_close_exit = 0x7F020004;
  public static final int fragment_fade_enter = 0x7F020005;
  public static final int fragment_fade_exit = 0x7F020006;
  public static final int fragment_open_enter = 0x7F020007;
  public static final int fragment_open_exit = 0x7F020008;
  /**
   * 0x7F020009 sits between fragment_open_exit and this value and has no name. From here the run
   * is unbroken to 0x7F020021, 24 values for 24 constants.
   */
  public static final int m3_btn_elevated_btn_state_list_anim = 0x7F02000A;
  public static final int m3_btn_state_list_anim = 0x7F02000B;
  public static final int m3_card_elevated_state_list_anim = 0x7F02000C;
  public static final int m3_card_state_list_anim = 0x7F02000D;
  public static final int m3_chip_state_list_anim = 0x7F02000E;
  public static final int m3_elevated_chip_state_list_anim = 0x7F02000F;
  public static final int m3_extended_fab_change_size_collapse_motion_spec = 0x7F020010;
  public static final int m3_extended_fab_change_size_expand_motion_spec = 0x7F020011;
  public static final int m3_extended_fab_hide_motion_spec = 0x7F020012;
  public static final int m3_extended_fab_show_motion_spec = 0x7F020013;
  public static final int m3_extended_fab_state_list_animator = 0x7F020014;
  public static final int mtrl_btn_state_list_anim = 0x7F020015;
  public static final int mtrl_btn_unelevated_state_list_anim = 0x7F020016;
  public static final int mtrl_card_state_list_anim = 0x7F020017;
  public static final int mtrl_chip_state_list_anim = 0x7F020018;
  public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 0x7F020019;
  public static final int mtrl_extended_fab_change_size_expand_motion_spec = 0x7F02001A;
  public static final int mtrl_extended_fab_hide_motion_spec = 0x7F02001B;
  public static final int mtrl_extended_fab_show_motion_spec = 0x7F02001C;
  public static final int mtrl_extended_fab_state_list_animator = 0x7F02001D;
  public static final int mtrl_fab_hide_motion_spec = 0x7F02001E;
  public static final int mtrl_fab_show_motion_spec = 0x7F02001F;
  public static final int mtrl_fab_transformation_sheet_collapse_spec = 0x7F020020;
  public static final int mtrl_fab_transformation_sheet_expand_spec = 0x7F020021;

  /**
   * Every member is static, so an instance carries nothing.
   */
  public R$animator()
    {
    }
  }
