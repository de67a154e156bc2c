/*
 * Mutable event record holding a MethodChannel result; parentIndex is volatile, so writes to it
 * are visible across threads.
 */
package app.comments

import io.flutter.plugin.common.MethodChannel
import java.util.HashMap

data class FlutterEvent(
      var eventType : String,
      var arguments : HashMap<String, Any?>?,
      var result: MethodChannel.Result?,
      @Volatile var parentIndex : Long,
)
