package app.concurrent

internal interface Continuation<TTaskResult, TContinuationResult> {
    @Throws(Exception::class)
    fun then(task: Task<TTaskResult>): TContinuationResult
}
