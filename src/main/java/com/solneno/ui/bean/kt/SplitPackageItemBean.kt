/*
 * Identifies one package item by three nullable strings: SKU code, warehouse ID and subsidiary.
 */
package com.solneno.ui.bean.kt

data class SplitPackageItemBean(
    val skuCode: String?,
    val warehouseId: String?,
    val subsidiary: String?
)
