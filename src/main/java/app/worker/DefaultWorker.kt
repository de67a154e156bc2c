/*
 * A worker whose doWork does no work and always reports success.
 */
package app.worker

import android.content.Context
import androidx.work.WorkerParameters

public class DefaultWorker(appContext: Context, params: WorkerParameters) :
    BaseWorker(appContext, params) {
    override suspend fun doWork(): Result = Result.success()

    public companion object
}
