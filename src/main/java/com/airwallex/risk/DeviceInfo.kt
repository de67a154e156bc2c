/*
 * Build strings, with null values turned into empty ones, plus API-level checks for choosing
 * version-specific Android calls.
 */
package com.airwallex.risk

import android.os.Build

internal object DeviceInfo {
    /**
     * Read once, when the object first initializes.
     */
    val release = Build.VERSION.RELEASE.orEmpty()
    val model = Build.MODEL.orEmpty()
    val brand = Build.BRAND.orEmpty()

    internal val isAtLeastNougat: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    internal val isAtLeastTiramisu: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
}
