/*
 * Downloads a URL over HTTP GET into dirPath/fileName on whatever thread calls run, reporting
 * onStart, optional percentage progress, and success or failure through FileCallback. The target
 * file is deleted and recreated before connecting, then filled in 8 KB chunks. When verifyLength
 * is set, the content length is checked against free space first and drives the progress
 * percentages kept in totalBytes and downloadedBytes. Streams and the connection are closed in
 * finally, and a failure is reported afterwards when the status was not 200 or an exception was
 * caught.
 */
package app.util2;

import android.content.Context;
import android.text.TextUtils;

import com.solneno.utils.HttpStatusException;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadTask extends CharsetTask {
    public Context context;
    public String url;
    public String fileName;
    public String dirPath;
    /**
     * May be cleared by onFailure, after which no callback fires from that path.
     */
    public FileCallback callback;
    /**
     * Enables the free-space check and intermediate progress; without it only onProgress(100) is
     * sent, on success.
     */
    public boolean verifyLength;
    public long totalBytes;
    public long downloadedBytes;

    public FileDownloadTask(Context context, String url, String dirPath, String fileName, FileCallback callback, boolean verifyLength) {
        this.context = context;
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.callback = callback;
        this.verifyLength = verifyLength;
    }

    /**
     * Reports the exception with a null file and then clears callback, so the task reports no more
     * events after this.
     */
    public final void onFailure(Exception exception, int N) {
        if (callback != null) {
            callback.onFailure(null, exception);
        }
        callback = null;
    }

    @Override
    public void run() {
        // No network, an empty url, dirPath or fileName, or a url not starting with "http" ends
        // the task at once with a null file and exception.
        if (!StorageUtils.isNetworkAvailable(context) || TextUtils.isEmpty(url) || TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(fileName) || !url.startsWith("http")) {
            onFailure(null,0);
            return;
        }

        File localDir = new File(dirPath);
        // A missing directory is created; an existing plain file at that path is reported as the
        // failure target and stops the task when a callback is set.
        if(!localDir.exists()){
            localDir.mkdirs();
        }else if(localDir.isFile()){
            if (callback != null) {
                callback.onFailure(localDir, null);
                return;
            }
        }

        File file = new File(dirPath + File.separator + fileName);
        Exception ex = null;
        boolean ok = false;
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        FileOutputStream fos = null;
        try {
            if (callback != null) {
                callback.onStart();
            }
            // Any old file is replaced by an empty one before the request, so a failed download
            // leaves an empty or partial file behind.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            URL connectUrl = new URL(url);
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(connectUrl.openConnection());
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setDoInput(true);
            connection.setRequestMethod("GET");
            final int responseCode = connection.getResponseCode();
            ok = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
            if (ok) {
                if (verifyLength) {
                    totalBytes = connection.getContentLength();
                    // Not enough space reports the file as failed and returns; the finally block
                    // still disconnects, and the failure check at the end is skipped.
                    if (!StorageUtils.hasEnoughSpace(totalBytes)) {
                        if (callback != null) {
                            callback.onFailure(file, null);
                        }
                        return;
                    }
                }
                inputStream = connection.getInputStream();
                byte[] buffer = new byte[8 * 1024];
                int len = 0;
                fos = new FileOutputStream(file);

                downloadedBytes = 0;
                while ((len = inputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    if (verifyLength) {
                        // Percent is computed before and after each chunk, and progress fires only
                        // when the integer percent changes. For example, with 1000 total bytes,
                        // going from 90 to 110 reports 11 and skips 10.
                        int before = (int) (downloadedBytes * 100 / totalBytes);
                        downloadedBytes += len;
                        int current = (int) (downloadedBytes * 100 / totalBytes);
                        if (before != current) {
                            if (callback != null) {
                                callback.onProgress(current);
                            }
                        }
                    }
                }
                fos.flush();
                if (callback != null) {
                    callback.onProgress(100);
                    callback.onSuccess(file);
                }
            } else {
                // A non-200 status is recorded as an exception and reported by the check after
                // finally.
                ex = new HttpStatusException("http status got exception. code = " + responseCode);
            }
        } catch (Exception e) {
            ex = e;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (IOException e) {
                // 关闭失败时忽略
            }
        }
        // Failure here always passes the file with a null exception, even when a caught exception
        // was recorded.
        if ((!ok || ex != null) && callback != null) {
            callback.onFailure(file, null);
        }
    }
}
