/*
 * Holds session id, purchase country and merchant name as nullable, mutable fields, with Gson
 * mapping each one to a snake_case JSON key.
 */
package com.klarna.mobile.sdk.core.analytics.model.payload.payments

import com.google.gson.annotations.SerializedName

internal data class ClientTokenPayload(
    @SerializedName("session_id")
    var sessionId: String? = null,

    @SerializedName("purchase_country")
    var purchaseCountry: String? = null,

    @SerializedName("merchant_name")
    var merchantName: String? = null
)
