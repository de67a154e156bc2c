/*
 * @Parcelize generates the Parcelable code, so a title and its content lines can travel in
 * Bundles.
 */
package com.solneno.ui.bean.kt

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FeeInstructions(
    val title: String?,
    val content: List<String>?
) : Parcelable
