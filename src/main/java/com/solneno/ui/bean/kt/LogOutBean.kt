/*
 * Carries the nullable success flag of a logout result.
 */
package com.solneno.ui.bean.kt

data class LogOutBean(
    val isSuccess: Boolean?
)
