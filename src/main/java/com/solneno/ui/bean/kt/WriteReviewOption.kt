/*
 * Holds one selectable review option (nullable numeric id, display name, mutable selection flag)
 * and makes it Parcelable. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * exactly the same order, so any new field has to be added to both.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable

data class WriteReviewOption(
            val id:Int?,
            val showName:String?,
            var isSelect:Boolean = false
        ):Parcelable{
                override fun writeToParcel(dest: Parcel, flags: Int) {
                        // a leading 0/1 marks whether id is present
                        if (id == null) {
                                dest.writeInt(0)
                        } else {
                                dest.writeInt(1)
                                dest.writeInt(id)
                        }
                        dest.writeString(showName)
                        // The Boolean is written as an int, 1 for true and 0 for false, and read
                        // back as true for any nonzero value.
                        dest.writeInt(if (isSelect) 1 else 0)
                }

                override fun describeContents(): Int {
                        return 0
                }

                companion object CREATOR : Parcelable.Creator<WriteReviewOption> {
                        override fun createFromParcel(parcel: Parcel): WriteReviewOption {
                                // The reads follow the write order. For example, id 5 is written
                                // as 1 then 5, and both ints are read back. A null id is written
                                // as a single 0, so no second int is read before showName.
                                return WriteReviewOption(
                                        if (parcel.readInt() == 0) null else parcel.readInt(),
                                        parcel.readString(),
                                        parcel.readInt() != 0)
                        }

                        override fun newArray(size: Int): Array<WriteReviewOption?> {
                                return arrayOfNulls(size)
                        }
                }
        }
