/*
 * Holds an optional Android string list, empty by default but nullable.
 */
package com.solneno.ui.bean.legacy

data class JumpLiveChatBean(
        var Android:List<String>? = ArrayList()
)
