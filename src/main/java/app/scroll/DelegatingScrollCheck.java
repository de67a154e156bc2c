package app.scroll;

import android.graphics.PointF;
import android.view.View;

import app.scroll.api.ScrollCheck;

import app.scroll.util.ScrollUtils;

/**
 * Checks whether a view can scroll up or down. If {@link #delegate} is set, all checks are
 * routed to it.
 */
public class DelegatingScrollCheck implements ScrollCheck {

    public PointF origin;
    public boolean strict = true;

    /**
     * When set, it answers both checks, and origin and strict are ignored.
     */
    public ScrollCheck delegate;

    @Override
    public boolean canScrollUp(View view) {
        if (delegate != null) {
            return delegate.canScrollUp(view);
        }
        return ScrollUtils.canScrollUp(view, origin);
    }

    @Override
    public boolean canScrollDown(View view) {
        if (delegate != null) {
            return delegate.canScrollDown(view);
        }
        // strict is passed only to the downward check.
        return ScrollUtils.canScrollDown(view, origin, strict);
    }

}
