package com.solneno.ui.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * @Desc：搭配商品组合数据
 */
@Parcelize
data class CombinationBean(
        /**
         * 分组标题
         */
        var listTitle: String? = null,
        /**
         * 商品组合id
         */
        var listId: Int? = 0,
        /**
         * 类型
         */
        var listType: Int? = 0,
        /**
         * 推荐页码
         */
        var page: Int? = 0,
        /**
         * 商品组合
         */
        var recommendList: List<RecommendListBean>? = null,
        var wearItWith: String? = null
) : Parcelable
