/*
 * Holds one post's fields, every one nullable, including its media list, like info and tags;
 * unlike PostMedia, it implements no Parcelable.
 */
package com.solneno.ui.bean.kt

 data class PostItem(
    val id: Long?,
    val title: String?,
    val primaryMedia: String?,
    val imageWidth: Int?,
    val imageHeight: Int?,
    val contentType: String?,
    val postType: Int?,
    val publishTime: Long?,
    val mediaList: MutableList<PostMedia>?,
    val userInfo: PostUserInfo?,
    val likeInfo: PostLikeInfo?,
    val tagList: MutableList<PostTag>?,
    val leftTopTag: LeftTopTag?,
)
