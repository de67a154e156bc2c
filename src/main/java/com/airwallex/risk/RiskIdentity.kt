/*
 * A narrower identity contract: whether it is enabled, device ID, and account and user IDs, with a
 * settable account ID.
 */
package com.airwallex.risk

import java.util.UUID

interface RiskIdentity {

    fun isEnabled(): Boolean

    fun getDeviceId(): UUID

    fun getAccountId(): String?

    fun getUserId(): String?

    fun setAccountId(accountId: String)
}
