package com.solneno.ui.bean.kt

import java.util.ArrayList

/**
 * 拆单接口实体
 */
data class CartItem(
    val areaType: Int?,
    val productList: ArrayList<Product>?,            // 专区商品
    val promotion: Promotion?,
    val headerInfo: HeaderInfo?,
    var footInfo: FootInfo?,                                    // 商品数量改变或者运费改变需要赋值
    var product: Product?,
    var productType: Int = 0,                       // 子商品0：标准商品 1：套餐商品  -1：商品  原因：新增套餐商品，赠品
    var itemType: Int,                   // 1:赠品  0：商品            -1 新增加底部布局 ，商品信息model为null
    var seeAll: Boolean? = true,                    // 防止多个warehouse，展开、合并状态 每次刷新购物车需要设置
    var parentPosition: Int = 0,                      // 不为0的时候都是子商品(赠品),因为要点击展开、合并
    var parentItemCount: Int = 0,
    var childPosition: Int = 0
)
