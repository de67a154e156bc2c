/*
 * Combines BaseView with both interactor listener interfaces, so one view receives every
 * comment-screen result.
 */
package com.solneno.ui.activity.comment

import com.solneno.base.BaseView
import com.solneno.ui.activity.comment.CommentListInteractor.CommentList
import com.solneno.ui.activity.comment.CommentListInteractor.GetBodySizeInfo

interface CommentListView : BaseView, CommentList, GetBodySizeInfo
