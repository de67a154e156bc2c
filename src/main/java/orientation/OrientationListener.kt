/*
 * Adapts Android orientation sensor callbacks into Orientation values for subclasses; negative
 * readings, which the platform reports when the device lies flat, are dropped before conversion.
 */
package orientation

import android.content.Context
import android.view.OrientationEventListener
import app.lib.camera.device.sensor.orientation.model.Orientation

internal abstract class OrientationListener(
    context: Context,
) : OrientationEventListener(context) {
    override fun onOrientationChanged(orientation: Int) {
        if (orientation < 0) return

        val newOrientation = Orientation.toOrientation(orientation)
        onDeviceOrientation(newOrientation)
    }

    abstract fun onDeviceOrientation(orientation: Orientation)
}
