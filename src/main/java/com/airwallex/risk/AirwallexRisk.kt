package com.airwallex.risk

import android.content.Context
import java.util.UUID

class AirwallexRisk {
  companion object {
    private var currentSession: RiskSession? = null
    val sessionId: UUID?
      get() = currentSession?.sessionId

    /**
     * Tracks an event with the given screen associated with it.
     *
     * @param event The name of the event.
     * @param screen The screen associated with the event.
     */
    @JvmStatic
    fun trackEvent(
      event: String,
      screen: String?,
    ) {
      // Before initialize() has run, events are silently dropped.
      currentSession?.trackEvent(event, screen)
    }

    /**
     * Sets the account ID for the current application.
     */
    @JvmStatic
    fun setAccountId(accountId: String?) {
      // Ignored until initialize() has created a session.
      currentSession?.setAccountId(accountId)
    }

    /**
     * Initializes the risk SDK with the given application context, account ID, and configuration.
     *
     * @param applicationContext The application context.
     * @param accountId The account ID.
     * @param configuration The risk configuration.
     */
    @JvmStatic
    fun initialize(
      applicationContext: Context,
      accountId: String?,
      configuration: RiskConfig,
    ) {
      // Only the first call takes effect; later calls with another account ID or configuration are
      // ignored, so use setAccountId() to change the account.
      if (currentSession != null) {
        return
      }
      val sharedPreferences = applicationContext.getSharedPreferences("airwallex", Context.MODE_PRIVATE)
      val deviceIdStore = DeviceIdStore(sharedPreferences)
      val environment = configuration.getEnvironment()
      val tenant = configuration.getTenant()
      val collector = DefaultDataCollector(applicationContext)
      val context =
        DefaultRiskContext(
          environment = environment,
          tenant = tenant,
          deviceIdStore = deviceIdStore,
          context = collector,
        )
      val queue = EventQueue()
      val apiService = ApiService(context)
      val appEventProvider = AppStateReporter(queue, context)
      val eventManager =
        EventManager(
          repository = queue,
          apiService = apiService,
          automaticEventProvider = appEventProvider,
          bufferTimeMillis = configuration.getBufferTimeMillis(),
        )
      val sessionInfo = RiskSession(context, eventManager)
      // Assigned before start(), so sessionId and trackEvent() already work while the session
      // starts up.
      currentSession = sessionInfo
      // Set before start(), so the context already holds the account ID when the send loop begins.
      sessionInfo.setAccountId(accountId)
      sessionInfo.start()
    }
  }
}
