/*
 * Uploads local files to Alibaba OSS buckets and reports each result through one shared
 * UploadListener. configure must run first with STS credentials: it builds the client for the
 * endpoint of the current PathType. upload and uploadAll then start asynchronous puts keyed by
 * each file's absolute path. Every upload arms a main-thread timeout message, a taskMap entry and
 * its id in timestampMap. The SDK callback or the timeout, whichever arrives first, clears that
 * state and reports to the listener. PathType picks the bucket at start and the URL prefix on
 * success.
 */
package app.support

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import app.util2.Logger2
import app.util2.ToastUtils
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.solneno.core.UserSession
import com.solneno.tools.PathType
import com.solneno.ui.bean.kt.AliSTS
import java.io.File
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

object OssUploader {
    private var ossClient: com.alibaba.sdk.android.oss.OSS? = null
    /**
     * Set true only after configure has built a client; reset sets it back to false.
     */
    var isConfigured = false//是否已经配置oss
    private var listener: UploadListener? = null
    /**
     * Delay of each upload's own timeout message, separate from the SDK connection and socket
     * timeouts below.
     */
    private const val timeoutMs = 30000L // Timeout = 30s
    /**
     * The constants from here to maxRetries go into the ClientConfiguration built in configure.
     */
    private const val connectTimeout = 15 * 1000
    private const val socketTimeout = 15 * 1000
    private const val maxConcurrentTasks = 100
    private const val maxRetries = 2
    /**
     * Online endpoints, buckets and URL prefixes. When a test host is set, endpointOf and
     * baseUrlOf use it in place of the endpoints and prefixes.
     */
    private var ossEndpoint = "https://oss-us-east-1.aliyuncs.com"
    private var bucketName = "app-bucket"
    private var bucketBaseUrl = "https://app-bucket.oss-us-east-1.example/"
    private var imageBaseUrl = "https://images.store.example/"
    private var euEndpoint = "https://oss-eu-central-1.aliyuncs.com"
    private var searchBucket = "app-search-images"
    private var searchBaseUrl = "https://app-search-images.oss-eu-central-1.example/"
    private var userBaseUrl = "https://img1.store.example/user/"//区分用户

    /**
     * A test environment given its own API host (UserSession.getOverrideApiHost) reaches the storage service there, as
     * it reaches the API: uploads go there path-style (/bucket/key) and the file URLs read back from there.
     */
    private fun testHost(): String? = UserSession.getInstance().overrideApiHost?.trimEnd('/')

    private fun endpointOf(online: String) = testHost() ?: online

    /**
     * With a test host "h" and bucket "app-bucket", this gives "h/app-bucket/". trimEnd in
     * testHost keeps a host given as "h/" from producing a double slash.
     */
    private fun baseUrlOf(bucket: String, online: String) = testHost()?.let { "$it/$bucket/" } ?: online
    /**
     * Maps a file path to its running task. A null value marks an upload that is registered but
     * whose task asyncPutObject has not yet returned. Guarded by synchronized(taskMap).
     */
    private val taskMap = HashMap<String, OSSAsyncTask<*>?>()
    private var pathType = PathType.Default // 记录Oss上传类型
    /**
     * Runs when an upload's timeout message arrives, with the path as msg.obj. The listener gets
     * onFailure with the id stored for that path, or 0 if it is already gone, and then the task is
     * cancelled and its state cleared.
     */
    private val handler = Handler(Looper.getMainLooper()) { msg ->
        val pathKey = msg.obj as String?
        pathKey?.let {
            listener?.onFailure(timestampMap[it] ?: 0L, it)
        }
        cancelTask(pathKey)
        true
    }

    // 跟踪所有活跃的任务状态
    private val messageMap: MutableMap<String, Message> = ConcurrentHashMap()
    /**
     * Holds, per path, the id passed to upload, so the timeout handler can report it.
     */
    private val timestampMap: MutableMap<String, Long> = ConcurrentHashMap()

    fun hasNoTasks(): Boolean {
        // Counts placeholder entries too, so an upload counts as soon as startUpload registers it.
        return synchronized(taskMap) { taskMap.isEmpty() }
    }

    fun reset() {
        // The listener is dropped before cancelAll, so nothing is reported for the cancelled
        // uploads. configure must run again before uploads reach a client.
        ossClient = null
        listener = null
        resetPathType()
        cancelAll()
        isConfigured = false
    }

