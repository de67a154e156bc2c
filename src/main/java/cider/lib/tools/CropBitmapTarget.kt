/*
 * Adapts a Glide bitmap load to a uCrop callback: a loaded bitmap goes to the listener, and a
 * cleared load reports null.
 */
package cider.lib.tools

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.yalantis.ucrop.UCropImageEngine

/**
 * Description: 图片裁剪大小目标
 */
internal class CropBitmapTarget(private val call: UCropImageEngine.OnCallbackListener<Bitmap>?) :
    CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        call?.onCall(resource)
    }

    /**
     * With no listener, both callbacks do nothing.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        if (call != null) {
            call.onCall(null)
        }
    }
}
