package com.solneno.ui.activity.comment

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The vertical linear layout of the review list (CommentListFragment).
 */
class LinearLayoutManagerWrapper(context: Context?) : LinearLayoutManager(context)
