/*
 * Describes the app and the device in one immutable value, with each property nullable and
 * defaulted so it can be built with no arguments.
 */
package com.solneno.ui.bean.request

/**
 * App, locale and device-name properties default to fixed literals, while carrier, screen, CPU,
 * disk and device time zone default to zero or an empty string unless the caller passes real
 * readings.
 */
data class ExtInfo(
    val extinfoVersion: String? = "a2",
    val appPackageName: String? = "com.solneno",
    val shortVersion: String? = "3.29.1",
    val longVersion: String? = "245",
    val osVersion: String? = "15",
    val deviceModelName: String? = "OnePlus6",
    val locale: String? = "en_US",
    val timezoneAbbreviation: String? = "GMT+8",
    val carrier: String? = "",
    val screenWidth: Int? = 0,
    val screenHeight: Int? = 0,
    val screenDensity: String? = "",
    val cpuCoresCount: Int? = 0,
    val totalDiskGB: Long? = 0,
    val freeDiskGB: Long? = 0,
    val deviceTimeZone: String? = ""
)
