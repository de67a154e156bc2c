/*
 * Adapts a Kotlin lambda to a LiveData Observer whose equality and hash come from the wrapped
 * function. Two wrappers around the same lambda instance therefore compare equal wherever
 * observers are matched with equals.
 */
package com.solneno.ui.activity.order.orderdetail

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 将函数包装成 LiveData 的 Observer
 */
class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        // Any Observer that also implements FunctionAdapter can compare equal, not only this
        // class.
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }

        return this.functionDelegate == other.functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> {
        return function as Function<*>
    }

    override fun hashCode(): Int {
        return this.functionDelegate.hashCode()
    }
}
