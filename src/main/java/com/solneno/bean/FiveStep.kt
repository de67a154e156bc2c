/*
 * Data class of optional tracking fields for a page, list, operation, product, activity, order or
 * live item; only page_name is required.
 */
package com.solneno.bean

data class FiveStep(
    var page_name: String,
    @Transient
    var tag: String? = null,
    var list_id: String? = null,
    var list_type: Int? = null,
    var list_title: String? = null,
    var list_source: String? = null,
    var operation_position: String? = null,
    var operation_type: String? = null,
    var operation_content: String? = null,
    var operationpage_title: String? = null,
    var operation_tag: String? = null,
    var link_url: String? = null,
    var spu: Long? = null,
    var spu_code: String? = null,
    var activity_id: String? = null,
    var order_id: String? = null,
    var live_id: Int? = null,
)
