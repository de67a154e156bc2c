package com.solneno.ui.activity.main.fragment.wishlistfragment.category

/**
 * 状态为0
 */
const val statusNone =0

/**
 * 部分勾选
 */
const val statusPart= 1

/**
 * 全部勾选
 */
const val statusAll= 2
