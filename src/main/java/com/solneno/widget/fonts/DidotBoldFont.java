/*
 * Loads four typefaces lazily from application assets through CiderApplication's AssetManager and
 * caches each in a static field. Each loader fills its cache on the first successful call and
 * returns the cached object afterwards. If loading throws, the exception is swallowed, null is
 * returned, and the next call tries again. The later getters are aliases that map bold, bold
 * italic, regular and italic onto these loaders.
 */
package com.solneno.widget.fonts;

import android.graphics.Typeface;

import com.solneno.core.CiderApplication;

public class DidotBoldFont {
    /**
     * Process-wide caches, one per style; null means the style is not yet loaded or the last
     * attempt failed.
     */
    private static Typeface tfBold;
    private static Typeface tfBoldItalic;
    private static Typeface tfRegular;
    private static Typeface tfItalic;
    /**
     * Paths relative to the assets directory, as Typeface.createFromAsset expects.
     */
    private final static String fontBold = "fonts/HelveticaNeue-Bold.otf";
    private final static String fontBoldItalic = "fonts/HelveticaNeue-BoldItalic.otf";
    private final static String fontRegular = "fonts/HelveticaNeue-Regular.otf";
    private final static String fontItalic = "fonts/HelveticaNeue-Italic.otf";

    public static Typeface getFontBold() {
        if (tfBold == null) {
            // Any failure, such as a missing asset or an unavailable application instance, leaves
            // tfBold null rather than propagating.
            try {
                tfBold = Typeface.createFromAsset(CiderApplication.getInstance().getAssets(),
                        fontBold);
            } catch (Exception ignored) {
            }
        }
        return tfBold;
    }

    public static Typeface getFontBoldItalic() {
        if (tfBoldItalic == null) {
            try {
                tfBoldItalic = Typeface.createFromAsset(CiderApplication.getInstance().getAssets(),
                        fontBoldItalic);
            } catch (Exception ignored) {
            }
        }
        return tfBoldItalic;
    }

    public static Typeface getFontRegular() {
        if (tfRegular == null) {
            try {
                tfRegular = Typeface.createFromAsset(CiderApplication.getInstance().getAssets(),
                        fontRegular);
            } catch (Exception ignored) {
            }
        }
        return tfRegular;
    }

    public static Typeface getFontItalic() {
        if (tfItalic == null) {
            try {
                tfItalic = Typeface.createFromAsset(CiderApplication.getInstance().getAssets(),
                        fontItalic);
            } catch (Exception ignored) {
            }
        }
        return tfItalic;
    }


    /**
     * The aliases add no caching of their own; they only delegate to the loaders above.
     */
    public static Typeface getBold() {
        return getFontBold();
    }

    public static Typeface getBoldEmphasized() {
        return getFontBoldItalic();
    }

    public static Typeface getRegular() {
        return getFontRegular();
    }

    public static Typeface getRegularEmphasized() {
        return getFontItalic();
    }

    /**
     * Default typeface, the same cached object as getRegular returns.
     */
    public static Typeface getTypeface() {
        return getFontRegular();
    }
}
