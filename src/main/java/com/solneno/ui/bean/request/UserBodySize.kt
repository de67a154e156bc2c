/*
 * Carries nine optional body and foot measurements as floats and passes them between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must keep the same field
 * order and the same flag-then-value layout, or every later read shifts. CREATOR rebuilds
 * instances through that constructor. hasBodySize and hasFootInfo report whether any value in each
 * group is set.
 */
package com.solneno.ui.bean.request

import android.os.Parcel
import android.os.Parcelable

data class UserBodySize(
    val height: Float?,
    val weight: Float?,
    val bust: Float?,
    val waist: Float?,
    val hips: Float?,
    val shoulder: Float?,
    val footLength: Float?,
    val footWidth: Float?,
    val ballGirth: Float?
) : Parcelable {
    // Each value is preceded by a presence flag: 0 means null, 1 means a float follows
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        if (parcel.readInt() == 0) null else parcel.readFloat(),
        if (parcel.readInt() == 0) null else parcel.readFloat()
    ) {
    }

    /**
     * Writes the fields in declaration order, each as an int flag followed by the float only when
     * it is non-null. For example, height 170f and weight null write 1, 170.0, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // height is a val, so after this null check it smart-casts to Float for writeFloat.
        if (height == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(height)
        }
        if (weight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(weight)
        }
        if (bust == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(bust)
        }
        if (waist == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(waist)
        }
        if (hips == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(hips)
        }
        if (shoulder == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(shoulder)
        }
        if (footLength == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(footLength)
        }
        if (footWidth == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(footWidth)
        }
        if (ballGirth == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(ballGirth)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Checks only the six body fields, so a value with only footLength set gives false.
     */
    fun hasBodySize(): Boolean {
        return bust != null || height != null || hips != null || waist != null || weight != null || shoulder != null
    }

    /**
     * Ignores the six body fields and checks the three foot fields.
     */
    fun hasFootInfo(): Boolean {
        return footLength != null || footWidth != null || ballGirth != null
    }

    /**
     * Must be named CREATOR so that Android's unparceling can find it.
     */
    companion object CREATOR : Parcelable.Creator<UserBodySize> {
        override fun createFromParcel(parcel: Parcel): UserBodySize {
            return UserBodySize(parcel)
        }

        /**
         * Returns an array of nulls that the caller fills.
         */
        override fun newArray(size: Int): Array<UserBodySize?> {
            return arrayOfNulls(size)
        }
    }

}
