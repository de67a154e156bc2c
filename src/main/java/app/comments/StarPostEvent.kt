package app.comments

/**
 * A post liked (true) or unliked (false); liked and isLiked read the same flag as isStar.
 */
data class StarPostEvent(val postId: Long, val isStar: Boolean) {
    val liked: Boolean
        get() = isStar

    val isLiked: Boolean
        get() = isStar
}
