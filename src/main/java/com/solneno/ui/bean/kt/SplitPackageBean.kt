/*
 * Groups a nullable list of SplitPackageListBean entries with a BigDecimal split fee, several text
 * fields and a mutable pointsPopUpContent.
 */
package com.solneno.ui.bean.kt

import java.math.BigDecimal

data class SplitPackageBean(
    val splitPackageList: List<SplitPackageListBean>?,
    val itemGroup: Int? = 0,
    val itemType: Int? = 0,
    val splitFee: BigDecimal?,
    val splitOrderBtnDesc: String?,
    val shipTogetherBtnDesc: String?,
    val splitPackagePopupTitle: String?,
    val greenPoints: String?,
    val preSaleDays: String? = "",
    val firstOrder: Int?,
    var pointsPopUpContent: PointsPopUpContentBean?
)
