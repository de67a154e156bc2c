/*
 * View-type constants for the native activities adapter: each positive value equals the itemType
 * number it renders, while the negative values mark view types outside that numbering.
 */
package com.solneno.ui.activity.activities.adapter

/**
 * Fallback view type for any itemType the adapter does not map.
 */
const val type_Unrealize = -10086
/**
 * Neither type_TabAndFilter nor type_Blank is registered or returned by NativeActivitiesAdapter,
 * so a row carrying one of these numbers falls back to the unrealized view there.
 */
const val type_TabAndFilter = -10000
const val type_Blank = -10001
const val type_1_Banner = 1
const val type_5_ProductList = 5
const val type_6_SplitMulti = 6
const val type_7_LoopCircle = 7
const val type_8_Title = 8
const val type_9_Divider = 9
const val type_10_GroupThreePic = 10
const val type_11_Capsule = 11
const val type_12_BigPic = 12
const val type_14_BigPicLoop = 14
const val type_15_SingleProductList = 15
const val type_19_Countdown = 19
const val type_21_ImageText = 21
const val type_23_TiledVideo = 23
const val type_30_BigCountdown = 30
const val type_31_Calendar = 31
const val type_32_SlideContent = 32
const val type_33_login = 33
const val type_34_FloorTab = 34
const val type_35_AnchorPoint = 35
const val type_36_PersonalizedChannel = 36
const val type_37_PersonalizedCategory = 37
const val type_38_PersonalizedRank = 38
const val type_39_PersonalizedEntry = 39
const val type_40_CouponReceive = 40
const val type_41_Subscription = 41
const val type_42_Hero = 42
const val type_43_open_door = 43
