/*
 * Ties one device and session to an event manager, turning event types into queued events and
 * starting the upload loop when start is called.
 */
package com.airwallex.risk

import java.util.UUID

internal class RiskSession(
  private val riskContext: RiskContext,
  private val eventManager: EventManager,
) {
  private val header: Header = Header("x-risk-device-id", riskContext.getDeviceId().toString())
  val sessionId: UUID = riskContext.getSessionId()

  fun trackEvent(
    eventType: String,
    screen: String?,
  ) {
    // Nothing is queued when createEvent yields null.
    val event = riskContext.createEvent(eventType, screen) ?: return
    eventManager.trackEvent(event)
  }

  fun setAccountId(accountId: String?) {
    accountId?.let { riskContext.setAccountId(it) }
  }

  fun start() {
    riskContext.description()
    eventManager.observeLifecycle()
  }
}
