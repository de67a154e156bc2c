/*
 * Implements Supplier by returning OneLinkHelper.defaultValue on each get call.
 */
package app.provider

import helper.OneLinkHelper
import lib.core.model.SuppliedValue

// Default supplier
class DefaultSupplier : Supplier {
    override fun get(): SuppliedValue = OneLinkHelper.defaultValue
}
