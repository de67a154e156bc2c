/*
 * Implements RiskContext by passing the enabled flag and the stored device, account and user IDs
 * through to a RiskIdentity, while holding environment, tenant and a session ID itself. Account ID
 * writes go through storeAccountId to that storage. Events are built from this context together
 * with the shared DataCollector.
 */
package com.airwallex.risk

import java.util.UUID

/**
 * Implementation of [RiskContext].
 *
 * This class is responsible for:
 * 1. Holding the configuration (environment, tenant).
 * 2. Accessing stored identifiers (device ID, account ID, user ID) via [RiskIdentity].
 * 3. Creating [Event] containers.
 */
internal class DefaultRiskContext(
    override val environment: Environment,
    override val tenant: Tenant,
    private val storageManager: RiskIdentity,

    private val dataCollector: DataCollector
) : RiskContext {
    override val isEnabled: Boolean
        get() = storageManager.isEnabled

    // === 持久化标识 ===
    override val deviceId: UUID
        get() = storageManager.deviceId

    /**
     * Nothing is cached here, so each read returns whatever the storage currently holds, including
     * a value changed elsewhere.
     */
    override var accountId: String?
        get() = storageManager.accountId
        set(value) {
            storeAccountId(value)
        }

    override val userId: String
        get() = storageManager.userId

    // === 会话管理 ===
    private val _sessionId: UUID = UUID.randomUUID()
    /**
     * Generated once per instance, so every new context starts a new session while the device ID
     * stays the same.
     */
    override val sessionId: UUID
        get() = _sessionId

    fun storeAccountId(value: String?) {
        storageManager.setAccountId(value)
    }

    override fun description(): String {
        val appName = dataCollector.appName
        val env = environment.name
        val ten = tenant.value
        val did = deviceId
        val sid = sessionId
        return """
            Airwallex Risk started with context:
            App name: $appName
            Environment: $env
            Tenant: $ten
            Device ID: $did
            Session ID: $sid
        """.trimIndent()
    }

    override fun createEvent(
        eventType: String,
        path: String?,
        createdAtUtc: Long
    ): Event {
        // Passes this context itself, so the event can read its identifiers.
        return Event(this, dataCollector, eventType, path, createdAtUtc)
    }
}
