/*
 * Contract for context state: whether it is enabled, environment, device and session IDs, tenant,
 * and account and user IDs, which may be null. createEvent defaults path to null and createdAtUtc
 * to the current epoch milliseconds, and may return null.
 */
package com.airwallex.risk

import java.util.UUID

interface RiskContext {

    fun isEnabled(): Boolean

    fun getEnvironment(): Environment

    fun getDeviceId(): UUID

    fun getSessionId(): UUID

    fun getTenant(): Tenant

    fun getAccountId(): String?

    fun getUserId(): String?

    fun setAccountId(accountId: String)

    fun description(): String?

    fun createEvent(
        eventType: String,
        path: String? = null,
        createdAtUtc: Long = System.currentTimeMillis()
    ): Event?
}
