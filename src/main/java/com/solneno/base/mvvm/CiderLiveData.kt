/*
 * Wraps LiveData values in DataResult, so observers receive either data or a ResultException.
 */
package com.solneno.base.mvvm

import androidx.lifecycle.MutableLiveData
import com.solneno.network.result.ResultException

class CiderLiveData<T> : MutableLiveData<DataResult<T>>() {

    fun postError(e: ResultException) {
        postValue(DataResult<T>().fail(e))
    }

    fun postData(data: T) {
        postValue(DataResult<T>().succeed(data))
    }

    fun postSuccess(data: T) {
        postData(data)
    }

    /**
     * These set variants write synchronously and so must run on the main thread. The post variants
     * can be called from any thread.
     */
    fun setData(data: T) {
        value = DataResult<T>().succeed(data)
    }

    fun setError(e: ResultException) {
        value = DataResult<T>().fail(e)
    }
}
