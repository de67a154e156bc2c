package com.scwang.smart.refresh.layout.kernel;

/**
 * The bool type byte is 0x05. It differs from anim (0x01) and drawable (0x08), so an ID here never
 * equals one in those classes.
 */
public final class R$bool {
    public static final int abc_action_bar_embed_tabs = 0x7f050001;
    public static final int abc_config_actionMenuItemAllCaps = 0x7f050002;
    public static final int mtrl_btn_textappearance_all_caps = 0x7f050005;
}
