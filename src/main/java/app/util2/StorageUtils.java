/*
 * Checks external storage and free space, and resolves a directory for download files.
 * getOrCreateSubDir combines the other checks: it uses the external files directory only when
 * storage is present and more than 50 MB is free, and otherwise builds a path whose root is the
 * string "null". VideoDownloader relies on that prefix to detect the failure.
 */
package app.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

public class StorageUtils {

    private static final int BYTES_IN_MEGABYTE = 1024 * 1024;
    /**
     * Free-space threshold for using external storage: 50 × 1,048,576 = 52,428,800 bytes, which
     * still fits in an int.
     */
    private static final int MIN_THRESHOLD_FOR_CACHE_CREATION_MB = 50;
    /**
     * Package-private so VideoDownloader can request this subfolder.
     */
    static final String DOWNLOAD_FOLDER = "downloadutil";

    public static long getFreeBytes(StatFs statFs) {
        return statFs.getAvailableBytes();
    }

    public static File getExternalFilesDirOrFallback(Context context) {
        File newFile = context.getExternalFilesDir(null);
        if (newFile == null) {
            // When the platform returns no external files directory, the conventional
            // "Android/data/<package>/files" path under the external storage root is built
            // instead.
            String cacheDirectory = "/Android/data/" + context.getPackageName() + "/files/";
            newFile = new File(Environment.getExternalStorageDirectory().getPath() + cacheDirectory);
        }
        return newFile;
    }

    @Nullable
    public static File getOrCreateSubDir(@NonNull Context context, @NonNull String subdir) {
        String cacheRootDirectory = null;
        // If either check fails, cacheRootDirectory stays null. String concatenation then produces
        // a relative path such as "null/downloadutil", which callers must detect.
        if (isExternalStorageAvailable() && hasEnoughSpace(MIN_THRESHOLD_FOR_CACHE_CREATION_MB * BYTES_IN_MEGABYTE)) {
            File cacheRoot = getExternalFilesDirOrFallback(context);
            cacheRootDirectory = cacheRoot.getPath();
        }
        File file = new File(cacheRootDirectory + File.separator + subdir);
        try {
            // A regular file occupying the directory's name is deleted first so mkdirs can create
            // the directory; failures are ignored.
            if (file.exists() && file.isFile()) {
                file.delete();
            }
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
        }
        return file;
    }

    public static boolean isExternalStorageAvailable() {
        boolean externalStorageAvailable;
        String state = Environment.getExternalStorageState();
        // Storage counts as available when mounted or when non-removable, and only if StatFs can
        // open its root; the constructor throws for an unusable path.
        if (Environment.MEDIA_MOUNTED.equals(state)
                || !Environment.isExternalStorageRemovable()) {
            try {
                new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
                externalStorageAvailable = true;
            } catch (Exception e) {
                externalStorageAvailable = false;
            }
        } else {
            externalStorageAvailable = false;
        }
        return externalStorageAvailable;
    }

    /**
     * @param dataToWrite - size of the data to write
     * @return true if there is enough space, false otherwise
     */
    public static boolean hasEnoughSpace(long dataToWrite) {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        // Strictly greater than, so exactly 52,428,800 free bytes fails the 50 MB check used by
        // getOrCreateSubDir.
        return getFreeBytes(stat) > dataToWrite;
    }


    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Also accepts a network that is still connecting, unlike AppUtils.isNetworkConnected.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

}
