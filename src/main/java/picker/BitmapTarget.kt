package picker

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

class BitmapTarget(private val callback: hj.c_2.a_2<Bitmap>?) : p4.c_2<Bitmap>() {
    override fun b(resource: Bitmap, transition: q4.d_2<in Bitmap>?) {
    }

    /**
     * Only this method calls the callback, and always with null.
     */
    override fun f(placeholder: Drawable?) {
        callback?.onCall(null)
    }
}
