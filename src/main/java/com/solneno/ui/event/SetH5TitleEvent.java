package com.solneno.ui.event;

/**
 * Public fields. Any that are not set stay null.
 */
public class SetH5TitleEvent {//设置h5页面标题
    public String title;//标题
    public String type;//类型
    public String imageUrl;//图片链接
}
