/*
 * Base for CoroutineWorker jobs that also act as a DataProcessor. configLazy and settingsLazy must
 * be assigned before config, settings or settingsState is read, or lateinit access throws.
 */
package app.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.callback.DataHandler
import app.processing.DataProcessor
import app.request.RequestData
import app.result.CallResult
import app.settings.Settings
import app.settings.SettingsState

public abstract class BaseWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params), DataProcessor {
    override lateinit var configLazy: Lazy<DataHandler>

    override val config: DataHandler get() = configLazy.value

    override lateinit var settingsLazy: Lazy<SettingsState>

    val settingsState: SettingsState get() = settingsLazy.value

    override val settings: Settings get() = settingsState

    override fun processData(data: RequestData, result: (CallResult<Unit>) -> Unit) =
        super.processData(data, result)
}
