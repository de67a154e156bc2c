/*
 * Holds a page of posts, paging info, poster info and isSelf flag.
 */
package com.solneno.ui.bean.kt

data class UserPublishList (
    val postList: List<PostItem>?,
    val pageInfo: PageInfo?,
    val userInfo: PostUserInfo?,
    val isSelf: Boolean?
)
