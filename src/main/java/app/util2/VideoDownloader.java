/*
 * Downloads files over HTTP along two paths. The static path, downloadVideoIfNeeded and
 * downloadFile, keeps exactly one cached ad video in files/ads_video: it skips a URL whose last
 * segment already matches the cached file name, and it deletes sibling files after a completed
 * download. The instance path, startDownload, hands a FileDownloadTask to a thread pool shared by
 * all instances, which getExecutor creates lazily. The downloading flag blocks a second start
 * until a success or failure callback clears it and detaches the listener.
 */
package app.util2;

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

public class VideoDownloader {
    /**
     * Shared by all instances; getExecutor creates it on first use and replaces it after shutdown.
     */
    public static DownloadExecutor executor;
    public DownloadListener listener;
    public Context context;
    public String url;
    public String fileName;
    /**
     * Set by startDownload and cleared by every completion path, so a second call while a download
     * is running returns immediately.
     */
    public boolean downloading;

    public VideoDownloader(Context context, String fileName, String url) {
        this.context = context;
        this.fileName = fileName;
        this.url = url;
        this.downloading = false;
    }

    public interface DownloadListener {
        void onProgress(int progress);

        void onError(String str);

        void onComplete(File file);
    }

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Used as both core and maximum size of the fixed-size download pool.
     */
    public static final int MAX_POOL_SIZE = CPU_COUNT + 1;

