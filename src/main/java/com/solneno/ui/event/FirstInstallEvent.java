/*
 * Event with no fields; posting it is the whole message.
 */
package com.solneno.ui.event;

public class FirstInstallEvent { //首次安装
}
