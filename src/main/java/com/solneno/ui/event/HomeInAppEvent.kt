/*
 * Has no fields; receivers can react only to the type.
 */
package com.solneno.ui.event

class HomeInAppEvent //首页弹窗通知
