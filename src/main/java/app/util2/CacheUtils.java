/*
 * Clears and measures the app's internal and external cache directories. clearCache and
 * getCacheSize each handle the internal cache first. They touch the external cache only when
 * external storage reports mounted. Deletion goes through deleteRecursively, and measuring goes
 * through getFolderSize, whose byte total formatSize turns into text with a unit.
 */
package app.util2;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存工具类（应用数据清除，缓存大小计算）
 */
public class CacheUtils {
    /**
     * 清除应用程序的缓存数据
     */
    public static void clearCache(Context context) {
        // The cache directory itself is deleted as well, not only its contents, because
        // deleteRecursively ends with file.delete() on the directory it was given.
        deleteRecursively(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursively(context.getExternalCacheDir());
        }
    }

    /**
     * 递归删除
     *
     * @param file 文件目录
     */
    public static boolean deleteRecursively(File file) {
        boolean success = true;
        // Children are removed first because File.delete() fails on a non-empty directory. The
        // loop stops at the first child that fails, so later siblings and the parent stay in place
        // and false is returned.
        if (file != null && file.isDirectory()) {
            String[] children = file.list();
            if (children != null) {
                for (String s : children) {
                    success = deleteRecursively(new File(file, s));
                    if (!success)
                        break;
                }
            }
        }
        // A null directory, such as an unavailable external cache, counts as success.
        if (file == null)
            return true;
        return success && file.delete();
    }

    /**
     * 获取文件夹大小（递归）
     *
     * @param file File类型
     * @return size B为单位
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            // listFiles() returns null for a plain file or an unreadable directory. The exception
            // that follows is caught, and the sum gathered so far is returned.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化单位
     *
     * @param size 以B为单位
     */
    public static String formatSize(double size) {
        double kiloByte = size / 1024;
        // Below 1024 the raw double is printed, so 512 gives "512.0Byte". Larger sizes are divided
        // by 1024 per step and rounded half-up to two decimals, so 1536 gives 1.5 and then
        // "1.50KB".
        if (kiloByte < 1) {
            return size + "Byte";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Building from Double.toString rounds the printed decimal digits rather than the
            // binary expansion of the double.
            BigDecimal result4 = new BigDecimal(Double.toString(kiloByte));
            return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    /**
     * 获取应用缓存大小
     *
     * @return 返回带单位的大小信息
     */
    public static String getCacheSize(Context context) {
        long size = 0;
        try {
            size = getFolderSize(context.getCacheDir());

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                size += getFolderSize(context.getExternalCacheDir());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return formatSize(size);
    }
}
