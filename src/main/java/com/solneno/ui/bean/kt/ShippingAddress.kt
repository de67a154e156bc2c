/*
 * Parcelable address record whose writeToParcel writes all nineteen fields in declaration order,
 * and CREATOR reads them back by position into the constructor. Both lists must therefore change
 * together. The nullable numeric ids go through writeValue and readValue, so a null survives the
 * round trip.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

/**
 * The shipping address of an order.
 */
data class ShippingAddress(
    var id: Long? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var addressLine1: String? = null,
    var addressLine2: String? = null,
    var city: String? = null,
    var cityId: Int? = null,
    var state: String? = null,
    var stateId: Int? = null,
    var country: String? = null,
    var countryId: Int? = null,
    var countryCode: String? = null,
    var zipCode: String? = null,
    var phoneCode: String? = null,
    var phoneNumber: String? = null,
    var standbyPhoneNumber: String? = null,
    var email: String? = null,
    var taxNumber: String? = null,
    var addressShortCode: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue tags the value with its type, so a null id is written as null and read back
        // as null rather than 0.
        dest.writeValue(id)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(addressLine1)
        dest.writeString(addressLine2)
        dest.writeString(city)
        // cityId, stateId and countryId use the same writeValue path, so a missing id stays null
        // after the round trip.
        dest.writeValue(cityId)
        dest.writeString(state)
        dest.writeValue(stateId)
        dest.writeString(country)
        dest.writeValue(countryId)
        dest.writeString(countryCode)
        dest.writeString(zipCode)
        dest.writeString(phoneCode)
        dest.writeString(phoneNumber)
        dest.writeString(standbyPhoneNumber)
        dest.writeString(email)
        dest.writeString(taxNumber)
        dest.writeString(addressShortCode)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ShippingAddress> {
        override fun createFromParcel(parcel: Parcel): ShippingAddress {
            // readValue returns a boxed Long or Integer, or null, which is cast to the
            // constructor's nullable types.
            val loader = ShippingAddress::class.java.classLoader
            // Arguments are positional: the nth read fills the nth parameter and matches the nth
            // write. For example, the seventh read is readValue for cityId, matching
            // writeValue(cityId) as the seventh write.
            return ShippingAddress(
                parcel.readValue(loader) as Long?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readValue(loader) as Int?,
                parcel.readString(),
                parcel.readValue(loader) as Int?,
                parcel.readString(),
                parcel.readValue(loader) as Int?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ShippingAddress?> = arrayOfNulls(size)
    }
}
