/*
 * Holds a person's body and foot measurements, every one nullable, and reports whether any body or
 * foot value is present.
 */
package com.solneno.ui.bean.kt

data class BodySizeInfo(
        /**
         * 身高
         */
        val height: Float?,
        /**
         * 体重
         */
        val weight: Float?,
        /**
         * 胸围
         */
        val bust: Float?,
        /**
         * 腰围
         */
        val waist: Float?,
        /**
         * 臀围
         */
        val hips: Float?,
        /**
         * 脚长
         */
        val footLength: Float?,
        /**
         * 脚宽
         */
        val footWidth: Float?,
        /**
         * 脚腕围
         */
        val ballGirth: Float?,
        /**
         * 文胸前尺码
         */
        val braSizePrefix: Float?,
        /**
         * 文胸后尺码
         */
        val braSizeSuffix: String?,
        val shoulder: Float?,
        val uid: Int?,
        val underBust: Float?,
        val showUnit: String?,
        val addingStatus: String?
) {
    /**
     * True when any of bust, height, hips, waist, weight or shoulder is non-null; underBust and
     * the bra sizes do not count, so a value holding only those returns false.
     */
    fun hasBodyInfo(): Boolean {
        return bust != null ||
                height != null ||
                hips != null ||
                waist != null ||
                weight != null ||
                shoulder != null
    }

    /**
     * Same check over the three foot fields: one non-null value is enough.
     */
    fun hasFootInfo(): Boolean {
        return footLength != null || footWidth != null || ballGirth != null
    }
}
