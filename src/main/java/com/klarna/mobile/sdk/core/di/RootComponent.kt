package com.klarna.mobile.sdk.core.di

/**
 * Defines a contract for the root [SdkComponent] in the Klarna Mobile SDK,
 * whose [parentComponent] is always null.
 */
interface RootComponent : SdkComponent {
    /**
     * No backing field exists, so a root component never stores parent state.
     */
    override var parentComponent: SdkComponent?
        get() = null
        // A root component has no parent, so assignments are ignored
        set(value) {}
}