    fun cancelAll() {
        synchronized(taskMap) {
            if (taskMap.isNotEmpty()) {
                // An explicit iterator lets entries be removed while the map is walked.
                val iterator = taskMap.entries.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    val task = entry.value
                    task?.cancel()
                    iterator.remove()
                    clearTaskState(entry.key)
                }
            }
        }
    }

    fun cancelTask(key: String?) {
        // The entry is removed under the lock, but the task is cancelled outside it.
        val task = synchronized(taskMap) { taskMap.remove(key) }
        task?.cancel()
        clearTaskState(key)
    }

    private fun clearTaskState(key: String?) {
        if (key.isNullOrBlank()) return
        // Handler matches this token against each message's obj by identity, so only messages
        // carrying this exact String instance are removed.
        handler.removeCallbacksAndMessages(key)
        messageMap.remove(key)
        timestampMap.remove(key)
    }

    /**
     * 重置路径类型
     */
    fun resetPathType() {
        pathType = PathType.Default
    }

    // Others configuration is default
    fun configure(
        context: Context,
        credentials: AliSTS?,
        type: PathType?,
        listener: UploadListener? = null
    ) {
        val accessKeyId: String? = credentials?.AccessKeyId
        val secretKeyId: String? = credentials?.AccessKeySecret
        val token: String? = credentials?.SecurityToken
        // The path type is stored before the credential check, so even a rejected configure
        // changes it.
        this.pathType = type ?: PathType.Default
        // If any of the three STS values is missing, a network-error toast is shown and the method
        // returns, leaving any earlier client, listener and isConfigured as they were.
        if (accessKeyId.isNullOrEmpty() || secretKeyId.isNullOrEmpty() || token.isNullOrEmpty()) {
            ToastUtils.showTranslatedToast("static.common.networkerror", 2131952755)
            return
        }
        val credentialProvider = com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider(
            accessKeyId,
            secretKeyId,
            token
        )
        val config = com.alibaba.sdk.android.oss.ClientConfiguration()
        config.connectionTimeout = connectTimeout
        config.socketTimeout = socketTimeout
        config.maxConcurrentRequest = maxConcurrentTasks
        config.maxErrorRetry = maxRetries
        // Default, FLutter and USER share the main endpoint and SEARCHIMAGES uses euEndpoint.
        // startUpload picks the bucket that matches.
        ossClient = when (pathType) {
            PathType.Default,
            PathType.FLutter,
            PathType.USER,
            -> {
                com.alibaba.sdk.android.oss.OSSClient(
                    context,
                    endpointOf(ossEndpoint),
                    credentialProvider,
                    config
                )
            }

            PathType.SEARCHIMAGES -> {
                com.alibaba.sdk.android.oss.OSSClient(
                    context,
                    endpointOf(euEndpoint),
                    credentialProvider,
                    config
                )
            }
        }
        // The listener is replaced only on success, and becomes null when none is passed.
        this.listener = listener
        isConfigured = true
        Logger2.logLocation("OssTool---> setOss successfully")
    }

    fun setPathType(pathType: PathType) {
        // Changes the bucket and URL prefix for later uploads, but not the endpoint of the client
        // already built.
        this.pathType = pathType
    }

    private fun notifyProgress(
        id: Long,
        path: String,
        request: com.alibaba.sdk.android.oss.model.PutObjectRequest,
        currentSize: Long,
        totalSize: Long
    ) {
        listener?.onProgress(id, path, currentSize, totalSize)
    }

    private fun startUpload(
        id: Long,
        filename: String,
        path: File,
        progressCallback: com.alibaba.sdk.android.oss.callback.OSSProgressCallback<com.alibaba.sdk.android.oss.model.PutObjectRequest>? = null
    ) {
        val local = path.absolutePath
        // The bucket is chosen from pathType at call time, and that same value is captured in the
        // callback for the result URL.
        val put = when (pathType) {
            PathType.Default,
            PathType.FLutter,
            PathType.USER,
            -> com.alibaba.sdk.android.oss.model.PutObjectRequest(bucketName, filename, local)

            PathType.SEARCHIMAGES -> com.alibaba.sdk.android.oss.model.PutObjectRequest(searchBucket, filename, local)
        }
        // A caller's callback replaces the default one, so listener.onProgress is then not called
        // for this upload.
        if (progressCallback != null) {
            put.setProgressCallback(progressCallback)
        } else {
            put.setProgressCallback(
                com.alibaba.sdk.android.oss.callback.OSSProgressCallback<com.alibaba.sdk.android.oss.model.PutObjectRequest> { request, currentSize, totalSize ->
                    notifyProgress(
                        id,
                        local,
                        request,
                        currentSize,
                        totalSize
                    ) //刷新进度
                })
        }
        // Cancels any task still registered under this path, so a repeat upload of the same file
        // replaces the earlier one.
        cancelTask(local)
        val message = handler.obtainMessage(0, local)
        // The timeout is armed before the upload starts, so it also covers a put that never calls
        // back.
        handler.sendMessageDelayed(message, timeoutMs)
        messageMap[local] = message
        timestampMap[local] = id
        // The placeholder makes the upload visible to hasNoTasks and lets the check below tell
        // whether it has already finished.
        synchronized(taskMap) { taskMap[local] = null }
        val task = ossClient?.asyncPutObject(
            put,
            UploadCallback(local, id, filename, pathType)
        )// 上传结果回调
        synchronized(taskMap) {
            // If the callback or timeout removed the path meanwhile, the returned task is not
            // stored, so a finished upload does not linger in taskMap.
            if (taskMap.containsKey(local)) taskMap[local] = task
        }
    }

    fun upload(id: Long, name: String, path: String) {
        startUpload(id, name, File(path))
    }

    fun uploadAll(id: Long, names: List<String>, paths: List<String>) {
        // Pairs names and paths by index, and every file gets the same id. Extra paths are
        // ignored, and fewer paths than names throws IndexOutOfBoundsException.
        names.forEachIndexed { index, filename -> upload(id, filename, paths[index]) }
    }

    private class UploadCallback(
        private val path: String,
        private val taskId: Long,
        private val name: String,
        private val pathType: PathType
    ) : com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<com.alibaba.sdk.android.oss.model.PutObjectRequest, com.alibaba.sdk.android.oss.model.PutObjectResult> {

        /**
         * The URL prefix follows the pathType the upload started with, so it matches its bucket.
         */
        override fun onSuccess(request: com.alibaba.sdk.android.oss.model.PutObjectRequest?, result: com.alibaba.sdk.android.oss.model.PutObjectResult) {
            // Clearing first removes the pending timeout, so it cannot also report this upload.
            clearTaskState(path)
            when (pathType) {
                PathType.Default -> {
                    listener?.onSuccess(taskId, path, baseUrlOf(bucketName, bucketBaseUrl) + name)
                }

                PathType.FLutter -> {
                    listener?.onSuccess(taskId, path, baseUrlOf(bucketName, imageBaseUrl) + name)
                }

                PathType.SEARCHIMAGES -> {
                    listener?.onSuccess(taskId, path, baseUrlOf(searchBucket, searchBaseUrl) + name)
                }
                PathType.USER -> {
                    listener?.onSuccess(taskId, path, baseUrlOf(bucketName, userBaseUrl) + name)
                }
            }
            synchronized(taskMap) { taskMap.remove(path) }
            result.eTag
            result.requestId
        }

        override fun onFailure(
            request: com.alibaba.sdk.android.oss.model.PutObjectRequest?,
            clientException: ClientException,
            serviceException: ServiceException
        ) {
            // State is cleared before the listener is told, as in onSuccess, so the timeout
            // handler does not report this upload again.
            clearTaskState(path)
            listener?.onFailure(taskId, path)
            synchronized(taskMap) { taskMap.remove(path) }

            clientException.printStackTrace()
            Log.e("OssTool---> ErrorCode", serviceException.errorCode)
            Log.e("OssTool---> RequestId", serviceException.requestId)
            Log.e("OssTool---> HostId", serviceException.hostId)
            Log.e("OssTool---> RawMessage", serviceException.rawMessage)
        }
    }

    /**
     * Callbacks receive the id given to upload and the file's absolute local path. onSuccess also
     * receives the public URL of the stored object, and onProgress has an empty default so
     * implementers may skip it.
     */
    interface UploadListener {
        fun onSuccess(id: Long, path: String, result: String)
        fun onFailure(id: Long, path: String)
        fun onProgress(id: Long, path: String, currentSize: Long, totalSize: Long) {}
    }
}
