/*
 * Holds the environment, tenant and buffer time in milliseconds, fixed at construction and read
 * through getters.
 */
package com.airwallex.risk

class RiskConfig(
    private val environment: Environment,
    private val tenant: Tenant,
    private val bufferTimeMillis: Long
) {
    fun getBufferTimeMillis(): Long {
        return bufferTimeMillis
    }

    fun getEnvironment(): Environment {
        return environment
    }

    fun getTenant(): Tenant {
        return tenant
    }
}
