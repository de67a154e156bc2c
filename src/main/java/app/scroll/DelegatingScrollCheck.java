package app.scroll;

import android.graphics.PointF;
import android.view.View;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

import com.scwang.smart.refresh.layout.util.SmartUtil;

/**
 * Checks whether a view can scroll up or down. If {@link #delegate} is set, all checks are
 * routed to it.
 */
public class DelegatingScrollCheck implements ScrollBoundaryDecider {

    public PointF origin;
    public boolean strict = true;

    /**
     * When set, it answers both checks, and origin and strict are ignored.
     */
    public ScrollBoundaryDecider delegate;

    @Override
    public boolean canRefresh(View view) {
        if (delegate != null) {
            return delegate.canRefresh(view);
        }
        return SmartUtil.canRefresh(view, origin);
    }

    @Override
    public boolean canLoadMore(View view) {
        if (delegate != null) {
            return delegate.canLoadMore(view);
        }
        // strict is passed only to the downward check.
        return SmartUtil.canLoadMore(view, origin, strict);
    }

}
