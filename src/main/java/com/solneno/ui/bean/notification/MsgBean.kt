/*
 * Nine mutable, nullable string fields with no defaults, so every value must be passed (null
 * allowed) when constructing.
 */
package com.solneno.ui.bean.notification

data class MsgBean(
    var alert: String?,
    var bicon: String?,
    var title: String?,
    var custom: String?,
    var msgId: String?,
    var msgJumpUrl: String?,
    var messageGroup: String?,
    var messageExtend: String?,
    var collapseKey: String?,
)
