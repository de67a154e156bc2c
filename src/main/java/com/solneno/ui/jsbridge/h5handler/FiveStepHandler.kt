/*
 * Handles a bridge call in which an H5 page asks to record a jump to another page in the five-step
 * flow. The handler parses the payload as JSON and reads the page type and jump type. It fills any
 * missing activity or order ID from the values given at construction. It then passes the target
 * page path, pageTag and any ID to FiveStepManager.addLink. Only jumpType 1 records a link; other
 * jump types and unknown page types do nothing.
 */
package com.solneno.ui.jsbridge.h5handler

import com.solneno.manager.FiveStepManager
import com.solneno.manager.H5PageName
import com.solneno.ui.jsbridge.BridgeHandler
import com.solneno.ui.jsbridge.CallBackFunction

import org.json.JSONObject

/**
 * 5步运营，进入其他页面
 */
class FiveStepHandler(
    var pageTag: String,
    var activityId: String? = null,
    var orderId: String? = null
): BridgeHandler {
    override fun handler(callbackId: String?, dataStr: String?, function: CallBackFunction?) {
        // A null payload ends the call at once, and the callback function is never invoked on any
        // path.
        dataStr ?: return
        // A payload that is not valid JSON becomes null here, so the call returns silently.
        val dataBean = try {
            JSONObject(dataStr)
        } catch (exception: Exception){
            null
        } ?: return
        dataBean.let { dataJson: JSONObject ->
            val jumpPageType = dataJson.optInt("jumpPageType")
            val jumpType = dataJson.optInt("jumpType")
            var activityIdParam = dataJson.optString("activityId")
            var orderIdParam = dataJson.optString("orderId")
            // optString yields an empty string for a missing key, so blank payload IDs fall back
            // to the constructor values, which may themselves be null.
            if (activityIdParam.isNullOrBlank()) {
                activityIdParam = activityId
            }
            if (orderIdParam.isNullOrBlank()) {
                orderIdParam = orderId
            }
            when (jumpPageType) {
                KActivePage -> {
                    if (jumpType == 1) {
                        FiveStepManager.instance.addLink(H5PageName.ACTIVITY_PAGE.pathName, pageTag, activityId = activityIdParam)
                    }
                }
                KTrackMyOrder -> {
                    if (jumpType == 1) {
                        // The tracking link is added without an activity or order ID.
                        FiveStepManager.instance.addLink(H5PageName.TRACKING.pathName, pageTag)
                    }
                }
                KRefundDetails -> {
                    if (jumpType == 1) {
                        FiveStepManager.instance.addLink(H5PageName.REFUND_DETAILS.pathName, pageTag, orderId = orderIdParam)
                    }
                }
            }
        }

    }
}


const val KActivePage = 0x1  //活动页

const val KTrackMyOrder = 0x2  //跟盯订单

const val KRefundDetails = 0x3  //退款详情
