/*
 * These are the display commands a view model sends to its screen.
 */
package com.solneno.base.mvvm

/**
 * @desc 显示状态
 */
enum class ActionStatus {
    SHOW_LOADING,
    HIDE_LOADING,
    SHOW_ERROR_VIEW,
    SHOW_ERROR_VIEW_CLICK,
    SHOW_ERROR_VIEW_TEXT_CLICK,
    HIDE_EMPTY_AND_ERROR_VIEW
}
