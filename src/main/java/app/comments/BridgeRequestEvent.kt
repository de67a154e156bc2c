package app.comments

import com.solneno.ui.jsbridge.CallBackFunction as DataResult

/**
 * A web page request that a native screen answers: the reply callback and the handler (route) name
 * it came on.
 */
class BridgeRequestEvent(val callback: DataResult?, val handlerName: String?)
