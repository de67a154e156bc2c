/*
 * Handles a RequestData and reports the outcome through a CallResult<Unit> callback.
 */
package app.callback

import data.RequestData
import result.CallResult

interface DataHandler {
  fun handle(data: RequestData, result: (CallResult<Unit>) -> Unit)
}
