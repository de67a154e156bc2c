package app.comments

import jsbridge.DataResult

/**
 * A web page request that a native screen answers: the reply handle and the route name it came on.
 */
class BridgeRequestEvent(val dataResult: DataResult?, val routeName: String?)
