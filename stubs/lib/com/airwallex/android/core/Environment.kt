// Stand-in for the Airwallex SDK's server environment (com.airwallex.android, not served by Maven Central).
package com.airwallex.android.core

enum class Environment { STAGING, DEMO, PRODUCTION }
