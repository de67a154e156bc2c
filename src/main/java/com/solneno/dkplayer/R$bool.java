/*
 * Holds int identifiers, prefix 0x7F05, for boolean resources read through Android's resource
 * APIs.
 */
package com.solneno.dkplayer;

public final class R$bool extends Object
  {
  public static final int abc_action_bar_embed_tabs = 0x7F050001;
  public static final int abc_config_actionMenuItemAllCaps = 0x7F050002;
  public static final int mtrl_btn_textappearance_all_caps = 0x7F050005;

  public R$bool()
    {
    }
  }
