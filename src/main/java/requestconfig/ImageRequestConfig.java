/*
 * An immutable single-flag options object, created only through the nested builder, whose build()
 * hands its field to the private constructor.
 */
package requestconfig;

/**
 * Per-request image options: whether a low-resolution thumbnail is loaded first.
 */
public class ImageRequestConfig {
    private final boolean enabled;

    private ImageRequestConfig(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static class ImageRequestConfigBuilder {
        /**
         * Stays false unless setEnabled is called, so a bare build() yields a disabled config.
         */
        private boolean enabled;

        public ImageRequestConfigBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public ImageRequestConfig build() {
            return new ImageRequestConfig(enabled);
        }
    }
}
