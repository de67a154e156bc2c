package camera

import com.luck.picture.lib.entity.LocalMedia

/**
 * Results of [com.solneno.widget.camera.CustomCameraView]: a photo taken with the shutter, a
 * picture picked from the album, or a capture error.
 */
interface CameraListener {
    fun onPhotoCaptured(localMedia: LocalMedia?)

    fun onPictureSelected(localMedia: LocalMedia?)

    fun onError(videoCaptureError: Int, message: String?, cause: Throwable?)
}
