// Stand-in for Microsoft Clarity's log level (com.microsoft.clarity:clarity is not served by Maven Central).
package com.microsoft.clarity.models

enum class LogLevel { Verbose, Debug, Info, Warning, Error, None }
