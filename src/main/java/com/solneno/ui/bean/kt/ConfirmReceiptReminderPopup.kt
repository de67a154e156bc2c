/*
 * ConfirmReceiptReminderPopup holds a popup's title, content, picture list and button labels, and
 * parcels them with plain string writes.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class ConfirmReceiptReminderPopup(
    val popupTitle: String?,
    val popupContent: String?,
    val notSignProductPictures: ArrayList<String>?,
    val confirmButtonDesc: String?,
    val cancelButtonDesc: String?
) : Parcelable {
    /**
     * Reads the fields back in writeToParcel's order: title, content, picture list, confirm label,
     * cancel label.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.createStringArrayList(),
        source.readString(),
        source.readString()
    )

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(popupTitle)
        writeString(popupContent)
        // writeStringList records a null list as a -1 length, which createStringArrayList turns
        // back into null.
        writeStringList(notSignProductPictures)
        writeString(confirmButtonDesc)
        writeString(cancelButtonDesc)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfirmReceiptReminderPopup> =
            object : Parcelable.Creator<ConfirmReceiptReminderPopup> {
                override fun createFromParcel(source: Parcel): ConfirmReceiptReminderPopup =
                    ConfirmReceiptReminderPopup(source)

                override fun newArray(size: Int): Array<ConfirmReceiptReminderPopup?> =
                    arrayOfNulls(size)
            }
    }
}
