package app.comments

import android.view.View

/**
 * 事件包装类，需要额外参数的话来这类里面给属性新增
 */
data class ReportCommentEvent(
     val id: Long?,
     val view: View?,
     val onlyOne: Boolean
)
