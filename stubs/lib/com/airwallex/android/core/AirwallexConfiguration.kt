// Stand-in for the Airwallex SDK's configuration (com.airwallex.android, not served by Maven Central): logging,
// environment and the component providers, as the builder is given them.
package com.airwallex.android.core

class AirwallexConfiguration private constructor(
    val enableLogging: Boolean,
    val environment: Environment,
    val supportComponentProviders: List<Any>
) {
    class Builder {
        private var enableLogging = false
        private var environment = Environment.PRODUCTION
        private var providers: List<Any> = emptyList()

        fun enableLogging(enable: Boolean) = apply { enableLogging = enable }
        fun setEnvironment(environment: Environment) = apply { this.environment = environment }
        fun setSupportComponentProviders(providers: List<Any>) = apply { this.providers = providers }
        fun build() = AirwallexConfiguration(enableLogging, environment, providers)
    }
}
