/*
 * Downloads a file from a URL into an app storage subfolder, optionally unzipping it, and
 * separately manages a single cached ad video. An instance holds one URL, file name and listener.
 * start or startFile builds an HttpFileListener adapter, resolves the target folder and hands a
 * FileDownloadTask to a shared fixed-size pool; its callbacks report progress, success or failure
 * and then clear mProcessing. stop only drops the listener, so later callbacks go nowhere. The
 * static ad-video helpers keep the ads_video folder to one file: downloads write to a temporary
 * name, rename to the URL's last segment, then delete every sibling.
 */
package com.solneno.utils;

import android.content.Context;
import android.text.TextUtils;

import com.solneno.core.CiderApplication;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import app.util2.Logger2;
import app.util2.FileDownloadTask;
import app.util2.StorageUtils;
import app.util2.ZipUtils;
import app.util2.DeviceInfo;

public class DownloadUtil {

    /**
     * Subfolder name passed to StorageUtils.getOrCreateSubDir by both download modes.
     */
    public static final String ONLINE_MATERIAL_FOLDER = "downloadutil";

    /**
     * start appends this to mFileName, and its success handler cuts the path at it to derive the
     * unzip folder path.
     */
    public final static String DOWNLOAD_FILE_POSTFIX = ".zip";

    private Context mContext;

    private String mFileName;

    private String mUrl;

    /**
     * True from a successful start until onProcessEnd fires; while it is set, further start or
     * startFile calls return without doing anything.
     */
    private boolean mProcessing;

    /**
     * Receives all progress and result callbacks; stop sets it to null, and every callback checks
     * for null first, so reports after stop are dropped.
     */
    private Downloadlistener mListener;

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * One more thread than there are cores, e.g. 4 cores give a pool of 5.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;

    public static class DownloadThreadPool extends ThreadPoolExecutor {
        //固定大小线程池（核心线程数=最大线程数）
        public DownloadThreadPool(int maxThreadNum) {
            // Core and maximum size are equal and keep-alive is zero, so the pool stays at
            // maxThreadNum threads; the queue has no bound, so extra tasks wait in line.
            super(
                    maxThreadNum, //核心线程数
                    maxThreadNum, //最大线程数
                    0L, //线程活动保持时间
                    TimeUnit.MILLISECONDS,
                    new LinkedBlockingDeque<Runnable>(),//无界任务队列
                    Executors.defaultThreadFactory(), //创建新线程工厂
                    new DiscardOldestPolicy()); //丢弃最老的任务
        }
    }

    /**
     * Shared by every DownloadUtil instance and created lazily in getThreadExecutor.
     */
    private static DownloadThreadPool sDownloadThreadPool;//线程池


    public DownloadUtil(Context context, String fileName, String url) {
        mContext = context;
        mFileName = fileName;
        mUrl = url;
        mProcessing = false;
    }

