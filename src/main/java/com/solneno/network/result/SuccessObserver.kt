/*
 * An observer base that silently drops custom errors and leaves onNext for subclasses to
 * implement.
 */
package com.solneno.network.result

abstract class SuccessObserver<T> : CiderObserver<T>() {

    override fun onCustomError(re: ResultException) {
    }

    abstract override fun onNext(t: T)
}
