/*
 * Four path kinds; their ordinals follow the declaration order.
 */
package com.solneno.tools

enum class PathType{
    Default,
    FLutter,
    SEARCHIMAGES,
    USER
}
