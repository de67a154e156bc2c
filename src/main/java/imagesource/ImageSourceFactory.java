package imagesource;

import requestconfig.ImageRequestConfig;

/**
 * The thumbnail size for a request, as a fraction of the full image that Glide loads first.
 */
public class ImageSourceFactory {
    private static final float THUMBNAIL_MULTIPLIER = 0.1f;

    /**
     * With the thumbnail enabled, a tenth-size copy shows first; otherwise the multiplier is 1,
     * the full image itself.
     */
    public static float create(ImageRequestConfig config) {
        return config != null && config.isEnabled() ? THUMBNAIL_MULTIPLIER : 1f;
    }
}
