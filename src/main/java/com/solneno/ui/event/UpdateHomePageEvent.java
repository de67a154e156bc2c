package com.solneno.ui.event;

/**
 * 刷新首页
 */
public class UpdateHomePageEvent {
}
