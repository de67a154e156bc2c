/*
 * Carries one product's review draft (product and SKU details, rating, body text, uploaded picture
 * paths, picked media and UI flags) across Android components as a Parcel. writeToParcel flattens
 * the fields in a fixed order and the private Parcel constructor reads them back in that same
 * order, reached through CREATOR. Nullable scalars and nested objects get a 0/1 presence int
 * before their value, and booleans travel as 1 or 0.
 */
package com.solneno.ui.bean.kt

import android.os.Parcel
import android.os.Parcelable
import com.luck.picture.lib.entity.LocalMedia

data class WriteReview(
    val conditionsVOList: List<ConditionsVO>?,
    val number: Int?,
    val productName: String?,
    val productPic: String?,
    val productStyleName: String?,
    val skuCode: String?,
    val skuStyleName: String?,


    val inputPlaceholder: String?,
    var rating: Int,
    var body: String?,
    var shareSize: Boolean = true,
    var complete: Boolean = false,
    var writeReviewConfig: WriteReviewConfig?,
    var shareCommunityStatus: Int? = 0,
    var reviewPics: ArrayList<String>? = arrayListOf(),
    var selectedList: ArrayList<LocalMedia>? = arrayListOf(),
    var isUploading: Boolean = false,
    var requiredSelected: Boolean = false) : Parcelable {
    /**
     * Reads must match writeToParcel field for field; a read out of order shifts every later
     * value, so a new field needs a matching change in both places.
     */
    private constructor(parcel: Parcel) : this(
        // Each nullable list is preceded by a presence flag, then its size
        if (parcel.readInt()==0) null else arrayListOf<ConditionsVO>().apply {
            repeat(parcel.readInt()) {
                // ConditionsVO bodies are written without a class name, so they are read straight
                // through its CREATOR rather than readParcelable.
                add(ConditionsVO.CREATOR.createFromParcel(parcel))
            }
        },
        if (parcel.readInt()==0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if(parcel.readInt()==0) null else WriteReviewConfig.CREATOR.createFromParcel(parcel),
        if (parcel.readInt()==0) null else parcel.readInt(),
        parcel.createStringArrayList(),
        if (parcel.readInt()==0) null else arrayListOf<LocalMedia>().apply {
            repeat(parcel.readInt()) {
                // writeParcelable stores the class name first, so this reads it back with this
                // class's loader; a null element read back throws here.
                add(parcel.readParcelable<LocalMedia>(WriteReview::class.java.classLoader)!!)
            }
        },
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: a two-item list writes 1, 2, then both bodies, while null writes only 0.
        if (conditionsVOList==null) {
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            parcel.writeInt(conditionsVOList.size)
            conditionsVOList.forEach {
                it.writeToParcel(parcel,flags)
            }
        }
        if (number==null) {
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            parcel.writeInt(number)
        }
        parcel.writeString(productName)
        parcel.writeString(productPic)
        parcel.writeString(productStyleName)
        parcel.writeString(skuCode)
        parcel.writeString(skuStyleName)
        parcel.writeString(inputPlaceholder)
        parcel.writeInt(rating)
        parcel.writeString(body)
        // Read back as a non-zero test, so 1 becomes true.
        parcel.writeInt(if (shareSize) 1 else 0)
        parcel.writeInt(if (complete) 1 else 0)
        if(writeReviewConfig==null) {
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            // The !! is needed because a var property cannot be smart-cast after the null check.
            writeReviewConfig!!.writeToParcel(parcel,flags)
        }
        if (shareCommunityStatus==null) {
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            parcel.writeInt(shareCommunityStatus!!)
        }
        // writeStringList marks null with a length of -1, and createStringArrayList turns that
        // back into null, so a null list survives the round trip.
        parcel.writeStringList(reviewPics)
        if(selectedList==null){
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            parcel.writeInt(selectedList!!.size)
            selectedList!!.forEach {
                parcel.writeParcelable(it,flags)
            }
        }
        parcel.writeInt(if (isUploading) 1 else 0)
        parcel.writeInt(if (requiredSelected) 1 else 0)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WriteReview> {
        override fun createFromParcel(parcel: Parcel): WriteReview {
            return WriteReview(parcel)
        }

        override fun newArray(size: Int): Array<WriteReview?> {
            return arrayOfNulls(size)
        }
    }


}
