/*
 * Builds a GradientDrawable with the same radius on every corner, either filled with the color or
 * transparent with a colored stroke of strokeWidth pixels.
 */
package app.util2;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public class DrawableUtils {
    public static GradientDrawable createRoundedDrawable(int cornerRadius, int color, boolean filled, int strokeWidth) {
        // Each corner takes an x and a y radius, so eight equal values give four circular corners.
        float[] cornerRadii = {
                cornerRadius, cornerRadius,     // Top-left
                cornerRadius, cornerRadius,     // Top-right
                cornerRadius, cornerRadius,     // Bottom-right
                cornerRadius, cornerRadius      // Bottom-left
        };

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(cornerRadii);

        if (filled) {
            drawable.setColor(color);
            // Filled mode uses a zero-width stroke, so strokeWidth is ignored.
            drawable.setStroke(0, color);
        } else {
            drawable.setColor(Color.TRANSPARENT);
            drawable.setStroke(strokeWidth, color);
        }

        return drawable;
    }
}
