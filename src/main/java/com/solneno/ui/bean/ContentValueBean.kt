package com.solneno.ui.bean

/**
 * @Desc：内容值数据
 */
data class ContentValueBean(
        /**
         * 内容
         */
        var contentValue: String? = null,
        /**
         * 样式
         */
        var contentValueStyle: ContentValueStyleBean? = null
)
