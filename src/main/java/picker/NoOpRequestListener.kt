package picker

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import p4.j_2

/**
 * Open so a subclass can override one callback. Returning false lets Glide update the target as
 * usual.
 */
open class NoOpRequestListener<R : Any> : RequestListener<R> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: j_2<R>?,
        isFirstResource: Boolean,
    ): Boolean = false

    override fun onResourceReady(
        resource: R?,
        model: Any?,
        target: j_2<R>?,
        dataSource: DataSource?,
        isFirstResource: Boolean,
    ): Boolean = false
}
