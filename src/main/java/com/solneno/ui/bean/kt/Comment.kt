/*
 * Holds one review-style record of nullable fields that can cross Android process or Bundle
 * boundaries as a Parcelable. writeToParcel flattens every field into the Parcel in a fixed order,
 * and the nested Creator reads them back in that same order to rebuild an equal Comment. Because a
 * Parcel is read strictly in sequence, any field added, removed or reordered in one of the two
 * methods must be changed identically in the other. CREATOR is the entry point Android uses to
 * unparcel the type.
 */
package com.solneno.ui.bean.kt

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.solneno.ui.bean.request.UserBodySize

/**
 * Every constructor parameter is written by writeToParcel and passed back positionally in
 * createFromParcel, so that call must keep this parameter order.
 */
data class Comment(
    val addTime: String?,
    val addTimeAndCountryIcon: String?,
    val autoTranslateStatus: Int?,
    val body: String?,
    val conditions: List<Condition>?,
    val id: Long?,
    val imageIndexList: List<ImageIndex>?,
    val images: ArrayList<String>?,
    val medias: ArrayList<CommentMedia>?,
    var isAlreadyThumbsUp: Int?,
    val pictureIndex: Int?,
    val productColorAndSize: String?,
    val productId: Long?,
    val productStyleName: String?,
    val rating: Float?,
    val spuCode: String?,
    var thumbsUpSum: Int?,
    val userBodySize: UserBodySize?,
    val userVIPLevel: UserVIPLevel?,
    val username: String?,
    val skuId: Long?,
    var translateState: Int = 0,
    var source: String? = null,
    var transText: String? = null,
    var itemType: Int = 0,
) : Parcelable {

    // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString records null itself, so strings need no extra presence flag; readString
        // gives the null back.
        dest.writeString(addTime)
        dest.writeString(addTimeAndCountryIcon)
        // For example, autoTranslateStatus = 3 writes 1 then 3, while null writes only 0, so the
        // reader consumes one int instead of two.
        if (autoTranslateStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(autoTranslateStatus)
        }
        dest.writeString(body)
        // Lists are written as the flag, then the element count, then each element's own parcel
        // data. For two conditions that is 1, 2, then both bodies.
        if (conditions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(conditions.size)
            conditions.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(id)
        }
        if (imageIndexList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(imageIndexList.size)
            imageIndexList.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        // writeStringList handles a null list on its own, which is why images has no flag here and
        // createStringArrayList reads it back.
        dest.writeStringList(images)
        if (medias == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(medias.size)
            medias.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        if (isAlreadyThumbsUp == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // isAlreadyThumbsUp is a var, so Kotlin cannot smart-cast it after the null check and
            // the value needs the explicit non-null assertion.
            dest.writeInt(isAlreadyThumbsUp!!)
        }
        if (pictureIndex == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pictureIndex)
        }
        dest.writeString(productColorAndSize)
        if (productId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(productId)
        }
        dest.writeString(productStyleName)
        if (rating == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(rating)

        }
        dest.writeString(spuCode)
        if (thumbsUpSum == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // thumbsUpSum is also a var, so it needs the same assertion.
            dest.writeInt(thumbsUpSum!!)
        }
        if (userBodySize == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            userBodySize.writeToParcel(dest, flags)
        }
        if (userVIPLevel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            userVIPLevel.writeToParcel(dest, flags)
        }
        dest.writeString(username)
        if (skuId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(skuId)
        }
        // These trailing fields are non-null Ints or strings, so they are written without flags.
        dest.writeInt(translateState)
        dest.writeString(source)
        dest.writeString(transText)
        dest.writeInt(itemType)

    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them. A mismatch shifts every later
     * read onto the wrong bytes.
     */
    class Creator : Parcelable.Creator<Comment> {
        override fun createFromParcel(parcel: Parcel): Comment {
            val addTime = parcel.readString()
            val addTimeAndCountryIcon = parcel.readString()
            // Any nonzero flag counts as present. Only 0 yields null, and in that case no value is
            // consumed.
            val autoTranslateStatus = parcel.readInt().run {
                if (this == 0) {
                    null
                } else {
                    parcel.readInt()
                }
            }
            val body = parcel.readString()

            val conditionsFlag = parcel.readInt()
            val conditions = if (conditionsFlag.run { this == 0 }) {
                null
            } else {
                // The count read here comes from conditions.size in the writer, and repeat reads
                // that many Condition records. A stored empty list comes back as an empty
                // ArrayList, not null.
                ArrayList<Condition>().apply {
                    repeat(parcel.readInt()) {
                        this.add(Condition.CREATOR.createFromParcel(parcel))
                    }
                }
            }

            // For id the writer used writeLong after the flag, so the value must be read with
            // readLong. Reading an int here would misalign the rest of the parcel.
            val id = parcel.readInt().run {
                if (this == 0) {
                    null
                } else {
                    parcel.readLong()
                }
            }
            val imageIndexListFlag = parcel.readInt()
            val imageIndexList = if (imageIndexListFlag.run { this == 0 }) {
                null
            } else {
                ArrayList<ImageIndex>().apply {
                    repeat(parcel.readInt()) {
                        // parcelableCreator looks up the CREATOR of ImageIndex from its reified
                        // type, rather than naming it directly as the Condition and CommentMedia
                        // reads do.
                        this.add(parcelableCreator<ImageIndex>().createFromParcel(parcel))
                    }
                }
            }
            val images = parcel.createStringArrayList()
            val medias =
                parcel.readInt().run {
                    if (this == 0) {
                        null
                    } else {

                        ArrayList<CommentMedia>().apply {
                            repeat(parcel.readInt()) {
                                this.add(CommentMedia.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                }
            // Restores the nullable thumbs-up flag with the same presence-flag pattern; the writer
            // forced a non-null value after checking it.
            val isAlreadyThumbsUp = parcel.readInt().run {
                if (this == 0) {
                    null
                } else {
                    parcel.readInt()
                }
            }
            val pictureIndex = parcel.readInt().run {
                if (this == 0) {
                    null
                } else {
                    parcel.readInt()
                }
            }
            val productColorAndSize = parcel.readString()
            val productId = parcel.readInt().run {
                if (this == 0) {
                    null
                } else {
                    parcel.readLong()
                }
            }
            val productStyleName = parcel.readString()
            // rating was written with writeFloat, so the value after the flag is read as a float.
            val rating = parcel.readInt().run {
                if (this == 0) {
                    null
                } else {
                    parcel.readFloat()
                }
            }
            val spuCode = parcel.readString()
            val thumbsUpSum = parcel.readInt().run {
                if (this == 0) {
                    null
                } else {
                    parcel.readInt()
                }
            }
            val userBodySize = parcel.readInt().run {
                if (this == 0) {
                    null
                } else {
                    // The reader must use the same UserBodySize layout that
                    // userBodySize.writeToParcel produced.
                    UserBodySize.createFromParcel(parcel)
                }
            }
            val userVIPLevel = parcel.readInt().run {
                if (this == 0) {
                    null
                } else {
                    parcelableCreator<UserVIPLevel>().createFromParcel(parcel)
                }
            }
            val username = parcel.readString()
            val skuId = parcel.readInt().run {
                if (this == 0) {
                    null
                } else {
                    parcel.readLong()
                }
            }
            // The last four values have no flags and are read directly, matching the unconditional
            // writes at the end of writeToParcel.
            val translateState = parcel.readInt()
            val source = parcel.readString()
            val transText = parcel.readString()
            val itemType = parcel.readInt()
            // Arguments are positional and must follow the constructor order. Lists are rebuilt as
            // ArrayList even where the property type is List.
            return Comment(
                addTime,
                addTimeAndCountryIcon,
                autoTranslateStatus,
                body,
                conditions,
                id,
                imageIndexList,
                images,
                medias,
                isAlreadyThumbsUp,
                pictureIndex,
                productColorAndSize,
                productId,
                productStyleName,
                rating,
                spuCode,
                thumbsUpSum,
                userBodySize,
                userVIPLevel,
                username,
                skuId,
                translateState,
                source,
                transText,
                itemType
            )
        }

        /**
         * Gives Android a null-filled array of the requested size when it unparcels arrays of
         * Comment.
         */
        override fun newArray(size: Int): Array<Comment?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Comment> = Creator()
    }
}
