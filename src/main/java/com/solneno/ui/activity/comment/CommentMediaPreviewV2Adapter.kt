/*
 * Declares a comment-media multi-item adapter that registers no item types.
 */
package com.solneno.ui.activity.comment

import com.chad.library.adapter4.BaseMultiItemAdapter
import com.solneno.ui.bean.kt.CommentMedia

class CommentMediaPreviewV2Adapter : BaseMultiItemAdapter<CommentMedia>()
