// Stand-in for the payment SDK's server environment (com.lanlatia.android, not served by Maven Central).
package com.lanlatia.android.core

enum class Environment { STAGING, DEMO, PRODUCTION }
