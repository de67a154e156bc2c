/*
 * Holds the details of one post and turns them into an Android Parcel and back by hand.
 * writeToParcel writes every field in declaration order, putting a 0/1 presence flag before each
 * nullable number, boolean, object or list, and a size before each list's items. CREATOR's
 * createFromParcel reads the values back in the same order, passing them positionally to the
 * constructor. The two methods must change together: adding, dropping or reordering a field on one
 * side only shifts every later read. Nested media, user, product, like, comment and tag values are
 * written by their own writeToParcel and read by their own creators.
 */
package com.solneno.ui.bean.kt

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class PostDetailBean(
    val id: Long? = 0,
    val desc: String? = "",
    var descStatus: Int? = 0,
    var autoTranslateStatus: Int? = 0,
    val contentType: String? = "",
    val publishTime: Long? = 0,
    val mediaList: List<PostMedia>? = null,
    val userInfo: PostUserInfo? = null,
    val productList: List<PostProduct>? = null,
    val likeInfo: PostLikeInfo? = null,
    var commentCount: Int? = 0,
    val commentList: List<PostComment>? = null,
    val postType: Int? = 0,
    val tagList: List<PostTag>? = null,
    val checkStatus: Boolean? = null,
    var shareCount: Int? = 0,
    var doNotRefreshMedia: Boolean? = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PostDetailBean> = object : Parcelable.Creator<PostDetailBean> {
            // Each argument consumes its bytes in order, so the argument order must match the
            // write order. A list arrives as flag, count, items: two media items come back from 1,
            // 2, item, item, while an empty list (1, 0) comes back empty rather than null.
            override fun createFromParcel(source: Parcel): PostDetailBean = PostDetailBean(
                if (source.readInt() == 0) null else source.readLong(),
                source.readString(),
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() == 0) null else source.readInt(),
                source.readString(),
                if (source.readInt() == 0) null else source.readLong(),
                if (source.readInt() == 0) null else ArrayList<PostMedia>().apply { repeat(source.readInt()) { add(PostMedia.CREATOR.createFromParcel(source)) } },
                if (source.readInt() == 0) null else PostUserInfo.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else ArrayList<PostProduct>().apply { repeat(source.readInt()) { add(PostProduct.CREATOR.createFromParcel(source)) } },
                if (source.readInt() == 0) null else PostLikeInfo.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() == 0) null else ArrayList<PostComment>().apply { repeat(source.readInt()) { add(parcelableCreator<PostComment>().createFromParcel(source)) } },
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() == 0) null else ArrayList<PostTag>().apply { repeat(source.readInt()) { add(PostTag.CREATOR.createFromParcel(source)) } },
                if (source.readInt() == 0) null else source.readInt() != 0,
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() == 0) null else source.readInt() != 0
            )

            // Returns an array of nulls for Parcel to fill when it reads arrays of this type.
            override fun newArray(size: Int): Array<PostDetailBean?> = arrayOfNulls(size)
        }
    }

    /**
     * Zero means the written data holds no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * with(dest) sends the bare writeInt, writeLong and writeString calls to dest, and its last
     * expression becomes the method's return value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Mutable properties are copied to locals so they can be smart cast after the null checks
        val descStatus = this@PostDetailBean.descStatus
        val autoTranslateStatus = this@PostDetailBean.autoTranslateStatus
        val commentCount = this@PostDetailBean.commentCount
        val shareCount = this@PostDetailBean.shareCount
        val doNotRefreshMedia = this@PostDetailBean.doNotRefreshMedia
        // id is a val, so it smart casts directly without a local copy.
        if (id == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(id)
        }
        // The strings carry no presence flag because writeString and readString encode null
        // themselves.
        writeString(desc)
        if (descStatus == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(descStatus)
        }
        if (autoTranslateStatus == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(autoTranslateStatus)
        }
        writeString(contentType)
        if (publishTime == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeLong(publishTime)
        }
        if (mediaList == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(mediaList.size)
            // Each item writes itself into the same parcel with the same flags, directly after the
            // count.
            mediaList.forEach { it.writeToParcel(dest, flags) }
        }
        if (userInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            userInfo.writeToParcel(dest, flags)
        }
        if (productList == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(productList.size)
            productList.forEach { it.writeToParcel(dest, flags) }
        }
        if (likeInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            likeInfo.writeToParcel(dest, flags)
        }
        if (commentCount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(commentCount)
        }
        if (commentList == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(commentList.size)
            // Comments are read back through parcelableCreator rather than a CREATOR field, but
            // the item layout must still match what each comment writes here.
            commentList.forEach { it.writeToParcel(dest, flags) }
        }
        if (postType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(postType)
        }
        if (tagList == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(tagList.size)
            tagList.forEach { it.writeToParcel(dest, flags) }
        }
        if (checkStatus == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // A boolean takes two ints: false becomes 1 then 0, and null becomes a single 0.
            writeInt(if (checkStatus) 1 else 0)
        }
        if (shareCount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(shareCount)
        }
        if (doNotRefreshMedia == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (doNotRefreshMedia) 1 else 0)
        }
        // Unit makes the with block, and so the override, return Unit.
        Unit
    }
}
