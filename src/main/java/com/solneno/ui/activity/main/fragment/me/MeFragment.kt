package com.solneno.ui.activity.main.fragment.me

/**
 * Each key's value is its own name. The key_* values below are the plain menu-entry keys, so none
 * of them collide.
 */
const val K_USER_CENTER_ICONS_DATA = "K_USER_CENTER_ICONS_DATA"
const val K_USER_CENTER_ABOUT_DATA = "K_USER_CENTER_ABOUT_DATA"
const val key_customer_service = "customerService"
const val key_gc = "giftCard"
const val key_sc = "storeCredit"
const val key_coupons = "coupons"
const val key_points = "points"
const val key_return_policy = "returnPolicy"
const val key_sustainability = "sustainability"
const val key_recent_viewed = "recentlyViewed"
const val key_about_cider = "aboutCider"
const val key_refer_earn = "referEarn"