    // Downloads the video only when its file name differs from the cached one
    public static synchronized void downloadVideoIfNeeded(Context context, String url) {
        if (!TextUtils.isEmpty(url) && url.contains("/")) {
            // The last path segment is the cache file name. For example, ".../ads/intro.mp4" gives
            // "intro.mp4", which is compared with the name of the single cached file.
            String[] subStr = url.split("/");
            String str = subStr[subStr.length - 1];
            // Besides reading the cache, this call creates the cache directory if it is missing,
            // which downloadFile needs before it can write there.
            String lastVideo = getCachedVideoPath(context);
            String lastLocalName = "";
            if (!TextUtils.isEmpty(lastVideo) && lastVideo.contains("/")) {
                String[] subStr2 = lastVideo.split("/");
                lastLocalName = subStr2[subStr2.length - 1];
            }
            if (TextUtils.equals(lastLocalName, str)) {
                return;
            }
            // Runs on a new thread; downloadFile then completes asynchronously on OkHttp's
            // callback thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    downloadFile(url, getVideoCacheDir(), str, new FetchCallback() {
                        @Override
                        public void onProgress(int progress) {
                        }

                        @Override
                        public void onError() {
                        }

                        @Override
                        public void onComplete(String filePath) {
                            // After a successful download, every other entry in the cache
                            // directory is deleted, keeping the single-file layout that
                            // getCachedVideoPath expects.
                            File file = new File(filePath);
                            File videoFile = file.getParentFile();
                            if (videoFile != null && videoFile.isDirectory()) {
                                File[] res = videoFile.listFiles();
                                if (res != null) {
                                    for (File f : res) {
                                        if (!file.equals(f)) {
                                            deleteRecursively(f);
                                        }
                                    }
                                }

                            }
                        }
                    });
                }
            }).start();
        }
    }

    public static boolean deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory == null || !fileOrDirectory.exists()) {
            return false;
        }

        if (fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        }

        // listFiles can return null for an unreadable directory, in which case iterating children
        // throws.
        File[] children = fileOrDirectory.listFiles();

        for (File child : children) {
            if (child.isDirectory()) {
                deleteRecursively(child);
            } else {
                child.delete();
            }
        }

        // Delete the now empty directory itself
        fileOrDirectory.delete();
        // Returns true for a directory regardless of whether the individual deletes succeeded.
        return true;
    }

    public static void downloadFile(String videoUrl, final String path, final String fileName, final FetchCallback callback) {
        Request request = new Request.Builder()
                .url(videoUrl)
                .addHeader("User-Agent", DeviceInfo.getUserAgent())
                .build();
        // Built per call: 20 s to connect, but only 5 s of read or write inactivity before the
        // call fails.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();

        // The Firebase wrapper enqueues the call asynchronously and records it for performance
        // monitoring; results arrive on OkHttp's callback thread.
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError();
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    callback.onError();
                    return;
                }
                InputStream is = null;
                byte[] buf = new byte[4096];
                int len = 0;
                FileOutputStream fos = null;
                File file = null;

                try {
                    // Data is first written under a temporary "ads_video-<millis>" name and later
                    // renamed to fileName, replacing any existing file with that name.
                    String downloadName = "ads_video-" + System.currentTimeMillis();
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    file = new File(path, downloadName);
                    fos = new FileOutputStream(file);
                    long sum = 0;

                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percentage of bytes received. For example, with total 8192 and a
                        // 4096-byte buffer, the first read gives 50 and the second gives 100. An
                        // unknown length (total <= 0) keeps progress at 0.
                        int progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;
                        // report progress
                        callback.onProgress(progress);
                        // finish
                        if (progress == 100) {
                            // Only the file name part is swapped: replace turns
                            // ".../ads_video-<millis>" into ".../<fileName>".
                            String filePath = file.getPath();
                            filePath = filePath.replace(downloadName, fileName);
                            File newFile = new File(filePath);
                            if (newFile.exists()) {
                                newFile.delete();
                            }
                            file.renameTo(newFile);
                            callback.onComplete(path + "/" + fileName);
                        }
                    }
                    fos.flush();
                    // When no content length was known, progress never reached 100, so the rename
                    // and the completion callback happen here after the stream ends.
                    if (total <= 0) {
                        File newFile = new File(path, fileName);
                        if (newFile.exists()) {
                            newFile.delete();
                        }
                        file.renameTo(newFile);
                        callback.onProgress(100);
                        callback.onComplete(path + "/" + fileName);
                    }
                } catch (Exception e) {
                    // Any failure deletes the partial temporary file before reporting the error.
                    if (file != null) {
                        file.delete();
                    }
                    callback.onError();
                    e.printStackTrace();
                } finally {
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    public static String getVideoCacheDir() {
        String defaultPath = "/data/data/" + CiderApplication.getApplicationInstance().getPackageName() + "/ads_video/";
        // Uses files/ads_video when the files directory is available, otherwise a path under
        // /data/data/<package>; File.getPath drops the trailing slash, so callers append "/"
        // themselves.
        String targetPath = CiderApplication.getApplicationInstance().getFilesDir() == null ? defaultPath : (CiderApplication.getApplicationInstance().getFilesDir() + "/ads_video/");
        File file = new File(targetPath);
        return file.getPath();
    }

    public static String getCachedVideoPath(Context context) {
        String videoUrl = "";
        File file = new File(getVideoCacheDir());
        if (file.exists() && file.isDirectory()) {
            File[] views = file.listFiles();
            // A path is returned only when the directory holds exactly one entry. An empty
            // directory, or one with several entries, is wiped and recreated, and "" is returned.
            if (views != null && views.length == 1) {
                videoUrl = views[0].getPath();
                Logger2.logLocation("videoUrl 1 = " + videoUrl);
            } else {
                deleteRecursively(file);
                if (!file.exists()) {
                    file.mkdir();
                }
                Logger2.logLocation("videoUrl 2 = " + videoUrl);
            }
        } else {
            if (!file.exists()) {
                file.mkdir();
            }
            Logger2.logLocation("videoUrl 3 = " + videoUrl);
        }
        return videoUrl;
    }

    /**
     * Synchronized so concurrent callers share one pool instance instead of each creating their
     * own.
     */
    public static synchronized ThreadPoolExecutor getExecutor() {
        if (executor == null || executor.isShutdown()) {
            executor = new DownloadExecutor(MAX_POOL_SIZE);
        }
        return executor;
    }


    public interface FetchCallback {

        void onProgress(int progress);

        void onError();

        void onComplete(String filePath);
    }

    public void startDownload(DownloadListener downloadListener) {
        if (downloadListener == null || TextUtils.isEmpty(url) || downloading) {
            return;
        }
        listener = downloadListener;
        downloading = true;
        // Progress 0 is reported synchronously before the task is queued.
        listener.onProgress(0);
        FileCallback callback = new FileCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }

            @Override
            public void onSuccess(final File file) {
                if (listener != null) {
                    listener.onComplete(file);
                }
                // The listener is cleared after each outcome, so a later startDownload must supply
                // a new one.
                detachListener();
                downloading = false;
            }

            @Override
            public void onFailure(final File file, final Exception e) {
                if (listener != null) {
                    listener.onError("下载失败");
                }
                detachListener();
                downloading = false;
            }
        };
        final File storeDirectory = StorageUtils.getOrCreateSubDir(context, StorageUtils.DOWNLOAD_FOLDER);
        // A missing storage root shows up as a path starting with "null"
        if (storeDirectory == null || storeDirectory.getPath().startsWith("null")) {
            if (listener != null) {
                listener.onError("存储空间不足");
            }
            detachListener();
            downloading = false;
            return;
        }
        if (!storeDirectory.exists()) {
            storeDirectory.mkdirs();
        }
        // The same executor instance is shared by all downloaders, and tasks run up to
        // MAX_POOL_SIZE at a time.
        getExecutor().execute(new FileDownloadTask(context, url, storeDirectory.getPath(), fileName, callback, true));
    }

    public void detachListener() {
        listener = null;
    }

    /**
     * Fixed-size pool with an unbounded queue, so tasks are rejected only after shutdown, when the
     * discard-oldest policy drops them silently.
     */
    public static class DownloadExecutor extends ThreadPoolExecutor {

        public DownloadExecutor(int num) {
            super(num, num, 0, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>(),
                    Executors.defaultThreadFactory(), new DiscardOldestPolicy());
        }
    }
}
