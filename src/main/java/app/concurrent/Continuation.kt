/*
 * Callback contract that turns a finished Bolts Task into a result and may throw.
 */
package app.concurrent

import com.facebook.bolts.Task

internal interface Continuation<TTaskResult, TContinuationResult> {
    @Throws(Exception::class)
    fun then(task: Task<TTaskResult>): TContinuationResult
}
