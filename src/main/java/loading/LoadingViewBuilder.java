package loading;

import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;

/**
 * Builds a {@link LoadingDialog2}: a loading layout laid over the given view. Each setter returns
 * the builder; build() makes the loader, which starts shown.
 */
public class LoadingViewBuilder {
    final View target;
    int layoutId;
    boolean cancelable;
    int marginDp;
    int backgroundRes;

    private LoadingViewBuilder(View target) {
        this.target = target;
    }

    public static LoadingViewBuilder with(View target) {
        return new LoadingViewBuilder(target);
    }

    public LoadingViewBuilder layout(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    /** A cancelable loader is hidden by a tap on it; otherwise it swallows taps. */
    public LoadingViewBuilder cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** Inner margin (in dp) around the loading layout. */
    public LoadingViewBuilder marginDp(int marginDp) {
        this.marginDp = marginDp;
        return this;
    }

    /** Color resource painted behind the loading layout. */
    public LoadingViewBuilder background(@ColorRes int backgroundRes) {
        this.backgroundRes = backgroundRes;
        return this;
    }

    public LoadingDialog2 build() {
        LoadingDialog2 loader = new LoadingDialog2(this);
        loader.show();
        return loader;
    }
}
