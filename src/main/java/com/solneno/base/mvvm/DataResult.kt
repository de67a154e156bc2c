/*
 * Carries one operation's outcome; succeed and fail change this same instance and return it, which
 * starts as SUCCESS with nothing set.
 */
package com.solneno.base.mvvm

import com.solneno.network.result.ResultException

class DataResult<T> {

    var status: DataStatus = DataStatus.SUCCESS
    var data: T? = null
    var error: ResultException? = null

    var exception: ResultException?
        get() = error
        set(value) {
            error = value
        }

    /**
     * Leaves data untouched, so a value set earlier is still there.
     */
    fun fail(error: ResultException?): DataResult<T> {
        this.status = DataStatus.ERROR
        this.error = error
        return this
    }

    fun succeed(data: T?): DataResult<T> {
        this.status = DataStatus.SUCCESS
        this.data = data
        return this
    }

}
