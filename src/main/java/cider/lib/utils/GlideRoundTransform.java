package cider.lib.utils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Rounded corners for GlideUtil: radius and margin in pixels, and which corners are rounded as an
 * index into glide-transformations' CornerType (0 all corners; an index outside it also means all).
 */
public class GlideRoundTransform extends RoundedCornersTransformation {

    public GlideRoundTransform(int radius, int margin, int cornerLocat) {
        super(radius, margin, cornerType(cornerLocat));
    }

    private static CornerType cornerType(int index) {
        CornerType[] types = CornerType.values();
        return index >= 0 && index < types.length ? types[index] : CornerType.ALL;
    }
}
