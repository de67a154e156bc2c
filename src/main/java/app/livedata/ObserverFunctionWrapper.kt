package app.livedata

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Adapts a function to an Observer; two wrappers are equal when they wrap the same function.
internal class ObserverFunctionWrapper(private val function: (Any?) -> Unit) :
    Observer<Any?>,
    FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equal to any Observer that is also a FunctionAdapter with the same delegate. hashCode
     * follows the delegate, so equal wrappers hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.functionDelegate
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) = function(value)
}
