/*
 * Wraps a Kotlin function as a LiveData Observer: onChanged passes each value to the function.
 * equals and hashCode both go through the wrapped function, so two adapters around the same
 * function compare equal.
 */
package com.solneno.ui.activity.main.fragment.post

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class LiveDataObserverAdapter<T>(private val function: Function1<T?, Unit>) : Observer<T?>, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(t: T?) {
        function.invoke(t)
    }
}
