/*
 * Event with no fields; its type alone is the signal.
 */
package com.solneno.ui.event;

public class ClosePopMainEvent {//关闭编辑弹窗
}
