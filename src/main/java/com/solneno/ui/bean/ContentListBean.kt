package com.solneno.ui.bean

/**
 * @Desc：内容列表数据
 */
data class ContentListBean(
        /**
         * 内容值列表
         */
        var contentList: List<ContentValueBean>? = null
)
