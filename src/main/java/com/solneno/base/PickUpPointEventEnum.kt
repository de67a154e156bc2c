/*
 * Four event type constants that carry no data or behaviour.
 */
package com.solneno.base

/**
 * 四种事件类型
 */
enum class PickUpPointEventEnum {
    EVENTTYPE0,
    EVENTTYPE1,
    EVENTTYPE2,
    EVENTTYPE3
}
