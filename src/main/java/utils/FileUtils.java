package utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File checks and copies of the share flow (saving share images into DCIM).
 */
public class FileUtils {

    /** Whether the file is non-null and exists. */
    public static boolean fileExists(File file) {
        return file != null && file.exists();
    }

    /** Whether a file exists at the path. */
    public static boolean fileExistsAt(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Makes the file ready to be written: true when it already is a file, or when its folders
     * and the empty file could be created.
     */
    public static boolean isAvailable(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /** Copies src over dest; false when src is missing or the copy fails. */
    public static boolean copyFile(File src, File dest) {
        if (!fileExists(src) || dest == null) {
            return false;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
