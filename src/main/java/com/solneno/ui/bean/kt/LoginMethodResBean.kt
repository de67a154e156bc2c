/*
 * Holds the login page setup: method order, banner, button and code-wait text, mailbox list,
 * policy text with images, minimum phone length, extension data and default checkbox states.
 */
package com.solneno.ui.bean.kt

/**
 * list, mainstreamMailbox and methodExtend have no defaults, so every constructor call must supply
 * them, even as null; the rest fall back to empty text, 0 or true.
 */
data class LoginMethodResBean(
    /**
     * 方式的顺序
     */
    var list: List<String>?,

    /**
     * 顶部大图【需求】
     */
    var banner: String? = "",

    /**
     * 按钮文案
     */
    var registerButtonText: String? = "",

    /**
     * 主流邮箱【需求】
     */
    var mainstreamMailbox: List<String>?,

    /**
     * 在等待接收验证码时 文案设置
     */
    var codeReceiveText: String? = "",

    /**
     * 页面下方文案【需求】
     */
    var discountPolicy: String? = "",

    /**
     * 页面下方文案【需求】
     */
    var discountPolicyImg: String? = "",

    /**
     * 页面下方文案【需求】
     */
    var postagePolicy: String? = "",

    /**
     * 页面下方文案【需求】
     */
    var postagePolicyImg: String? = "",

    /**
     * 页面下方文案【需求】
     */
    var returnPolicy: String? = "",

    /**
     * 页面下方文案【需求】
     */
    var returnPolicyImg: String? = "",

    /**
     * 输入电话时，填入最短长度
     */
    var shortestPhoneLength: Int? = 0,

    /**
     * 拓展字段
     */
    var methodExtend: MethodExtendBean?,

    /**
     * edm是否收选中
     */
    var edmAgreeCheckbox: Boolean? = true,

    /**
     * edm是否默认选中
     */
    var edmAgreeDefaultAllow: Boolean? = true,

    /**
     * 隐私政策是否默认选中
     */
    var privacyAgreeDefaultAllow: Boolean? = true
)
