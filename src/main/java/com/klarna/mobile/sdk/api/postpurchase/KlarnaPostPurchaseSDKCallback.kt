/*
 * Callback contract through which a KlarnaPostPurchaseSDK reports readiness, errors, render
 * results and completion, each call passing the SDK instance it concerns.
 */
package com.klarna.mobile.sdk.api.postpurchase

interface KlarnaPostPurchaseSDKCallback {

    fun onReady(klarnaPostPurchaseSDK: KlarnaPostPurchaseSDK)

    /**
     * onError is given a [KlarnaPostPurchaseError], which is a [KlarnaMobileSDKError].
     */
    fun onError(klarnaPostPurchaseSDK: KlarnaPostPurchaseSDK, error: KlarnaPostPurchaseError)

    fun onRenderResult(klarnaPostPurchaseSDK: KlarnaPostPurchaseSDK, result: KlarnaPostPurchaseRenderResult)

    fun onFinished(klarnaPostPurchaseSDK: KlarnaPostPurchaseSDK)
}
