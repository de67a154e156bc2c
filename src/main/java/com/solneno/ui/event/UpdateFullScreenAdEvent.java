package com.solneno.ui.event;

/**
 * 更新首页全屏广告
 */
public class UpdateFullScreenAdEvent {
}
