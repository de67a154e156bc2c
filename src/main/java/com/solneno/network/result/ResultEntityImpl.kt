/*
 * Extends the message-and-code envelope with a typed, nullable data payload.
 */
package com.solneno.network.result

/**
 * 实现 -自定义的数据返回接口
 */
class ResultEntityImpl<T> : ResultEntity() {
    @JvmField
    var data: T? = null

    companion object {
        private const val serialVersionUID = -3657172L
    }
}
