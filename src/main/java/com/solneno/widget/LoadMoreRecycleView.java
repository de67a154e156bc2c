/*
 * A RecyclerView subclass that multiplies vertical fling velocity and wraps any adapter it is
 * given, so that one extra footer row (an inflated load-more layout) follows the items and, when a
 * header view has been set, one header row comes first. The footer layout is inflated once in
 * initViews with its spinner, icon and container hidden; resetLoadState stops the spinner,
 * restores the text and sets pageIndex back to 1. FooterAdapter and HeaderFooterAdapter map list
 * positions to the wrapped adapter's positions, give the footer and header the reserved view types
 * -1 and -2, make them span the full width in grid and staggered layouts, and pass attach, detach
 * and observer calls on to the wrapped adapter. setHeaderView has to be called before setAdapter,
 * because the wrapper type is chosen at that moment.
 */
package com.solneno.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.solneno.R;
import com.solneno.widget.observable.ObservableRecyclerView;

public class LoadMoreRecycleView extends ObservableRecyclerView {
    public Context context;
    public View loadMoreView;
    public View headerView;
    public TextView noMoreText;

    public LoadingView loadingView;
    public ImageView noMoreIcon;
    public LinearLayout footerContainer;

    /**
     * Starts at 1, and resetLoadState sets it back to 1.
     */
    public int pageIndex = 1;
    public boolean moreEnabled = false;
    /**
     * The default of 1.2 makes flings travel farther than normal; 1.0 would leave them unchanged.
     */
    public float flingScale = 1.2f;
    public void setFlingScale(float scale) {
        this.flingScale = scale;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Only vertical velocity is scaled, and the int cast truncates: 1000 × 1.2 gives 1200, and
        // 999 × 1.2 = 1198.8 becomes 1198.
        velocityY = (int) (velocityY * flingScale);

        return super.fling(velocityX, velocityY);
    }

    public RecyclerView.Adapter wrappedAdapter;

    public LoadMoreRecycleView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public LoadMoreRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LoadMoreRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Every constructor calls this after super. The footer layout is inflated by resource id with
     * no parent, and each findViewById cast assumes that view type exists in it.
     */
    public final void initViews(Context context) {
        this.context = context;
        loadMoreView = View.inflate(context, 2131559038, null);
        loadingView = (LoadingView) loadMoreView.findViewById(R.id.circular_progressbar);
        noMoreText = (TextView) loadMoreView.findViewById(R.id.foot_view_item_tv);
        footerContainer = (LinearLayout) loadMoreView.findViewById(R.id.footerContainer);
        noMoreIcon = (ImageView) loadMoreView.findViewById(R.id.no_more_icon_iv);
        loadingView.setVisibility(GONE);
        noMoreIcon.setVisibility(GONE);
        footerContainer.setVisibility(GONE);
    }

    public void resetLoadState() {
        // The spinner is stopped before it is hidden, so its animator is cancelled rather than
        // left running out of sight.
        loadingView.stop();
        noMoreText.setText(context.getString(2131954156));
        loadingView.setVisibility(GONE);
        noMoreIcon.setVisibility(GONE);
        pageIndex = 1;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
    }

    // No span size listener is ever kept, so this always yields null
    public static SpanSizeListener getSpanSizeListener(LoadMoreRecycleView view) {
        return null;
    }

    public void setSpanSizeListener(SpanSizeListener spanSizeListener) {
    }

    @Override
    public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
        // The wrapper is rebuilt on every call, and a null adapter is still wrapped: FooterAdapter
        // then reports 0 rows, while HeaderFooterAdapter reports 1 row, which position 0 maps to
        // the header.
        if (headerView == null) {
            wrappedAdapter = new FooterAdapter(adapter, loadMoreView);
        } else {
            wrappedAdapter = new HeaderFooterAdapter(adapter, headerView, loadMoreView);
        }
        super.setAdapter(wrappedAdapter);
    }

    public void setMoreEnabled(boolean enabled) {
        moreEnabled = enabled;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setLoadingMoreListener(LoadMoreListener listener) {

    }

    /**
     * Reports the wrapped adapter's count plus one, and the extra last position is the footer.
     */
    public class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public FooterAdapter(RecyclerView.Adapter adapter, View loadMoreView) {
            this.wrappedAdapter = adapter;
            this.footerView = loadMoreView;
        }

        /**
         * True only for the last position: with 10 wrapped items the count is 11 and only position
         * 10 qualifies.
         */
        public boolean isFooterPosition(int position) {
            return position < getItemCount() && position >= getItemCount() - 1;
        }
    @Override
    public int getItemCount() {
        // A null wrapped adapter gives 0, so not even the footer is shown.
        if (wrappedAdapter != null) {
            return wrappedAdapter.getItemCount() + 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(isFooterPosition(position)) {
            // -1 is the footer's view type; a wrapped adapter that also returned -1 would have its
            // rows created as footers in onCreateViewHolder.
            return -1;
        }
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The layout manager is read when the adapter attaches, so it must already be set for the
        // span lookup to be installed.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null && layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    getSpanSizeListener(LoadMoreRecycleView.this);
                    // The footer spans every column and every other row spans one, which replaces
                    // any span sizes the wrapped adapter might have set.
                    return isFooterPosition(position) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer row binds nothing; every other position is the same index in the wrapped
        // adapter.
        if (wrappedAdapter != null && position < wrappedAdapter.getItemCount()) {
            wrappedAdapter.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == -1) {
            // The single footerView instance is given to each footer holder.
            return new FooterViewHolder(footerView);
        }
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // In staggered grids there is no span lookup, so the footer is made full-span when its
        // holder attaches.
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            if (isFooterPosition(holder.getLayoutPosition())) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }

        // Footer holders are not passed on, because the wrapped adapter did not create them.
        if (wrappedAdapter != null && !(holder instanceof FooterViewHolder))
            wrappedAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (wrappedAdapter != null && !(holder instanceof FooterViewHolder))
            wrappedAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // The observer is also registered on the wrapped adapter, so that adapter's own notify
        // calls reach this RecyclerView with its own position numbers.
        super.registerAdapterDataObserver(observer);
        if (wrappedAdapter != null)
            wrappedAdapter.registerAdapterDataObserver(observer);// add the observer explicitly to underlying adapter
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        if (wrappedAdapter != null)
            wrappedAdapter.unregisterAdapterDataObserver(observer);
    }

    public RecyclerView.Adapter wrappedAdapter;
    public View footerView;

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}

