package com.solneno.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solneno.widget.banner.holder.HolderCreator;
import com.solneno.widget.banner.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of media pages: each page is inflated from its holder's layout and bound with its data.
 * A click on a page goes to the item click listener with the page's data, view and position.
 */
public class CiderBanner extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(CiderBanner banner, Object object, View view, int position);
    }

    private final ViewPager viewPager;
    private final List<Object> data = new ArrayList<>();
    private HolderCreator<? extends ViewHolder> holderCreator;
    private OnItemClickListener itemClickListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private String placeholderImg;

    public CiderBanner(Context context) {
        this(context, null);
    }

    public CiderBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CiderBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * The url of the image shown under the pages while they load (kept for the holders).
     */
    public void setBannerPlaceholderImg(String imageUrl) {
        placeholderImg = imageUrl;
    }

    public void setBannerData(List<?> list, HolderCreator<? extends ViewHolder> creator) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        holderCreator = creator;
        viewPager.setAdapter(new BannerPagerAdapter());
    }

    public void setCurrentItem(int position) {
        viewPager.setCurrentItem(position, false);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = listener;
        viewPager.addOnPageChangeListener(listener);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ViewHolder<Object> holder = (ViewHolder<Object>) holderCreator.createViewHolder(position);
            View itemView = LayoutInflater.from(container.getContext()).inflate(holder.getLayoutId(), container, false);
            Object item = data.get(position);
            holder.onBind(itemView, item, position);
            itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(CiderBanner.this, item, v, position);
                }
            });
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
