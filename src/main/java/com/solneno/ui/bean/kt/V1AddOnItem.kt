package com.solneno.ui.bean.kt

/**
 * Not Parcelable, unlike UserVIPLevel and ValidateBean. Every field is nullable, so each colour,
 * count, price and list needs a fallback where it is read.
 */
data class V1AddOnItem(

    //描述文案
    val content:String?,
    //需要增购的数量
    val needAddOnItem:Int?,
    //addOnItem类型
    val addOnItemType:String?,
    //背景色
    val backgroundColor:String?,
    //进度条颜色
    val progressBarColor:String?,
    //当前进度
    val currentProgress:Int?,
    //文字色
    val textColor:String?,
    //按钮颜色
    val buttonColor:String?,
    //增购后背景色
    val needAddItemBackgroundColor:String?,
    //增购后文案颜色
    val needAddItemTextColor:String?,
    //增购进度条颜色
    val needAddItemProgressBarColor:String?,
    //特别颜色
    val specialChanceColor:String?,
    //成功样式
    val curTypeSuccessStyle: CurTypeSuccessStyleBean?,
    //高亮列表
    val highlightList:List<HighlightListBean>?,
    //加购商品的购物车id列表
    val addOnCartIds:List<String>?,
    //最低价格
    val addOnMinPrice:String?,
    //最高价格
    val addOnMaxPrice:String?,
    //类型唯一id
    val typeUniqueId:String?
)
