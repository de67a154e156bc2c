/*
 * Adapts a Kotlin one-argument function into an androidx Observer, forwarding each onChanged value
 * straight to it. Equality and hashing go through the wrapped function, so two wrappers around the
 * same function compare equal and hash alike.
 */
package com.solneno.ui.activity.activities;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

/* Wraps a Kotlin function as a LiveData Observer. */
final class NativeActivitiesActivitySamObserver implements Observer, FunctionAdapter {
    private final Function1 function;

    NativeActivitiesActivitySamObserver(Function1 function) {
        this.function = function;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }

    @Override // kotlin.jvm.internal.FunctionAdapter
    public final Function getFunctionDelegate() {
        return this.function;
    }

    /**
     * Accepts any object that is both an Observer and a FunctionAdapter, not only this class, and
     * compares the two delegates with null-safe equality.
     */
    public final boolean equals(Object other) {
        if ((other instanceof Observer) && (other instanceof FunctionAdapter)) {
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
        }
        return false;
    }

    /**
     * Hashing the delegate keeps hashCode consistent with equals, since equal wrappers share the
     * same function.
     */
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
