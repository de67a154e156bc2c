/*
 * Describes one tracking event: its page, list, operation, link, product, order, price and timing
 * fields. Every field except page_name is optional. FiveStepsBean keeps these events in a
 * LinkedHashMap keyed by string, so they stay in insertion order.
 */
package com.solneno.ui.bean.legacy

data class FiveStep(
        var page_name:String,
        @Transient var tag:String? = null,
        var list_id:String? = null,
        var list_type : Int? = null,
        var list_title : String? = null,
        var list_source : String? = null,
        var operation_position:String? = null,
        var operation_type:String? = null,
        var operation_content:String? = null,
        var operationpage_title:String? = null,
        var operation_tag: String? = null,
        var link_url:String? = null,
        var spu:Long? =null,
        var spu_code:String? = null,
        var activity_id:String? = null,
        var order_id: String? = null,
        var live_id: Int? = null,
        var page_id: String? = null,
        var page_url: String? = null,
        var page_order: Int? = null,
        var page_title: String? = null,
        var product_id: String? = null,
        var product_name: String? = null,
        var brand: String? = null,
        var category: String? = null,
        var currency: String? = null,
        var price: String? = null,
        var sku_code: String? = null,
        var time: Long? = null,
        var source: String? = null,
        var tag_value: String? = null,
        var count: Int? = null
)
