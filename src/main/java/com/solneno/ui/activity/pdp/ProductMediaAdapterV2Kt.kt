/*
 * Holds the view-type keys for video and image items that ProductMediaAdapterV2 uses.
 */
@file:JvmName("ProductMediaAdapterV2Kt")

package com.solneno.ui.activity.pdp

const val typeVideo = 0
const val typeImage = 1
