package camera;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * Results of the in-app camera view: a photo taken with the shutter, a picture chosen from the
 * album, or a capture error.
 */
public interface CameraListener {
    void onPhotoCaptured(LocalMedia localMedia);

    void onPictureSelected(LocalMedia localMedia);

    void onError(int videoCaptureError, String message, Throwable cause);
}
