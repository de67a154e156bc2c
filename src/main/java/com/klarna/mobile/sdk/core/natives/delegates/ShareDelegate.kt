package com.klarna.mobile.sdk.core.natives.delegates

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.VisibleForTesting
import com.klarna.mobile.sdk.api.KlarnaMobileSDKCommon
import com.klarna.mobile.sdk.core.analytics.Analytics.Event
import com.klarna.mobile.sdk.core.analytics.model.payload.ShareFilePayload
import com.klarna.mobile.sdk.core.communication.WebViewMessage
import com.klarna.mobile.sdk.core.di.Dispatchers
import com.klarna.mobile.sdk.core.di.SdkComponent
import com.klarna.mobile.sdk.core.di.analyticsEvent
import com.klarna.mobile.sdk.core.di.customEvent
import com.klarna.mobile.sdk.core.di.sendAnalytics
import com.klarna.mobile.sdk.core.io.assets.writer.FileWriter
import com.klarna.mobile.sdk.core.log.logError
import com.klarna.mobile.sdk.core.natives.NativeFunctionsController
import com.klarna.mobile.sdk.core.natives.NativeFunctionsDelegate
import com.klarna.mobile.sdk.core.util.DataUri
import com.klarna.mobile.sdk.core.util.WeakReferenceDelegate
import com.klarna.mobile.sdk.core.util.platform.FileUtils
import com.klarna.mobile.sdk.core.util.platform.IntentUtils
import com.klarna.mobile.sdk.core.util.platform.decodeBase64
import java.io.File
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A [NativeFunctionsDelegate] implementation that is responsible for providing a functionality to share files.
 */
internal class ShareDelegate : NativeFunctionsDelegate, SdkComponent, CoroutineScope {

    /**
     * The parent [SdkComponent] of this object.
     */
    override var parentComponent: SdkComponent? by WeakReferenceDelegate()

    /**
     * @see [NativeFunctionsDelegate.canHandle]
     */
    override fun canHandle(message: WebViewMessage): Boolean {
        // handleMessage checks the action again, so a shareFile message routed there without
        // canHandle is still handled and any other action is ignored.
        return message.action == "shareFile"
    }

    /**
     * @see [NativeFunctionsDelegate.handleMessage]
     */
    override fun handleMessage(message: WebViewMessage, nativeFunctionsController: NativeFunctionsController) {
        // When the web message's action is for sharing a file
        if (message.action == "shareFile") {
            // Share the file with the native share intent
            shareFile(message, nativeFunctionsController)
        }
    }

