/*
 * Gathers app, device, locale, network and time zone details from Android APIs to fill in
 * DataCollector. Package info, the app label and both locales are fixed at construction. The
 * network country and time zone getters read fresh values on every access. Build details come from
 * DeviceInfo, and its API-level checks pick which Android call to make.
 */
package com.airwallex.risk

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Resources
import android.telephony.TelephonyManager
import java.util.Locale
import java.util.TimeZone

internal class DefaultDataCollector(
    applicationContext: Context,
    private val systemLocale: Locale = if (DeviceInfo.isAtLeastNougat) {
        Resources.getSystem().configuration.locales.get(0)
    } else {
        @Suppress("DEPRECATION")
        Resources.getSystem().configuration.locale
    },
    private val appLocale: Locale = Locale.getDefault()
) : DataCollector {
    // Tiramisu and later need the flags-object overload; older versions take plain int flags.
    // Flags of 0 request no extra package data.
    private val packageInfo: PackageInfo = if (DeviceInfo.isAtLeastTiramisu) {
        applicationContext.packageManager.getPackageInfo(
            applicationContext.packageName,
            PackageManager.PackageInfoFlags.of(0)
        )
    } else {
        @Suppress("DEPRECATION")
        applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0)
    }
    private val telephonyManager = applicationContext.applicationContext
        .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    private val packageName: String = packageInfo.packageName
    // A label resource id of zero means no localized label, so it falls back to the raw label
    // text.
    private val appLabel: String = if (applicationContext.applicationInfo.labelRes != 0) {
        applicationContext.getString(applicationContext.applicationInfo.labelRes)
    } else {
        @Suppress("DEPRECATION")
        applicationContext.applicationInfo.nonLocalizedLabel.toString()
    }
    // A null versionName becomes an empty string.
    override val appVersion: String = packageInfo.versionName.orEmpty()
    override val systemLanguage: String get() = systemLocale.language
    // Empty when the telephony service reports no network country.
    override val networkCountry: String get() = telephonyManager.networkCountryIso.orEmpty()
    override val platform: String = "Android"
    override val osVersion: String = DeviceInfo.release
    override val deviceModel: String = DeviceInfo.model
    override val deviceBrand: String = DeviceInfo.brand
    override val appName: String get() = appLabel
    override val appLanguage: String get() = appLocale.language
    // Shaped like "Shop/2.1 (com.example.shop)".
    private val userAgent: String = "$appLabel/$appVersion ($packageName)"
    override val sdkVersion: String
        get() = "1.0.8"

    override val timeZoneId: String
        get() = TimeZone.getDefault().id
}
