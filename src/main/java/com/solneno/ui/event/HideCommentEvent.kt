/*
 * Memberless class, so only the type itself carries the signal.
 */
package com.solneno.ui.event

class HideCommentEvent  //隐藏评论事件