/**
 * Reports the wrapped adapter's count plus two: position 0 is the header, the last position is the
 * footer, and positions in between map to position - 1. With 5 items there are 7 rows: 0 is the
 * header, 1–5 are items 0–4, and 6 is the footer.
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public HeaderFooterAdapter(RecyclerView.Adapter adapter, View headerView, View loadMoreView) {
        this.wrappedAdapter = adapter;
        this.headerView = headerView;
        this.footerView = loadMoreView;
    }

    public boolean isFooterPosition(int position) {
        return position < getItemCount() && position >= getItemCount() - 1;
    }

    public boolean isHeaderPosition(int position) {
        return position >= 0 && position < 1;
    }

    @Override
    public int getItemCount() {
        if (wrappedAdapter != null) {
            return wrappedAdapter.getItemCount() + 2;
        } else {
            return 1;
        }
    }

    @Override
    public long getItemId(int position) {
        // Content rows pass on the wrapped adapter's id; the header returns -99 and the footer
        // returns -1.
        if (wrappedAdapter != null) {
            if (position >= 1 && (position - 1) < wrappedAdapter.getItemCount()) {
                return wrappedAdapter.getItemId(position - 1);
            }
        }
        if (position == 0) { //header view
            return -99;
        }


        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        // The header is checked first, so with a null adapter the single row at position 0 is the
        // header and not the footer.
        if (isHeaderPosition(position)) {
            return -2;
        }
        if (isFooterPosition(position)) {
            return -1;
        }


        // 0 is the fallback when the shifted position falls outside the wrapped adapter's range.
        int vType = 0; //default view type
        int pos = position - 1;
        if (wrappedAdapter != null && pos < wrappedAdapter.getItemCount()) {
            vType = wrappedAdapter.getItemViewType(pos);
        }

        return vType;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null && layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    getSpanSizeListener(LoadMoreRecycleView.this);
                    // The header and the footer span every column, and content rows span one.
                    return !isHeaderPosition(position) && !isFooterPosition(position) ? 1 : gridLayoutManager.getSpanCount();
                }
            });
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header binds nothing. For the footer, pos equals the wrapped count, which fails the
        // range check, so it binds nothing too.
        if (isHeaderPosition(position)) return; //header view
        int pos = position - 1;
        if (wrappedAdapter != null && pos < wrappedAdapter.getItemCount()) {
            wrappedAdapter.onBindViewHolder(holder, pos);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == -1) {
            return new HeaderFooterViewHolder(footerView);
        } else if (viewType == -2) {
            return new HeaderFooterViewHolder(headerView);
        }


        // Every type other than the two reserved ones is created by the wrapped adapter.
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            if (isHeaderPosition(holder.getLayoutPosition()) || isFooterPosition(holder.getLayoutPosition())) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        }

        // Header and footer holders are not passed on, as in FooterAdapter.
        if (wrappedAdapter != null && !(holder instanceof HeaderFooterViewHolder))
            wrappedAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (wrappedAdapter != null && !(holder instanceof HeaderFooterViewHolder))
            wrappedAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
        if (wrappedAdapter != null)
            wrappedAdapter.registerAdapterDataObserver(observer);// add the observer explicitly to underlying adapter
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        if (wrappedAdapter != null)
            wrappedAdapter.unregisterAdapterDataObserver(observer);
    }

    public RecyclerView.Adapter wrappedAdapter;

    public View headerView;
    public View footerView;

    public class HeaderFooterViewHolder extends RecyclerView.ViewHolder {

        public HeaderFooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}

public interface LoadMoreListener {
}

public interface SpanSizeListener {

}
}
