/*
 * Holds a mutable, nullable TabSizeBeanV2, defaulting to null; as a plain class, equality is by
 * identity.
 */
package com.solneno.ui.event

import com.solneno.ui.bean.kt.TabSizeBeanV2

class UpdateSelectSizeEventV2(
        var currSelectSizeBean: TabSizeBeanV2? = null
)
