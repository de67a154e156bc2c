/*
 * Glide target handed to uCrop's image engine; when Glide clears the load, the uCrop callback, if
 * one was given, receives null instead of a bitmap.
 */
package picker

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

class BitmapTarget(private val callback: com.yalantis.ucrop.UCropImageEngine.OnCallbackListener<Bitmap>?) : com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        callback?.onCall(null)
    }
}
