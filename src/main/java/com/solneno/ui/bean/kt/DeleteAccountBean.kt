/*
 * Wraps a single nullable, mutable Boolean result of an account deletion.
 */
package com.solneno.ui.bean.kt

data class DeleteAccountBean(
    var deleted: Boolean?
)