    /**
     * This getter builds a new Job on every read, so each launch in shareFile runs under its own
     * Job and nothing here cancels earlier share requests as a group.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.io() + Job()

    /**
     * Share the given file by opening the native share [Intent].
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun shareFile(message: WebViewMessage, nativeFunctionsController: NativeFunctionsController) {
        // Get the web message's parameters
        val fileName = message.params["fileName"] as String?
        val dataUriRawValue = message.params["dataUri"] as String?
        val dataUri = DataUri.parse(dataUriRawValue)

        // Add a tracker for this operation
        sendAnalytics(
            analyticsEvent(Event.SHARE_FILE).withPayload(
                ShareFilePayload.create(
                    fileName = fileName,
                    dataUri = dataUri,
                    dataUriRawValue = dataUriRawValue
                )
            )
        )

        // When we didn't parse the data URI successfully
        if (dataUri == null) {
            val errorMessage = "Failed to parse the Data URI."

            // Track the error
            reportShareFileError(
                message = errorMessage,
                fileName = fileName,
                dataUri = null,
                dataUriRawValue = dataUriRawValue
            )

            // A data URI that cannot be parsed is reported and answered with success false. The
            // raw value is kept in analytics even when it is null.
            sendShareFileResponse(
                message = message,
                nativeFunctionsController = nativeFunctionsController,
                fileName = fileName,
                dataUri = null,
                dataUriRawValue = dataUriRawValue,
                success = false
            )
            // Parse failures return before any coroutine is launched, so no file work is done for
            // them.
            return
        }

        // Launch a coroutine to process the share intent preparation
        launch {
            // Create the native share file intent
            val shareFileIntent = createShareFileIntent(
                fileName = fileName,
                dataUri = dataUri,
                dataUriRawValue = dataUriRawValue
            )

            // When we didn't create the intent successfully
            if (shareFileIntent == null) {
                // No error is reported here because every path where getFileURI returns null has
                // already called reportShareFileError.
                sendShareFileResponse(
                    message = message,
                    nativeFunctionsController = nativeFunctionsController,
                    fileName = fileName,
                    dataUri = dataUri,
                    dataUriRawValue = dataUriRawValue,
                    success = false
                )
                return@launch
            }

            // Get the application context
            val applicationContext = KlarnaMobileSDKCommon.applicationContext()

            // When context is missing, bail out
            if (applicationContext == null) {
                // Without an application context no activity can be resolved or started, so the
                // request fails before switching to the main dispatcher.
                val errorMessage = "Missing application while trying to share a file."

                sendShareFileResponse(
                    message = message,
                    nativeFunctionsController = nativeFunctionsController,
                    fileName = fileName,
                    dataUri = dataUri,
                    dataUriRawValue = dataUriRawValue,
                    success = false
                )

                // Track the error
                reportShareFileError(
                    message = errorMessage,
                    fileName = fileName,
                    dataUri = dataUri,
                    dataUriRawValue = dataUriRawValue
                )

                return@launch
            }

            // Intent resolution and starting the chooser run on the main dispatcher, while file
            // preparation above ran on the IO dispatcher.
            withContext(Dispatchers.main) {
                // The chooser is shown only if at least one installed activity can handle the SEND
                // intent for this MIME type. Otherwise the web side gets success false.
                val canHandleIntent: Boolean = IntentUtils.canHandleIntent(applicationContext, shareFileIntent)
                // When the device can handle the share intent
                if (canHandleIntent) {
                    val chooserIntent = Intent.createChooser(shareFileIntent, null)
                    // The chooser is started from the application context, not an Activity, and
                    // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a
                    // non-Activity context.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // success reflects only whether the chooser activity could be started, not
                    // whether the user went on to share the file.
                    val activityStarted = IntentUtils.startChooser(
                        parentComponent = this@ShareDelegate,
                        context = applicationContext,
                        chooserIntent = chooserIntent
                    )
                    // Respond to web whether the chooser was started
                    sendShareFileResponse(
                        message = message,
                        nativeFunctionsController = nativeFunctionsController,
                        fileName = fileName,
                        dataUri = dataUri,
                        dataUriRawValue = dataUriRawValue,
                        success = activityStarted
                    )
                    return@withContext
                }

                // Respond to web that sharing file is not successful
                sendShareFileResponse(
                    message = message,
                    nativeFunctionsController = nativeFunctionsController,
                    fileName = fileName,
                    dataUri = dataUri,
                    dataUriRawValue = dataUriRawValue,
                    success = false
                )

                val errorMessage = "Couldn't find any activities on the device to handle the file we were trying to share."

                // Log and track the error
                reportShareFileError(
                    message = errorMessage,
                    fileName = fileName,
                    dataUri = dataUri,
                    dataUriRawValue = dataUriRawValue
                )
            }
        }
    }

    /**
     * Sends whether the web message is handled with success to the caller in web.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun sendShareFileResponse(
        message: WebViewMessage,
        nativeFunctionsController: NativeFunctionsController,
        fileName: String?,
        dataUri: DataUri?,
        dataUriRawValue: String?,
        success: Boolean
    ) {
        // The response goes back to the original sender with the same messageId so the web side
        // can match it to its request. success is sent as the string "true" or "false".
        val shareFileResponseMessage = WebViewMessage(
            action = "shareFileResponse",
            sender = nativeFunctionsController.getTargetName(),
            target = message.sender,
            messageId = message.messageId,
            params = mapOf("success" to success.toString())
        )
        nativeFunctionsController.send(shareFileResponseMessage)

        // Track success
        if (success) {
            // Only successes are tracked here. Failures are tracked separately through
            // reportShareFileError with a shareFileError custom event.
            sendAnalytics(
                analyticsEvent(Event.SHARE_FILE_SUCCESS).withPayload(
                    ShareFilePayload.create(
                        fileName = fileName,
                        dataUri = dataUri,
                        dataUriRawValue = dataUriRawValue
                    )
                )
            )
        }
    }

    /**
     * Logs a share file error and tracks it as a custom analytics event.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun reportShareFileError(
        message: String,
        fileName: String?,
        dataUri: DataUri?,
        dataUriRawValue: String?
    ) {
        // Every share error is both written to the log and sent as a shareFileError analytics
        // event carrying the same file details.
        logError(message)

        sendAnalytics(
            customEvent("shareFileError", message).withPayload(
                ShareFilePayload.create(
                    fileName = fileName,
                    dataUri = dataUri,
                    dataUriRawValue = dataUriRawValue
                )
            )
        )
    }

    /**
     * Creates a sharing file intent.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal suspend fun createShareFileIntent(
        fileName: String?,
        dataUri: DataUri,
        dataUriRawValue: String?
    ): Intent? {
        // Try to get a file URI
        val fileUri: Uri = getFileURI(fileName, dataUri, dataUriRawValue) ?: return null

        // Construct the related intent with SEND action and the file URI
        val shareFileIntent = Intent()
            .also { it.action = Intent.ACTION_SEND }
            .also { it.type = dataUri.mimeType }
            .also { it.putExtra(Intent.EXTRA_STREAM, fileUri) }
            .also { it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) }
            .also { it.clipData = ClipData.newRawUri(fileName, fileUri) }

        // Android grants URI read access only for URIs held in data or clipData, so the file URI
        // goes into clipData as well as EXTRA_STREAM; FLAG_GRANT_READ_URI_PERMISSION then lets the
        // receiving app open the cached file.
        return shareFileIntent
    }

    /**
     * Gets a [Uri] referent of the given [dataUri] by writing its content in a new file.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal suspend fun getFileURI(fileName: String?, dataUri: DataUri, dataUriRawValue: String?): Uri? {
        // When the data is empty
        if (dataUri.data.isEmpty()) {
            // Empty data is rejected before the shared folder is created or anything is written.
            val errorMessage = "Didn't create the file URI. The data content is empty."

            // Track the error
            reportShareFileError(
                message = errorMessage,
                fileName = fileName,
                dataUri = dataUri,
                dataUriRawValue = dataUriRawValue
            )
            return null
        }

        // Use IO Dispatcher to do the I/O operation
        return withContext(Dispatchers.io()) {
            val context = KlarnaMobileSDKCommon.applicationContext()
            if (context != null) return@withContext context.let {
                // Any Throwable from resolving, decoding or writing the file, or from
                // getUriForFile, is caught here and reported as a failed file URI.
                try {
                    // Get local file reference from the file name
                    val file = resolveSharedFile(
                        context = it, fileName = fileName, dataUri = dataUri
                    )

                    // Write the data uri body in the file's bytes
                    // Depending on the data URI encoding, write either decoded or plain content bytes
                    val dataUriBytes =
                        if (dataUri.isBase64) decodeBase64(dataUri.data)
                        else dataUri.data.toByteArray(Charsets.UTF_8)
                    FileWriter.write(file, dataUriBytes)

                    // The file must exist after the write before a URI is handed out for it.
                    if (!FileUtils.exists(file)) {
                        val errorMessage = "Failed to get the file URI. The file doesn't exist in the path."
                        // Track the error
                        reportShareFileError(
                            message = errorMessage,
                            fileName = fileName,
                            dataUri = dataUri,
                            dataUriRawValue = dataUriRawValue
                        )
                        return@let null
                    }

                    // A file that exists but cannot be read is not shared, because the receiving
                    // app could not open it through the URI.
                    if (!FileUtils.isReadable(file)) {
                        val errorMessage = "Failed to read the file URI. The file is not readable in the path."
                        // Track the error
                        reportShareFileError(
                            message = errorMessage,
                            fileName = fileName,
                            dataUri = dataUri,
                            dataUriRawValue = dataUriRawValue
                        )
                        return@let null
                    }

                    // Get URI from the file provider
                    val authority = "${context.applicationContext.packageName}.klarna.fileprovider.share"
                    // The authority comes from the host app's package name. For example, package
                    // com.example.shop gives com.example.shop.klarna.fileprovider.share, and the
                    // URI resolves only against a provider registered under that exact string.
                    return@withContext FileUtils.getUriForFile(
                        context = context, authority = authority, file = file
                    )
                } catch (ex: Throwable) {
                    // ex.message may be null, in which case the report reads "Error: null".
                    val exceptionMessage = ex.message
                    val errorMessage = "Failed to get the file URI. Error: $exceptionMessage"
                    // Track the error
                    reportShareFileError(
                        message = errorMessage,
                        fileName = fileName,
                        dataUri = dataUri,
                        dataUriRawValue = dataUriRawValue
                    )
                    return@let null
                }
            }

            val errorMessage = "Missing application to get the file URI to share."

            // Track the error
            reportShareFileError(
                message = errorMessage,
                fileName = fileName,
                dataUri = dataUri,
                dataUriRawValue = dataUriRawValue
            )

            return@withContext null
        }
    }

    /**
     * Creates a [File] for the share file request.
     *
     * @param context The [Context] to be used to create a [File].
     * @param fileName The file name for file read/write.
     * @param dataUri [DataUri] to create file extension when [fileName] has no extension.
     *
     * @return The [File] created for the file from [fileName].
     */
    private fun resolveSharedFile(context: Context, fileName: String?, dataUri: DataUri): File {
        // Create shared files folder for the file
        val sharedFilesFolder = File(context.cacheDir.toString() + "/klarna_mobile_sdk_shared_files")

        // Make shared files folder
        sharedFilesFolder.mkdirs()

        // Keep only the last path segment so the file stays inside the shared files folder
        var fileNameResolved = fileName?.let { File(it).name }

        // When the file name is null or blank, set it with the uuid
        if (fileNameResolved == null || fileNameResolved.isBlank()) {
            // Blank or missing names get a random name such as file_<uuid>. The extension step
            // below still applies to it.
            fileNameResolved = "file_${UUID.randomUUID()}"
        }

        // When we don't have file extension in the given file name
        if (FileUtils.getFileExtension(fileNameResolved) == null) {
            // Get the extension for the data being shared
            val fileExtension = FileUtils.getMimeTypeExtension(dataUri.mimeType)

            // When the file extension is defined
            if (!fileExtension.isNullOrBlank()) {
                // An extension is added only when the name has none. If the MIME lookup yields
                // "pdf", "receipt" becomes "receipt.pdf". A name that already has an extension is
                // kept even if it disagrees with the MIME type.
                fileNameResolved += ".${fileExtension}"
            }
        }

        // The name is already reduced to its last path segment. For example, "../docs/a.txt"
        // becomes "a.txt", so the file is created directly inside
        // cacheDir/klarna_mobile_sdk_shared_files.
        return File(sharedFilesFolder.path, fileNameResolved)
    }
}
