/*
 * Carries an event name and event type through an Android Parcel as two strings, written and read
 * in the same order so each value returns to its own field.
 */
package com.solneno.ui.bean

import android.os.Parcel
import android.os.Parcelable

data class ReportPointBean(
    @JvmField var event: String? = null,
    @JvmField var eventType: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(event)
            writeString(eventType)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReportPointBean> {
            // Either read may yield null, matching the nullable properties, since writeString
            // records null itself.
            override fun createFromParcel(parcel: Parcel): ReportPointBean {
                return parcel.run {
                    ReportPointBean(
                        readString(),
                        readString()
                    )
                }
            }

            override fun newArray(size: Int): Array<ReportPointBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
