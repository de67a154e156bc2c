/*
 * Uploads local files to an OSS bucket and reports progress, success or failure per file through a
 * single shared UploadCallback. setOss must run first: it builds the client from STS credentials
 * and stores the callback. Each uploadFile call starts an async put and a 30-second main-thread
 * timeout message, both keyed by the file's absolute path. Whichever ends first, completion or
 * timeout, clears the path's task, timeout message and stored position. The path type chooses the
 * bucket and the URL prefix that is returned on success.
 */
package com.solneno.tools

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.solneno.R
import com.solneno.i18n.TranslationManager
import com.solneno.ui.bean.kt.AliSTS
import app.util2.Logger2 as LogUtil
import com.solneno.utils.ToastUtil
import java.io.File
import java.util.concurrent.ConcurrentHashMap

@SuppressLint("StaticFieldLeak")
object OssTool {

    internal var uploadCallback: UploadCallback? = null

    /**
     * Timeout for a whole upload, enforced by mHandler and separate from the SDK's own 15-second
     * connection and socket limits below.
     */
    private val customConnectionTimeout: Long = 30000L // 30秒

    private val connectionTimeout = 15000 // 连接超时时间，单位为毫秒
    private val socketTimeout = 15000 // socket超时时间，单位为毫秒
    private val maxConcurrentRequest = 100 // 最大并发请求数
    private val maxErrorRetry = 2 // 失败后最大重试次数

    private var oss: OSS? = null
    private var endPoint = "https://oss-us-east-1.aliyuncs.com"
    private var bucketName = "example-bucket"
    /**
     * Success URLs are this prefix followed by the object name, so uploading name "a/b.jpg" yields
     * the prefix + "a/b.jpg".
     */
    internal var filePrefix = "https://example-bucket.oss-us-east-1.aliyuncs.com/"

    //Flutter
    internal var flutterFilePrefix: String = "https://images.example/"


    private var searchImagesEndPoint = "https://oss-eu-central-1.aliyuncs.com"
    private var searchImagesBucketName = "example-search-images"
    internal var searchImagesFilePrefix = "https://example-search-images.oss-eu-central-1.aliyuncs.com/"

    private var userImagesFilePrefix = "https://img1.example/user/"
    private var initOss = false

    /**
     * Keyed by absolute file path. Uploading the same file again before the first upload ends
     * cancels that upload and replaces its entry and its stored position.
     */
    private var taskMap = hashMapOf<String?, OSSAsyncTask<PutObjectResult>?>()

    /**
     * Read when each upload starts and when setOss picks the endpoint, so calling setPathType
     * after setOss changes the bucket and prefix but not the client's endpoint.
     */
    private var mPathType = PathType.Default


    fun setOss(
        context: Context,
        sts: AliSTS?,
        pathType: PathType?,
        uploadCallback: UploadCallback?
    ) {
        val accessKeyId = sts?.AccessKeyId
        val accessKeySecret = sts?.AccessKeySecret
        val stsToken = sts?.SecurityToken

        // The path type is stored even when the credential check below fails and returns early.
        mPathType = pathType ?: PathType.Default

        // With any credential missing, the method keeps the old client and callback and leaves
        // initOss unchanged.
        if (accessKeyId.isNullOrEmpty() || accessKeySecret.isNullOrEmpty() || stsToken.isNullOrEmpty()) {
            ToastUtil.showToast(
                TranslationManager.getInstance().getTranslationByKey(
                    "static.common.networkerror",
                    R.string.network_error
                )
            )
            return
        }
        val credentialProvider: OSSCredentialProvider =
            OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, stsToken)

        val conf = ClientConfiguration()
        conf.connectionTimeout = connectionTimeout
        conf.socketTimeout = socketTimeout
        conf.maxConcurrentRequest = maxConcurrentRequest
        conf.maxErrorRetry = maxErrorRetry

