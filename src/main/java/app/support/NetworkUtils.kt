/*
 * Stateless network diagnostics. Each call queries ConnectivityManager, DNS or the system ping
 * binary again and returns a plain value. The connection checks read only the currently active
 * network. The DNS and ping probes block while they wait on the network, so they belong off the
 * main thread.
 */
package app.support

import android.content.Context
import android.net.ConnectivityManager
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.UnknownHostException

fun getNetworkType(context: Context): String {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    var networkType = "No Network"
    // Only a connected active network is classified. A missing manager, no active network or a
    // disconnected one leaves "No Network".
    connectivityManager?.activeNetworkInfo?.takeIf { it.isConnected }?.let { activeNetwork ->
        when (activeNetwork.type) {

            ConnectivityManager.TYPE_MOBILE -> networkType = "Mobile"
            ConnectivityManager.TYPE_WIFI -> networkType = "Wi-Fi"
            else -> networkType = "Unknown"
        }
    }
    return networkType
}

/**
 * Returns a map with "remoteInet", the resolved address array or null for an unknown host, and
 * "useTime", the elapsed milliseconds as a string. useTime is filled in both on success and on
 * UnknownHostException.
 */
fun measureDnsTime(domain: String): Map<String, Any?> {
    val resultTime = HashMap<String, Any?>()
    var useTime: String? = null
    var remoteInet: Any? = null
    var startTime = 0L
    try {
        startTime = System.currentTimeMillis()
        remoteInet = InetAddress.getAllByName(domain)
        if (remoteInet != null) {
            useTime = (System.currentTimeMillis() - startTime).toString()
        }
    } catch (e: UnknownHostException) {
        remoteInet = null
        useTime = (System.currentTimeMillis() - startTime).toString()
    } finally {
        resultTime["remoteInet"] = remoteInet
        resultTime["useTime"] = useTime!!
    }
    return resultTime
}

/**
 * Runs ping count times against host and returns the mean, in ms, of every "time=" value in its
 * output. The result stays -1 when no reply is parsed or any exception is thrown.
 */
fun pingHost(host: String, count: Int): Float {
    val pingCommand = "/system/bin/ping -c $count $host"
    var pingResult = -1.0f

    try {
        val process = Runtime.getRuntime().exec(pingCommand)
        BufferedReader(InputStreamReader(process.inputStream)).use { reader ->
            var totalPingTime = 0.0f
            var successfulPingCount = 0

            while (true) {
                val line = reader.readLine() ?: break
                if (line.contains("time=")) {
                    // Adding 5 skips the five characters of "time=", so "time=12.3 ms" yields the
                    // substring "12.3".
                    val pingTimeStartIndex = line.indexOf("time=") + 5
                    val pingTimeEndIndex = line.indexOf(" ms", pingTimeStartIndex)
                    val pingTimeString =
                        line.substring(pingTimeStartIndex, pingTimeEndIndex)

                    // A value that fails to parse is skipped, so it adds to neither the total nor
                    // the count.
                    try {
                        val pingTime = pingTimeString.toFloat()
                        totalPingTime += pingTime
                        successfulPingCount++
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }
                }
            }

            // The output is read to its end before waitFor, so the process cannot stall on a full
            // output pipe while this thread waits.
            process.waitFor()
            process.destroy()

            if (successfulPingCount > 0) {
                // For replies of 10.0 and 14.0 ms, this gives 24.0 / 2 = 12.0.
                val averagePingTime = totalPingTime / successfulPingCount
                pingResult = averagePingTime
            }
        }
    } catch (e: Exception) {
    }

    return pingResult
}

// 是否开启了VPN
fun isVpnConnected(context: Context): Boolean {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
    val activeNetwork = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
    // True only when the active network both has a VPN transport and reports internet capability.
    // No active network gives false.
    return (activeNetwork?.hasTransport(android.net.NetworkCapabilities.TRANSPORT_VPN) == true) && activeNetwork?.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
}

fun hasWifiOrCellular(context: Context): Boolean {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkCapabilities =
        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
    // Either transport on the active network is enough. Any other transport, or no active network,
    // gives false.
    return networkCapabilities?.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI) == true ||
            networkCapabilities?.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR) == true
}
