package com.solneno.ui.activity.order.review

/**
 * 审核条件接口
 */
interface IConditionListener {
    /**
     * 当前条件发生变化
     * @param position 当前条件位
     */
    fun conditionChanged(position: Int)
}
