/*
 * Groups the bundle module, its category modules, title and add-button text.
 */
package com.solneno.ui.bean.kt

data class BundleProductList (
    val productPageBundleModule: PdpBundleModule?,
    val bundleCategoryModules: ArrayList<BundleCategoryModule>?,
    val bundleTitle: String?,
    val bundleAddButtonText: String?
)
