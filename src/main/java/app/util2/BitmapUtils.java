package app.util2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

/**
 * Bitmap helpers that return null for a null bitmap or one with zero width or height.
 */
public class BitmapUtils {

    /**
     * 裁剪bitmap
     * @param bitmap 需要被裁剪的图片
     * @param x 剪裁起点x坐标(单位: 像素)
     * @param y 剪裁起点y坐标(单位: 像素)
     * @param absoluteW 裁剪后的绝对宽度(单位: 像素)
     * @param absoluteH 裁剪后的绝对高度(单位: 像素)
     * @return 裁剪后的图片
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int x, int y, int absoluteW, int absoluteH) {
        return cropBitmapAndRecycle(bitmap, x, y, absoluteW, absoluteH, false);
    }

    /**
     * 注意该方法会销毁[原图]，调用时机请务必保证[原图]不再需要使用
     * 裁剪bitmap
     * @param bitmap 需要被裁剪的图片
     * @param x 剪裁起点x坐标(单位: 像素)
     * @param y 剪裁起点y坐标(单位: 像素)
     * @param absoluteW 裁剪后的绝对宽度(单位: 像素)
     * @param absoluteH 裁剪后的绝对高度(单位: 像素)
     * @return 裁剪后的图片
     */
    public static Bitmap cropBitmapAndRecycle(Bitmap bitmap, int x, int y, int absoluteW, int absoluteH, boolean isRecycleOriginBitmap) {
        if (isInvalid(bitmap)) {
            return null;
        }
        // The region must lie inside the source bitmap, or createBitmap throws
        // IllegalArgumentException.
        Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, x, y, absoluteW, absoluteH);
        // Recycling happens only after the new bitmap exists, because createBitmap still reads
        // from the source.
        if (isRecycleOriginBitmap && croppedBitmap != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return croppedBitmap;
    }

    /**
     * 根据长宽，对bitmap进行缩放
     * @param bitmap 需要被缩放的bitmap
     * @param newWidth 缩放后的宽度
     * @param newHeight 缩放后的高度
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        return scaleBitmapAndRecycle(bitmap, newWidth, newHeight, false);
    }

    /**
     * 根据长宽，对bitmap进行缩放
     * 注意该方法会销毁[原图]，调用时机请务必保证[原图]不再需要使用
     * @param bitmap 需要被缩放的bitmap
     * @param newWidth 缩放后的宽度
     * @param newHeight 缩放后的高度
     */
    public static Bitmap scaleBitmapAndRecycle(Bitmap bitmap, int newWidth, int newHeight, boolean isRecycleOriginBitmap) {
        if (isInvalid(bitmap)) {
            return null;
        }
        // filter = true smooths the result when scaling instead of picking nearest pixels.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

        if (isRecycleOriginBitmap && scaledBitmap != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return scaledBitmap;
    }

    /**
     * 判断bitmap"是否无效"
     */
    public static boolean isInvalid(Bitmap bitmap) {
        return bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0;
    }

    /**
     * 根据图片路径获取bitmap。
     */
    public static Bitmap decodeFile(String localFilePath) {
        if (TextUtils.isEmpty(localFilePath)) {
            return null;
        }

        // Returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(localFilePath);
    }


    public static Bitmap scale(Bitmap bitmap, int newWidth, int newHeight) {
        return scaleBitmap(bitmap, newWidth, newHeight);
    }

    public static Bitmap clip(Bitmap bitmap, int x, int y, int width, int height) {
        return cropBitmap(bitmap, x, y, width, height);
    }
}