        // Only SEARCHIMAGES uses its own endpoint; every other type shares endPoint.
        oss = when (mPathType) {
            PathType.Default -> OSSClient(context, endPoint, credentialProvider, conf)
            PathType.FLutter -> OSSClient(context, endPoint, credentialProvider, conf) // 默认
            PathType.SEARCHIMAGES -> OSSClient(context, searchImagesEndPoint, credentialProvider, conf)
            PathType.USER -> OSSClient(context, endPoint, credentialProvider, conf) // 默认
        }
        this.uploadCallback = uploadCallback

        initOss = true

        LogUtil.d("OssTool---> setOss successfully")
    }

    fun getOSSStatus() = initOss

    fun setPathType(pathType: PathType) {
        mPathType = pathType
    }

    private fun resetPathType() {
        mPathType = PathType.Default
    }

    /**
     * Handles the timeout message, whose obj is the file path: it reports failure with the stored
     * parent position (0 if none), then cancels the task and clears that path's state.
     */
    private var mHandler = Handler(Looper.getMainLooper(), Handler.Callback {
        val path = it.obj as String?
        if (path != null) {
            uploadCallback?.onFailure(mParentPositions[path] ?: 0, path)
        }
        cancelTask(path)
        true
    })

    /**
     * The latest timeout message per path; its arg1 is the upload number, which completion
     * callbacks use to spot superseded uploads.
     */
    private var mMessages = ConcurrentHashMap<String, Message>()

    private var mParentPositions = ConcurrentHashMap<String, Long>()

    private var uploadCount = 0

    private fun uploadFile(
        parentPosition: Long,
        name: String,
        file: File,
        callback: OSSProgressCallback<PutObjectRequest>? = null
    ) {
        val filePath = file.absolutePath
        // Captured once, so this upload's bucket and prefix stay fixed even if mPathType changes
        // before it completes.
        val pathType = mPathType
        // 同一文件再次上传时，先取消上一次的任务和它的计时
        mMessages[filePath]?.let { mHandler.removeMessages(0, it.obj) }
        cancelTask(filePath)

        val put = when (pathType) {
            PathType.Default -> PutObjectRequest(bucketName, name, filePath)
            PathType.FLutter -> PutObjectRequest(bucketName, name, filePath) // 默认
            PathType.SEARCHIMAGES -> PutObjectRequest(searchImagesBucketName, name, filePath)
            PathType.USER -> PutObjectRequest(bucketName, name, filePath) // 默认
        }

        // The public uploadFile passes no callback, so progress from those calls goes to
        // uploadCallback.onProgress.
        if (callback != null) {
            put.progressCallback = callback
        } else {
            // 监听进度
            put.progressCallback =
                OSSProgressCallback { _, currentSize, totalSize ->
                    Log.d("OssTool---> PutObject", "currentSize: $currentSize totalSize: $totalSize")
                    uploadCallback?.onProgress(parentPosition, filePath, currentSize, totalSize)
                }
        }

        // 超时后按失败处理并取消任务
        val upload = ++uploadCount
        // arg1 carries this upload's number: if the same path is uploaded twice, the first gets 1
        // and the second 2, and mMessages then holds arg1 = 2.
        val msg = mHandler.obtainMessage(0, upload, 0, filePath)
        mHandler.sendMessageDelayed(msg, customConnectionTimeout)

        mMessages[filePath] = msg

        mParentPositions[filePath] = parentPosition

        // Set under the taskMap lock if the upload completes before asyncPutObject returns, so the
        // task is not stored afterwards.
        var finished = false

        // 异步上传
        val task = oss?.asyncPutObject(
            put,
            object : OSSCompletedCallback<PutObjectRequest?, PutObjectResult> {
                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                    // A later upload of the same file has replaced this one.
                    if (mMessages[filePath].let { it != null && it.arg1 != upload }) return
                    removeCallbacksAndMessages(filePath)
                    // The prefix comes from the path type in force when the upload started, so it
                    // matches the bucket the file was put in.
                    when (pathType) {
                        PathType.Default -> uploadCallback?.onSuccess(parentPosition, filePath, filePrefix + name)
                        PathType.FLutter -> uploadCallback?.onSuccess(parentPosition, filePath, flutterFilePrefix + name)
                        PathType.SEARCHIMAGES -> uploadCallback?.onSuccess(parentPosition, filePath, searchImagesFilePrefix + name)
                        PathType.USER -> uploadCallback?.onSuccess(parentPosition, filePath, userImagesFilePrefix + name)
                    }
                    synchronized(taskMap) { finished = true; taskMap.remove(filePath) }
                    Log.d("OssTool---> ", "UploadSuccess")
                    Log.d("OssTool---> ETag", result.eTag)
                    Log.d("OssTool---> RequestId", result.requestId)
                }

                override fun onFailure(
                    request: PutObjectRequest?,
                    clientExcepion: ClientException,
                    serviceException: ServiceException
                ) {
                    if (mMessages[filePath].let { it != null && it.arg1 != upload }) return
                    removeCallbacksAndMessages(filePath)
                    uploadCallback?.onFailure(parentPosition, filePath)
                    synchronized(taskMap) { finished = true; taskMap.remove(filePath) }
                    Log.d("OssTool---> ", "onFailure")
                    clientExcepion.printStackTrace()
                    Log.e("OssTool---> ErrorCode", serviceException.errorCode)
                    Log.e("OssTool---> RequestId", serviceException.requestId)
                    Log.e("OssTool---> HostId", serviceException.hostId)
                    Log.e("OssTool---> RawMessage", serviceException.rawMessage)
                }
            }
        )

        // Stores the task only if no callback has already finished it. Task is null when setOss
        // never succeeded, and is then stored as null.
        synchronized(taskMap) {
            if (!finished) taskMap[filePath] = task
        }
    }

    fun uploadFile(parentPosition: Long, name: String, path: String) {
        uploadFile(parentPosition, name, File(path))
    }

    /**
     * Names and paths are paired by index, so paths must be at least as long as names.
     */
    fun uploadFiles(parentPosition: Long, names: List<String>, paths: List<String>) {
        names.forEachIndexed { index, it ->
            uploadFile(parentPosition, it, paths[index])
        }
    }

    /**
     * True when no upload is tracked, including after every task has completed, timed out or been
     * cancelled.
     */
    fun noMoreTasks() = synchronized(taskMap) { taskMap.isEmpty() }

    fun waitUntilFinished(task: OSSAsyncTask<*>?) {
        task?.waitUntilFinished()
    }

    fun isCompleted(task: OSSAsyncTask<*>?) = task?.isCompleted

    /**
     * Null when no task is tracked for the path.
     */
    fun isCompleted(path: String?) = synchronized(taskMap) { taskMap[path] }?.isCompleted

    /**
     * Also used by the timeout handler. A null or blank path only removes a null-keyed task,
     * because removeCallbacksAndMessages ignores such paths.
     */
    fun cancelTask(path: String?) {
        val task = synchronized(taskMap) { taskMap.remove(path) }
        task?.cancel()
        removeCallbacksAndMessages(path)
    }

    /**
     * Removes each entry through the iterator while holding the lock, and clears each path's
     * timeout and position.
     */
    private fun cancelAllTask() = synchronized(taskMap) {
        if (taskMap.isNotEmpty()) {
            val iterator = taskMap.iterator()
            while (iterator.hasNext()) {
                val task = iterator.next()
                task.value?.cancel()
                iterator.remove()
                removeCallbacksAndMessages(task.key)
            }
        }

    }

    /**
     * uploadCallback is cleared before tasks are cancelled, so results that arrive during
     * cancellation reach no caller. setOss is needed again before further uploads.
     */
    fun onDestroy() {
        oss = null
        uploadCallback = null
        resetPathType()
        cancelAllTask()
        initOss = false
    }

    interface UploadCallback {
        /**
         * Optional; the default does nothing.
         */
        fun onProgress(parentPosition: Long, path: String, currentSize: Long, totalSize: Long) {}
        fun onSuccess(parentPosition: Long, path: String, imageUrl: String)
        fun onFailure(parentPosition: Long, path: String)
    }

    internal fun removeCallbacksAndMessages(path: String?) {
        if (!path.isNullOrBlank()) {
            mHandler.removeCallbacksAndMessages(path)
            mMessages.remove(path)
            mParentPositions.remove(path)
        }
    }
}
