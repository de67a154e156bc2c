// Stand-in for Microsoft Clarity's configuration (com.microsoft.clarity:clarity is not served by Maven Central).
package com.microsoft.clarity

import com.microsoft.clarity.models.LogLevel

data class ClarityConfig(
    val projectId: String,
    val userId: String? = null,
    val logLevel: LogLevel = LogLevel.None,
)
