/*
 * Memberless marker; only its type sets it apart from others.
 */
package com.solneno.ui.event

class RefreshUserListEvent //刷新用户订阅列表
