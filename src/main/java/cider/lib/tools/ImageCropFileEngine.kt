/*
 * Starts a uCrop crop screen for images picked in PictureSelector and loads its pictures through
 * Glide. onStartCrop checks its inputs, builds options from the constructor fields, installs an
 * inline image engine, and launches the crop for the fragment's activity. buildOptions reads
 * isHideBottomControls, isCircle, x and y on every call, so changing these public vars before a
 * crop affects that crop. The cropped output goes to a Sandbox folder under the app's external
 * files directory, which is created when needed.
 */
package cider.lib.tools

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

/**
 * x and y are passed as the aspect ratio to withAspectRatio; PictureSelectorHelper passes 1f and
 * 1f, which gives a square crop frame.
 */
class ImageCropFileEngine(var isHideBottomControls:Boolean=false
                          ,var isCircle:Boolean=false,var x:Float=-1f,var y:Float=-1f):CropFileEngine {
    /**
     * 裁剪回调
     *
     * @param fragment                Fragment
     * @param srcUri                  裁剪原图
     * @param destinationUri          裁剪输出
     * @param dataSource              所有已选的图片
     * @param requestCode             To startActivityForResult
     */
    override fun onStartCrop(
        fragment: Fragment?,
        srcUri: Uri?,
        destinationUri: Uri?,
        dataSource: ArrayList<String?>?,
        requestCode: Int
    ) {
        // If any of the four inputs is null, the method returns without starting a crop and
        // without calling back.
        if (fragment != null && srcUri != null && destinationUri != null && dataSource != null) {
            val uCrop = UCrop.of(srcUri,destinationUri,dataSource)
            uCrop.withOptions(buildOptions(fragment.requireContext()))
            uCrop.setImageEngine(object :UCropImageEngine{
                override fun loadImage(
                    context: Context?,
                    url: String?,
                    imageView: ImageView?
                ) {
                    // Skips the load when the context is, or directly wraps, an Activity that is
                    // finishing or destroyed, because Glide.with throws for a destroyed activity.
                    if (!assertValidRequest(context)){
                        return
                    }
                    context?:return
                    imageView?:return
                    Glide.with(context)
                        .load(url)
                        .override(180, 180)
                        .into(imageView)
                }

                override fun loadImage(
                    context: Context?,
                    url: Uri?,
                    maxWidth: Int,
                    maxHeight: Int,
                    call: UCropImageEngine.OnCallbackListener<Bitmap>?
                ) {
                    // The bitmap is bounded by maxWidth by maxHeight and is delivered through
                    // CropBitmapTarget, which also passes null to call if the load is cleared.
                    context?:return
                    Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .override(maxWidth, maxHeight)
                        .into(CropBitmapTarget(call))
                }

            })
            // The crop result comes back to the fragment under requestCode.
            uCrop.start(fragment.requireActivity(),fragment,requestCode)
        }
    }

    /**
     * 配制UCrop，可根据需求自我扩展
     *
     * @return UCrop.Options
     */
    private fun buildOptions(context: Context): UCrop.Options {
        // Only hiding the controls, circle dimming and the aspect ratio depend on this instance.
        // The other options are the same for every crop, and free-style cropping is off, so the
        // frame keeps the x:y ratio.
        val options = UCrop.Options().apply {
            setHideBottomControls(isHideBottomControls)
            setFreeStyleCropEnabled(false)
            setShowCropFrame(true)
            setShowCropGrid(true)
            setCircleDimmedLayer(isCircle)
            withAspectRatio(x, y)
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
        return options
    }

    /**
     * 自定义存放路径
     *
     * @param context 上下文
     * @return 自定义裁剪路径
     */
    private fun getSandboxPath(context: Context): String {
        // getExternalFilesDir may return null. In that case, File(null, "Sandbox") is simply the
        // relative path Sandbox.
        val externalFilesDir = context.getExternalFilesDir("")
        val customFile =
            File(externalFilesDir?.absolutePath, "Sandbox")
        // The result of mkdirs is not checked, so the path is returned whether or not creation
        // succeeded. It ends with a separator.
        if (!customFile.exists()) {
            customFile.mkdirs()
        }
        return customFile.absolutePath + File.separator
    }

    private fun assertValidRequest(context: Context?): Boolean {
        // An Activity is checked directly. A ContextWrapper is unwrapped only one level, so a
        // wrapper around another wrapper counts as valid. Any other context, including null,
        // returns true.
        if (context is Activity) {
            return !isDestroy(context)
        } else if (context is ContextWrapper) {
            if (context.baseContext is Activity) {
                val activity = context.baseContext as Activity
                return !isDestroy(activity)
            }
        }
        return true
    }

    /**
     * Activity是否销毁
     *
     * @param activity 是当前要判断的Activity
     * @return 是否销毁
     */
    private fun isDestroy(activity: Activity?): Boolean {
        // A null activity counts as destroyed.
        return if (activity == null) {
            true
        } else activity.isFinishing || activity.isDestroyed
    }
}
