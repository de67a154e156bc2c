package com.solneno.ui.event

/**
 * <p>
 *   anchor point event
 * </p>
 */
data class TabAnchorEvent(
        /**
         * stable anchor point id
         */
        val anchorPointId: String?,
        /**
         * position of the data points need to be positioned
         */
        val tabPosition: Int
)
