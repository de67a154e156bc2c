/*
 * Describes one entry of a split-package listing, with a title, delivery date, items, image
 * strings and fee text.
 */
package com.solneno.ui.bean.kt

data class SplitPackageListBean(
    val splitPackageTitle: String?,
    val estimatedDeliveryDate: String?,
    val overseasWarehouse: Boolean?,
    val packageItems: List<SplitPackageItemBean>?,
    val imageList: List<String>?,
    val splitPackageFeeTitle: String?,
    val splitFeeWithCurrency: String?,
    val originalSplitFeeWithCurrency: String?,
    val splitFeeWithPoints: String?,
    val pointsPopUpContent: String?
) {

}
