/*
 * Standalone helpers for diagnosing connectivity: whether and how the device is online, DNS
 * resolution time, average ping round trip, the device's non-loopback IPv4 addresses, and whether
 * traffic goes through a VPN. The functions share no state and can be called in any order. The DNS
 * and ping helpers block until the lookup or process finishes, and the ping helper reports failure
 * as -1 instead of throwing.
 */
package com.solneno.tools

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.UnknownHostException

/**
 * 网络连通性检测（是否联网）
 */
fun isNetworkAvailable(context: Context): Boolean {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val networkCapabilities =
        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
    // Only Wi-Fi and cellular count. An active network on any other transport, or no active
    // network at all, yields false, and validated internet access is not checked.
    return networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(
        NetworkCapabilities.TRANSPORT_CELLULAR
    ))
}

/**
 * 当前连接形式
 */
fun getNetworkType(context: Context): String {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    // Uses the older NetworkInfo API; a missing service and a disconnected network both map to No
    // Network.
    val networkInfo = connectivityManager?.activeNetworkInfo
    if (networkInfo == null || !networkInfo.isConnected) {
        return "No Network"
    }
    return when (networkInfo.type) {
        ConnectivityManager.TYPE_MOBILE -> "Mobile"
        ConnectivityManager.TYPE_WIFI -> "Wi-Fi"
        else -> "Unknown"
    }
}

/**
 * 返回域名解析结果及耗时
 */
fun getDomainIp(domain: String): Map<String, Any?> {
    val map: MutableMap<String, Any?> = HashMap()
    var remoteInet: Array<InetAddress>?
    var useTime: String
    val startTime: Long = System.currentTimeMillis()
    try {
        // Blocks until resolution ends, so it must run off the main thread. useTime is
        // milliseconds as a string. On an unknown host, remoteInet is stored as null along with
        // the elapsed time, and other exceptions reach the caller.
        remoteInet = InetAddress.getAllByName(domain)
        useTime = (System.currentTimeMillis() - startTime).toString()
        if (null != remoteInet) {
            map.apply {
                put("remoteInet", remoteInet)
                put("useTime", useTime)
            }
        }
    } catch (e: UnknownHostException) {
        remoteInet = null
        useTime = (System.currentTimeMillis() - startTime).toString()
        map.apply {
            put("remoteInet", remoteInet)
            put("useTime", useTime)
        }
    }
    return map
}

/**
 * 返回服务器RTT控测
 */
fun getPingAverageTime(host: String, countOfPings: Int): Float {
    try {
        // 以参数数组方式执行，避免host被拆分成额外参数
        val command = arrayOf("/system/bin/ping", "-c", countOfPings.toString(), host)
        // Output is read to the end before waitFor, so the process cannot stall on a full output
        // pipe.
        val process = Runtime.getRuntime().exec(command)
        BufferedReader(InputStreamReader(process.inputStream)).use { reader ->
            var totalTime = 0f
            var count = 0
            while (true) {
                val line = reader.readLine() ?: break
                if (line.contains("time=")) {
                    // For a reply line containing time=12.3 ms the substring is 12.3, and replies
                    // of 10 and 20 ms average to 15. A line with time= but no following ms makes
                    // substring throw, which the outer catch turns into -1.
                    val startIndex = line.indexOf("time=") + 5
                    val endIndex = line.indexOf(" ms", startIndex)
                    val timeString = line.substring(startIndex, endIndex)
                    try {
                        val time = timeString.toFloat()
                        totalTime += time
                        count++
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }
                }
            }
            process.waitFor()
            process.destroy()
            return if (count > 0) {
                totalTime / count
            } else {
                -1f // 如果没有收到任何包，则返回-1
            }
        }
    } catch (e: Exception) {
        return -1f // 如果发生异常，则返回-1
    }
}

/**
 * 获取ipv4地址
 */
fun getAllIPv4Addresses(): List<String> {
    val allIPs = mutableListOf<String>()
    try {
        val interfaces = NetworkInterface.getNetworkInterfaces()
        while (interfaces.hasMoreElements()) {
            val intf = interfaces.nextElement()
            val addresses = intf.inetAddresses
            while (addresses.hasMoreElements()) {
                val addr = addresses.nextElement()
                if (!addr.isLoopbackAddress) {
                    val sAddr = addr.hostAddress
                    // Textual IPv4 addresses contain no colon while IPv6 ones always do, which
                    // separates the two families.
                    val isIPv4 = sAddr.indexOf(':') == -1
                    if (isIPv4) {
                        allIPs.add(addr.hostAddress)
                    }
                }
            }
        }
    } catch (ex: Exception) {
        // 出错时返回已收集到的地址
    }
    return allIPs
}

/**
 * vpn状态
 */
fun hasVPN(context: Context): Boolean {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = cm.getNetworkCapabilities(cm.activeNetwork)
    // True only when the active network both runs over a VPN transport and reports internet
    // capability.
    return activeNetwork != null
            && activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
            && activeNetwork.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}
