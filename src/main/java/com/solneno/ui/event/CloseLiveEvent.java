package com.solneno.ui.event;

/**
 * 关闭直播间
 */
public class CloseLiveEvent {
}
