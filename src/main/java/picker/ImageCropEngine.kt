/*
 * Plugs uCrop into PictureSelector's crop step: onStartCrop builds a UCrop request, applies the
 * options from buildOptions and installs a Glide loader before opening the crop screen. The
 * constructor fields are mutable and are read again on every crop. Thumbnail loads are skipped
 * once the owning activity is finishing or destroyed.
 */
package picker

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.solneno.R
import com.bumptech.glide.Glide
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.engine.CropFileEngine
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropImageEngine
import java.io.File
import java.util.ArrayList

class ImageCropEngine(
    var hideBottomControls: Boolean,
    var freeStyleCrop: Boolean,
    var aspectRatioX: Float,
    var aspectRatioY: Float,
) : CropFileEngine {
    override fun onStartCrop(
        fragment: Fragment?,
        srcUri: Uri?,
        destinationUri: Uri?,
        dataSource: ArrayList<String>?,
        requestCode: Int,
    ) {
        // Any missing argument makes the call a silent no-op, so no crop screen opens and no
        // result comes back.
        if (fragment == null || srcUri == null || destinationUri == null || dataSource == null) {
            return
        }
        val uCrop = UCrop.of(srcUri, destinationUri, dataSource)
        val context = fragment.requireContext()
        // Options are rebuilt on each call from the current field values; the context is needed to
        // resolve the colors and the sandbox directory.
        uCrop.withOptions(buildOptions(context))
        uCrop.setImageEngine(object : UCropImageEngine {
            override fun loadImage(
                context: Context?,
                uri: Uri?,
                maxWidth: Int,
                maxHeight: Int,
                call: UCropImageEngine.OnCallbackListener<Bitmap>?,
            ) {
                // Decodes at most maxWidth by maxHeight and hands the bitmap to uCrop through
                // BitmapTarget; with a null context no load starts and the callback is not called
                // here.
                if (context != null) {
                    Glide.with(context)
                        .asBitmap()
                        .load(uri)
                        .override(maxWidth, maxHeight)
                        .into(BitmapTarget(call))
                }
            }

            override fun loadImage(context: Context?, url: String?, imageView: ImageView?) {
                if (!isContextAlive(context)) return
                if (context != null && imageView != null) {
                    Glide.with(context)
                        .load(url)
                        .override(180, 180)
                        .into(imageView)
                }
            }
        })
        // Passing both the activity and the fragment lets the crop result come back to the
        // fragment under requestCode.
        uCrop.start(fragment.requireActivity(), fragment, requestCode)
    }

    /**
     * Unwraps only one ContextWrapper layer to reach an activity; contexts that are neither an
     * activity nor wrap one directly, such as an application context, count as alive.
     */
    private fun isContextAlive(context: Context?): Boolean = when {
        context is Activity -> !isActivityDestroyed(context)
        context is ContextWrapper && context.baseContext is Activity -> {
            val activity = context.baseContext
            !isActivityDestroyed(activity as Activity)
        }
        else -> true
    }

    private fun isActivityDestroyed(activity: Activity?): Boolean = when {
        activity == null -> true
        activity.isFinishing -> true
        activity.isDestroyed -> true
        else -> false
    }

    private fun buildOptions(context: Context): UCrop.Options = UCrop.Options().apply {
        setHideBottomControls(hideBottomControls)
        setFreeStyleCropEnabled(false)
        setShowCropFrame(true)
        setShowCropGrid(true)
        setCircleDimmedLayer(freeStyleCrop)
        withAspectRatio(aspectRatioX, aspectRatioY)
        setCropOutputPathDir(getSandboxPath(context))
        isCropDragSmoothToCenter(false)
        setSkipCropMimeType(PictureMimeType.ofGIF(), PictureMimeType.ofWEBP())
        isForbidCropGifWebp(false)
        isForbidSkipMultipleCrop(true)
        setMaxScaleMultiplier(100f)
        setStatusBarColor(ContextCompat.getColor(context, R.color.ps_color_grey))
        setToolbarColor(ContextCompat.getColor(context, R.color.ps_color_grey))
        setToolbarWidgetColor(ContextCompat.getColor(context, R.color.ps_color_white))
    }

    /**
     * Returns the Sandbox folder under the app's external files directory, with a trailing
     * separator, and creates it if it is absent; if that directory is unavailable, File(null,
     * "Sandbox") yields the relative path Sandbox.
     */
    private fun getSandboxPath(context: Context): String {
        val externalFilesDir: File? = context.getExternalFilesDir("")
        val customFile = File(externalFilesDir?.absolutePath, "Sandbox")
        if (!customFile.exists()) {
            customFile.mkdirs()
        }
        return customFile.absolutePath + File.separator
    }
}
