package com.solneno.widget.camera

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.view.CameraController
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import camera.CameraListener
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import java.io.File
import java.util.ArrayList

/**
 * Full-screen camera preview with a shutter and an album button. The camera is bound to the
 * hosting activity's lifecycle by [setCameraConfig] and unbound by [release]; results go to the
 * [CameraListener].
 */
class CustomCameraView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val previewView = PreviewView(context)
    private val shutterButton = ImageView(context)
    private val albumButton = ImageView(context)
    private var cameraController: LifecycleCameraController? = null
    private var cameraListener: CameraListener? = null

    init {
        addView(previewView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        val density = resources.displayMetrics.density
        val shutterSize = (72 * density).toInt()
        val albumSize = (40 * density).toInt()
        val margin = (40 * density).toInt()
        shutterButton.setImageResource(android.R.drawable.ic_menu_camera)
        addView(shutterButton, LayoutParams(shutterSize, shutterSize, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL).apply {
            bottomMargin = margin
        })
        albumButton.setImageResource(android.R.drawable.ic_menu_gallery)
        addView(albumButton, LayoutParams(albumSize, albumSize, Gravity.BOTTOM or Gravity.START).apply {
            bottomMargin = margin + (shutterSize - albumSize) / 2
            marginStart = margin
        })
        shutterButton.setOnClickListener { takePhoto() }
        albumButton.setOnClickListener { openAlbum() }
    }

    fun setCameraListener(listener: CameraListener?) {
        cameraListener = listener
    }

    /**
     * Binds the back camera with image capture to the hosting activity. The activity's intent is
     * passed in by the caller; the preview needs nothing from it.
     */
    fun setCameraConfig(intent: Intent?) {
        val owner = context as? LifecycleOwner ?: return
        val controller = LifecycleCameraController(context)
        controller.setEnabledUseCases(CameraController.IMAGE_CAPTURE)
        controller.cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
        controller.bindToLifecycle(owner)
        previewView.controller = controller
        cameraController = controller
    }

    fun release() {
        cameraController?.unbind()
        previewView.controller = null
        cameraController = null
    }

    private fun takePhoto() {
        val controller = cameraController ?: return
        val file = File(context.cacheDir, "camera_${System.currentTimeMillis()}.jpg")
        val options = ImageCapture.OutputFileOptions.Builder(file).build()
        controller.takePicture(options, ContextCompat.getMainExecutor(context), object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                cameraListener?.onPhotoCaptured(LocalMedia.generateLocalMedia(context, file.absolutePath))
            }

            override fun onError(exception: ImageCaptureException) {
                cameraListener?.onError(exception.imageCaptureError, exception.message, exception.cause)
            }
        })
    }

    private fun openAlbum() {
        val activity = context as? Activity ?: return
        PictureSelector.create(activity)
            .openSystemGallery(SelectMimeType.ofImage())
            .forSystemResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    cameraListener?.onPictureSelected(result?.firstOrNull())
                }

                override fun onCancel() {
                }
            })
    }
}
