package com.solneno.ui.event

/**
 * Description: 编辑size选择事件
 */
class EditProductSizeEvent(val skuStyleName: String?, val internationalSkuStyleName: String?, val uniqueId: String?, val skuId: String?)
