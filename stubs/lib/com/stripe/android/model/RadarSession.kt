// Stand-in for the Stripe Android SDK's Radar session (see com.stripe.android.ApiResultCallback).
package com.stripe.android.model

data class RadarSession(val id: String)
