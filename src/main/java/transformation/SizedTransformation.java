package transformation;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * The blur used behind full-screen and share images: radius, and optionally the down-sampling
 * factor, as in glide-transformations' BlurTransformation.
 */
public class SizedTransformation extends BlurTransformation {

    public SizedTransformation(int radius) {
        super(radius);
    }

    public SizedTransformation(int radius, int sampling) {
        super(radius, sampling);
    }
}
