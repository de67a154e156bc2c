/*
 * An observer that ignores both delivered values and custom errors.
 */
package com.solneno.network.result

open class EmptySubscriber<T> : CiderObserver<T>() {
    override fun onNext(t: T) {
    }

    override fun onCustomError(re: ResultException) {
    }
}
