/*
 * Holds one method-channel call: its type name, optional argument map, reply handle and index.
 */
package com.solneno.ui.event

import io.flutter.plugin.common.MethodChannel
import java.util.HashMap

data class FlutterEvent(
    var eventType: String,
    var arguments: HashMap<String, Any?>? = null,
    var result: MethodChannel.Result? = null,
    @Volatile var parentIndex: Long = 0
)
