/*
 * Reads device facts from platform services: free and total storage, memory figures, screen size,
 * a low-memory verdict and a brand check. Each method is a standalone query with no shared state.
 * isLowMemoryDevice reaches its context through CiderApplication instead of taking one as a
 * parameter.
 */
package app.util2;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.view.Display;
import android.view.WindowManager;

import com.solneno.core.CiderApplication;

import java.io.File;

/**
 * 设备工具类
 */
public class DeviceUtils2 {

    /**
     * 获取可用存储空间
     *
     * @return 存储单位:GB
     */
    public static long getAvailableStorageGb() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Integer division truncates to whole GiB, so 1.9 GiB free reports 1. The free figure
        // comes from the data partition, while getTotalStorageGb reads the external storage
        // directory.
        return stat.getAvailableBytes() / (1024 * 1024 * 1024);
    }

    /**
     * 获取外部存储总空间大小
     *
     * @return 存储单位:GB
     */
    public static long getTotalStorageGb() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        return stat.getTotalBytes() / (1024 * 1024 * 1024);
    }

    /**
     * 内存信息
     *
     * @param context 上下文，维持组件生命周期，可使用ApplicationContext
     * @return MemoryInfo
     */
    public static MemoryInfo getMemoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        MemoryInfo mi = new MemoryInfo();
        am.getMemoryInfo(mi);
        return mi;
    }

    /**
     * 屏幕尺寸信息
     *
     * @param context context
     * @return Point
     */
    public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        return screenSize;

    }

    /**
     * 判断是不是低内存设备
     * Android 10 以下的系统一律视为低内存设备
     * @return 低内存设备
     */
    public static boolean isLowMemoryDevice() {
        MemoryInfo mi = DeviceUtils2.getMemoryInfo(CiderApplication.getApplicationInstance());
        // 判断是否是低内存设备
        boolean isLowMemory = mi.totalMem / 1048576L < 6 * 1024;
        // Any SDK level below Q returns true whatever the memory size.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || isLowMemory;
    }

    /**
     * 判断当前设备是Xiaomi或Redmi设备
     * @return true:当前设备是Xiaomi或Redmi false:当前设备不是Xiaomi或Redmi
     */
    public static boolean isXiaomiOrRedmi() {
        String brand = android.os.Build.BRAND;
        // Spaces are removed and the comparison ignores case, so spacing and letter case in the
        // build brand do not affect the match.
        brand = brand.replaceAll(" ", "").trim();
        return "Xiaomi".equalsIgnoreCase(brand) || "Redmi".equalsIgnoreCase(brand);
    }
}
