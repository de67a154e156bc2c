/*
 * A serializable base envelope that holds a nullable message and a nullable numeric code, with
 * code defaulting to zero.
 */
package com.solneno.network.result

import java.io.Serializable

open class ResultEntity : Serializable {

    @JvmField
    var msg: String? = null

    @JvmField
    var code: Long? = 0L

    companion object {
        private const val serialVersionUID = 1454817779858080831L
    }
}
