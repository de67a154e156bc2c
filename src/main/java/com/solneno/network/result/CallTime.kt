/*
 * Holds mutable per-phase timing values for one call, all starting at zero.
 */
package com.solneno.network.result

open class CallTime {
    var connectStartTimeNs: Long = 0
    var dnsStartTimeNs: Long = 0
    var sslStartTimeNs: Long = 0
    var requestHeadersStartTimeNs: Long = 0
    var callStartTimeNs: Long = 0
    var responseHeadersStartTimeNs: Long = 0
    /**
     * No field here is derived from another, so each duration stays zero unless something assigns
     * it directly.
     */
    var dnsDurationMs: Long = 0
    var tcpDurationMs: Long = 0
    var sslDurationMs: Long = 0
    var requestDurationMs: Long = 0
    var responseDurationMs: Long = 0
    var totalDurationMs: Long = 0
}
