/*
 * Data holder with a single nullable flag, edmShow, for the new-user policy check.
 */
package com.solneno.ui.bean

data class CheckNewUserPolicyBean(
        /**
         * 是否显示邮件营销弹窗/是否有新用户注册协议
         */
        var edmShow: Boolean?
)
