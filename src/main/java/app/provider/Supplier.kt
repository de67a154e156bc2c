package app.provider

import lib.core.model.SuppliedValue

// Interface for supplying instances
interface Supplier {
    /**
     * Returns the value to use; each implementation decides where it comes from.
     */
    fun get(): SuppliedValue
}