    /**
     * 开始下载素材压缩包并解压
     *
     * @param listener
     */
    public void start(Downloadlistener listener) {
        // A null listener, an empty URL or a download already running makes the call a silent
        // no-op.
        if (listener == null || TextUtils.isEmpty(mUrl) || mProcessing) {
            return;
        }

        mListener = listener;
        mProcessing = true;
        if (mListener != null) {
            // Progress 0 is reported before any network work starts.
            mListener.onDownloadProgress(0);
        }
        // 设置下载线程
        HttpFileListener fileuListener = new HttpFileListener() {

            // HttpFileListener calls this after onSaveSuccess or onSaveFailed, so the busy flag is
            // cleared only once the result has been delivered.
            @Override
            public void onProcessEnd() {
                // 释放
                mProcessing = false;
            }

            @Override
            public void onSaveFailed(File file, Exception e) {
                if (mListener != null) {
                    mListener.onDownloadFail("下载失败");
                }
                stop();
            }

            @Override
            public void onSaveSuccess(File file) {
                String originPath = file.toString();
                // Strips the zip suffix to get the folder the archive is expected to unpack into,
                // e.g. ".../downloadutil/abc.zip" becomes ".../downloadutil/abc".
                String folderPath = originPath.substring(0, originPath.indexOf(DOWNLOAD_FILE_POSTFIX));
                File folderFile = new File(folderPath);
                // 删除本地文件目录
                if (folderFile.exists() && folderFile.isDirectory()) {
                    // Only direct children are removed; File.delete fails on a non-empty
                    // subdirectory, so nested folders may remain.
                    File[] childFile = folderFile.listFiles();
                    if (childFile != null) {
                        for (File f : childFile) {
                            f.delete();
                        }
                    }
                }

                // Unpacks next to the archive, into the download folder; an empty return value is
                // treated as failure.
                String referFile = ZipUtils.unzip(file.getPath(), file.getParentFile().getPath());
                if (TextUtils.isEmpty(referFile)) {
                    if (mListener != null) {
                        mListener.onDownloadFail("素材解压失败");
                    }
                    stop();
                    return;
                }
                // The archive is deleted only after a successful unzip; on failure it stays on
                // disk.
                file.delete();

                if (mListener != null) {
                    mListener.onDownloadSuccess(referFile);
                }
                stop();
            }

            @Override
            public void onProgressUpdate(int progress) {
                if (mListener != null) {
                    mListener.onDownloadProgress(progress);
                }
            }
        };

        File dir = StorageUtils.getOrCreateSubDir(mContext, ONLINE_MATERIAL_FOLDER);
        // A missing directory, or one whose name begins with "null", is reported as lack of
        // storage.
        if (dir == null || dir.getName().startsWith("null")) {
            if (mListener != null) {
                mListener.onDownloadFail("存储空间不足");
            }
            stop();
            // No task was queued, so onProcessEnd will never run; the flag must be cleared here or
            // later starts would stay blocked.
            mProcessing = false;
            return;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Saves as mFileName plus ".zip" in the download folder; the task reports through
        // fileuListener.
        FileDownloadTask fileUtil = new FileDownloadTask(mContext, mUrl, dir.getPath(), mFileName + DOWNLOAD_FILE_POSTFIX, fileuListener, true);
        getThreadExecutor().execute(fileUtil);
    }

    /**
     * 开始下载文件（不解压）
     *
     * @param listener
     */
    public void startFile(Downloadlistener listener) {
        if (listener == null || TextUtils.isEmpty(mUrl) || mProcessing) {
            return;
        }

        mListener = listener;
        mProcessing = true;
        if (mListener != null) {
            mListener.onDownloadProgress(0);
        }
        // 设置下载线程
        HttpFileListener fileuListener = new HttpFileListener() {

            @Override
            public void onProcessEnd() {
                // 释放
                mProcessing = false;
            }

            @Override
            public void onSaveFailed(File file, Exception e) {
                if (mListener != null) {
                    mListener.onDownloadFail("下载失败");
                }
                stop();
            }

            @Override
            public void onSaveSuccess(File file) {

                if (mListener != null) {
                    // Unlike start, the saved file is passed on as it is, with no unzip and no
                    // cleanup.
                    mListener.onDownloadSuccess(file);
                }
                stop();
            }

            @Override
            public void onProgressUpdate(int progress) {
                if (mListener != null) {
                    mListener.onDownloadProgress(progress);
                }
            }
        };

        File dir = StorageUtils.getOrCreateSubDir(mContext, ONLINE_MATERIAL_FOLDER);
        if (dir == null || dir.getName().startsWith("null")) {
            if (mListener != null) {
                mListener.onDownloadFail("存储空间不足");
            }
            stop();
            mProcessing = false;
            return;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is used as given, with no zip suffix.
        FileDownloadTask fileUtil = new FileDownloadTask(mContext, mUrl, dir.getPath(), mFileName, fileuListener, true);
        getThreadExecutor().execute(fileUtil);
    }

    // 停止下载
    public void stop() {
        // Only detaches the listener; the queued or running task is not cancelled, and mProcessing
        // stays set until that task ends.
        mListener = null;
    }

    // 下载监听接口
    public interface Downloadlistener {
        /**
         * 下载素材成功
         *
         * @param filePath 解压后的素材文件夹路径
         */
        void onDownloadSuccess(String filePath);

        /**
         * 下载文件成功 本地文件
         */
        void onDownloadSuccess(File file);

        /**
         * 下载进度
         *
         * @param progress 0~100
         */
        void onDownloadProgress(int progress);

        /**
         * 下载失败
         *
         * @param failReason 失败原因
         */
        void onDownloadFail(String failReason);
    }

    /**
     * Synchronized so concurrent callers share one pool; a pool that has been shut down is
     * replaced by a new one.
     */
    public static synchronized ThreadPoolExecutor getThreadExecutor() {
        if (sDownloadThreadPool == null || sDownloadThreadPool.isShutdown()) {
            sDownloadThreadPool = new DownloadThreadPool(CORE_POOL_SIZE);
        }
        return sDownloadThreadPool;
    }

    /**
     * Uses filesDir when it is available, otherwise a path built from the package name. new File
     * drops the trailing slash, e.g. ".../files/ads_video/" comes back as ".../files/ads_video".
     */
    public static String getAdsVideoSavePath() {
        String path = "";
        if(CiderApplication.getInstance().getFilesDir() == null) {
            path = "/data/data/"+CiderApplication.getInstance().getPackageName()+"/ads_video/";

        } else {
            path = CiderApplication.getInstance().getFilesDir()+"/ads_video/";
        }

        File  file = new File(path);
        return file.getPath();
    }

    /**
     * Returns the path of the single file in the ads folder, or "" when there is no such file.
     */
    public static String  getLocalAdsVideoUrl(Context context) {
        File file = new File(getAdsVideoSavePath());
        String removeUrl = "";
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            // Exactly one entry counts as a cached video; zero or several entries make the folder
            // be wiped and recreated empty, so "" is returned.
            if(files != null && files.length == 1) {
                removeUrl = files[0].getPath();
                Logger2.d("videoUrl 1 = "+removeUrl);
            } else {
                DownloadUtil.deleteFileOrDirectory(file);
                if (!file.exists())
                    file.mkdir();

                Logger2.d("videoUrl 2 = "+removeUrl);
            }
        } else {
            if (!file.exists())
                file.mkdir();

            Logger2.d("videoUrl 3 = "+removeUrl);
        }

        return removeUrl;
    }



    /**
     * Deletes depth first. Returns false for null or missing input, the delete result for a plain
     * file, and true for a directory even if some entries could not be removed.
     */
    public static boolean deleteFileOrDirectory(File file) {
        if (file != null && file.exists()) {
            if (file.isFile()) {
                return file.delete();
            }
            File[] files = file.listFiles();
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteFileOrDirectory(f);
                } else {
                    f.delete();
                }
            }
            file.delete();
            return true;
        }
        return false;
    }



    public static String  copyLocalFile(Context context) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // The target is in the ads folder and uses the same name as the bundled asset.
            File file = new File(getAdsVideoSavePath(), "20240315-211917.mp4");
            is = context.getAssets().open("20240315-211917.mp4");
            // If the stored copy's length equals available() on the fresh asset stream, the copy
            // is skipped and the existing path is returned.
            if(file.length() == is.available()) {
                return getAdsVideoSavePath()+File.separatorChar+"20240315-211917.mp4";
            }

            fos  = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int len = 0;
            // Copies in 1 KiB chunks until read returns no more bytes.
            while ((len = is.read(buffer)) > 0){
                fos.write(buffer,  0,  len);

            }
            fos.flush();

            return getAdsVideoSavePath()+File.separatorChar+"20240315-211917.mp4";

        } catch (IOException e) {
            e.printStackTrace();

        } finally {

            try {
                if(fos!= null) {
                    fos.close();
                }

                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Reached only after an IOException; callers get "" instead of a path.
        return  "";
    }

    /**
     * Starts an asynchronous OkHttp download traced by the Firebase Performance wrapper and
     * reports through listener from OkHttp's callback thread. The connect timeout is 20 s, and
     * read and write are 5 s each.
     */
    public static void  downloadAdsVideo(String url, String filePath, String fileSavaName, DownloadActionListener listener) {
        Request request = new Request.Builder()
                .url(url)
                .addHeader("User-Agent", DeviceInfo.getUserAgent())
                .build();

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS).build();

        Call call = okHttpClient.newCall(request);
        FirebasePerfOkHttpClient.enqueue(call, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.downloadError();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx response is closed and reported as an error without touching the disk.
                if (!response.isSuccessful()) {
                    response.close();
                    listener.downloadError();
                    return;
                }
                InputStream is = null;
                byte[] buf = new byte[4096];
                int len = 0;
                FileOutputStream fos = null;
                File file = null;
                try {
                    // Writes to a temporary name first, so the final file name appears only once
                    // the download is complete.
                    String fileName = "ads_video"+"-"+System.currentTimeMillis();
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    file = new File(filePath, fileName);
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Example: sum 512 of total 2048 gives 25. When contentLength is -1,
                        // progress stays 0 and the rename and success callback follow the loop.
                        int progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;
                        //下载中，不断发送更新进度的消息
                        listener.downloadProcess(progress);
                        // Progress is truncated to int, so 100 is reached only when sum equals
                        // total, e.g. 2047 of 2048 still gives 99.
                        if(progress == 100) {
                            String path = file.getPath();
                            // Swaps the temporary name in the path for the final one; any existing
                            // file with that name is removed first so the rename can take its
                            // place.
                            String newPath = path.replace(fileName, fileSavaName);
                            File file1 = new File(newPath);
                            if(file1.exists()) {
                                file1.delete();
                            }
                            file.renameTo(file1);
                            listener.downloadSuccess(filePath+"/"+fileSavaName);

                        }
                    }
                    fos.flush();
                    // With no known length the loop never reported 100, so the rename, final
                    // progress and success happen here after the stream ends.
                    if (total <= 0) {
                        File file1 = new File(filePath, fileSavaName);
                        if(file1.exists()) {
                            file1.delete();
                        }
                        file.renameTo(file1);
                        listener.downloadProcess(100);
                        listener.downloadSuccess(filePath+"/"+fileSavaName);
                    }

                } catch (Exception e) {
                    // On any exception the partial temporary file is removed before the error is
                    // reported.
                    if (file != null) {
                        file.delete();
                    }
                    listener.downloadError();
                    e.printStackTrace();

                } finally {

                    try {
                        if (is != null) {
                            is.close();
                        }

                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }


    public static synchronized void  downloadAdsVideo(Context context, String url) {
        if (!TextUtils.isEmpty(url) && url.contains("/")) {
            String[] strings = url.split("/");
            String fileSavaName = strings[strings.length -1];
            String fileName = "";
            String localPath = getLocalAdsVideoUrl(context);
            if(!TextUtils.isEmpty(localPath) && localPath.contains("/")) {
                String[] localStrings = localPath.split("/");
                fileName = localStrings[localStrings.length - 1];
            }
            if(!TextUtils.equals(fileName, fileSavaName)) {
                // This thread only builds and enqueues the call; OkHttp then runs the transfer on
                // its own threads.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DownloadUtil.downloadAdsVideo(url, getAdsVideoSavePath(), fileSavaName,new DownloadActionListener() {
                            @Override
                            public void downloadProcess(int process) {

                            }

                            @Override
                            public void downloadSuccess(String path) {
                                File file = new File(path);
                                File parent = file.getParentFile();
                                if(parent != null && parent.isDirectory()) {
                                    File[] files = parent.listFiles();
                                    if(files != null) {
                                        for (File f : files) {
                                            // Every other entry in the folder is deleted, leaving
                                            // only the new file so getLocalAdsVideoUrl finds
                                            // exactly one.
                                            if(!file.equals(f)) {
                                                deleteFileOrDirectory(f);
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            public void downloadError() {

                            }
                        });
                    }
                }).start();

            }
        }

    }


    /**
     * Package-private callback for the ad-video download; downloadProcess receives values from 0
     * to 100.
     */
    interface  DownloadActionListener {
        /**下载成功**/
        void downloadSuccess(String path);

        /**下载中**/
        void downloadProcess(int process);

        /**下载异常**/
        void downloadError();
    }
}
