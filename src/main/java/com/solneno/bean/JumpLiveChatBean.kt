/*
 * Holds a nullable mutable string list named Android, empty by default.
 */
package com.solneno.bean

data class JumpLiveChatBean(
    var Android: MutableList<String>? = mutableListOf()
)
