/*
 * Wraps a Kotlin function as a LiveData Observer whose equality and hash code follow the wrapped
 * function, so two wrappers around the same function compare equal.
 */
package com.solneno.ui.activity.main.fragment.wishlistfragment

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

class LiveDataObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T>,
    FunctionAdapter {
    override fun onChanged(t: T) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    final override fun equals(other: Any?): Boolean {
        if (other !is Observer<*>) return false
        if (other !is FunctionAdapter) return false
        // Only another FunctionAdapter observer can be equal to this one.
        return getFunctionDelegate() == other.functionDelegate
    }

    final override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
