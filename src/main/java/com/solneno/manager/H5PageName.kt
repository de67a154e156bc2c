package com.solneno.manager

/**
 * Each pathName is copied into FiveStepTracker's pageNames when that tracker is created.
 */
enum class H5PageName(val pathName:String) {
    ACTIVITY_PAGE("activity_page"),
    TRACKING("tracking")
    ,REFUND_DETAILS("refund_details")
}
