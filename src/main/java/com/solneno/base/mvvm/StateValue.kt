/*
 * Mutable holder pairing data or a ResultException with a DataStatus; it starts as SUCCESS with
 * both fields null.
 */
package com.solneno.base.mvvm

import com.solneno.network.result.ResultException

class StateValue<T> {
    var data: T? = null

    var exception: ResultException? = null

    var status = DataStatus.SUCCESS

    fun success(data:T?): StateValue<T> {
        status = DataStatus.SUCCESS
        this.data = data
        return this
    }

    /**
     * Leaves data untouched, so an earlier value stays readable beside ERROR; success likewise
     * keeps any old exception.
     */
    fun error(exception: ResultException?): StateValue<T>  {
        status = DataStatus.ERROR
        this.exception = exception
        return this
    }

}
