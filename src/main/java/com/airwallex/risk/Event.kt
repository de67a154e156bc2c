/*
 * A serializable record of one risk event, carrying identifiers, tenant, app, device and event
 * details. The UUID fields are encoded through UuidSerializer.
 */
package com.airwallex.risk

import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable
data class Event(
    @Serializable(with = UuidSerializer::class) val eventId: UUID,
    val accountId: String?,
    val userId: String?,
    @Serializable(with = UuidSerializer::class) val deviceId: UUID,
    @Serializable(with = UuidSerializer::class) val sessionId: UUID,
    val tenant: Tenant,
    val app: App,
    val device: Device,
    val event: EventDetails
) {
    /**
     * Builds an event from a context. Each call gets a fresh random eventId and reads account,
     * user, device, session and tenant from riskContext. App and Device data come from
     * dataCollector, and path is wrapped in a Screen.
     */
    constructor(
        riskContext: RiskContext,
        dataCollector: DataCollector,
        eventType: String,
        path: String?,
        createdAtUtc: Long
    ) : this(
        eventId = UUID.randomUUID(),
        accountId = riskContext.getAccountId(),
        userId = riskContext.getUserId(),
        deviceId = riskContext.getDeviceId(),
        sessionId = riskContext.getSessionId(),
        tenant = riskContext.getTenant(),
        app = App(dataCollector),
        device = Device(dataCollector),
        event = EventDetails(eventType, Screen(path), createdAtUtc)
    )
}
