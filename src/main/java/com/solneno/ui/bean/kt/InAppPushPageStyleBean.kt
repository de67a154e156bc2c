/*
 * Describes one in-app message: its identity, position, display frequency and timing, content
 * templates, target page names and style; every constructor field is nullable.
 */
package com.solneno.ui.bean.kt

data class InAppPushPageStyleBean(
    @JvmField val inappId: String?,
    @JvmField val inappName: String?,
    @JvmField val inappPosition: String?,
    @JvmField val inappType: String?,
    /**
     * inapp展示的频率
     */
    @JvmField val showTtl: String?,
    /**
     * inapp展示的时机值
     */
    @JvmField val showTimingValue: Int?,
    /**
     * inapp展示的时机 需要和showTimingValue 组合展示
     */
    @JvmField val showTimingType: String?,

    /**
     * Push-MSG消息是否显示
     */
    @JvmField val showInappMsg: Boolean?,
    @JvmField var extendData: InAppExtendDataBean?,//扩展参数字段
    var productVisitCount: Int?,
    @JvmField var templateContentJson: List<InAppTemplateBean>? = null,//内容
    @JvmField var pageNameList: List<String>? = null,//页面名
    @JvmField var strategyContentId: Int? = null,//策略内容 id
    var styleData: StyleData? = null//样式
) {


}
