/*
 * Encodes text into a QR code with ZXing and paints the resulting module matrix, black on white,
 * into an ARGB bitmap of the requested size; createQrCodeBitmap is the same call under another
 * name.
 */
package qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * QR code images for share cards: black modules on white, the given size in pixels.
 */
public class QrCodeUtils {

    /**
     * Returns null for empty content, a non-positive size, or content that cannot be encoded.
     */
    @Nullable
    public static Bitmap createQrCode(@Nullable String content, int width, int height) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets non-ASCII text be encoded, and a margin of 1 keeps the quiet zone around the
        // code to one module.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            // The writer scales the matrix to width by height, so each matrix cell read below maps
            // to exactly one pixel.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row: with width 200, the point at x 5, y 2 lands at
                    // index 405.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            // An encoding failure or a rejected argument yields null instead of an exception.
            return null;
        }
    }

    @Nullable
    public static Bitmap createQrCodeBitmap(@Nullable String content, int width, int height) {
        return createQrCode(content, width, height);
    }
}
