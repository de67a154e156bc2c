/*
 * Gson maps the JSON fields error_code and error_message here; either may be null.
 */
package com.klarna.mobile.sdk.core.io.common

import com.google.gson.annotations.SerializedName

internal data class NetworkErrorResponse(
    @SerializedName("error_code") var errorCode: String?,
    @SerializedName("error_message") var errorMessage: String?
)
