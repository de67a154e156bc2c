/*
 * Binds one full-width advert image in the home feed and routes a tap on it to the item's link.
 * The height-to-width ratio from the bean's bannerImgSize, when both are positive, is applied to
 * the ResizeImageView before the image loads. The image is loaded through the fragment when
 * setFragment has been called, otherwise through the context, at the screen width.
 */
package com.solneno.ui.activity.main.fragment.homefragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solneno.R;
import com.solneno.base.BaseFragment;
import com.solneno.ui.bean.ImgSizeBean;
import com.solneno.ui.bean.ProductListBean;
import com.solneno.widget.ResizeImageView;

import app.util.ImageLoader;
import app.router.UrlRouter;
import app.util2.ImageUrlUtils;
import app.util2.ScreenSize;

public class TypeAdBannerHolder extends RecyclerView.ViewHolder {

    public ResizeImageView bannerImage;
    public BaseFragment fragment;
    public Context context;

    /**
     * The context serves image loading, the screen width lookup and link dispatch.
     */
    public TypeAdBannerHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        bannerImage = itemView.findViewById(R.id.iv_pay_ad);
    }

    public void bindBanner(final ProductListBean bean, final int position) {
        // A null bean returns early and leaves the view as it was last bound, including its click
        // listener.
        if (null == bean) {
            return;
        }
        ImgSizeBean imgSizeBean = bean.bannerImgSize;
        // The ratio is applied only when both sizes are positive, so a missing or zero size keeps
        // the view's previous ratio and a division by zero cannot happen.
        if (null != imgSizeBean && imgSizeBean.high > 0 && imgSizeBean.wide > 0) {
            bannerImage.setRatio((float) (imgSizeBean.high / imgSizeBean.wide));
        }
        // Loading through the fragment when one is set ties the request to that fragment;
        // setFragment must be called before binding to take effect.
        if (fragment == null) {
            ImageLoader.loadWithDefaultSize(context, ImageUrlUtils.buildWidthRangeUrl(bean.itemImgUrl, ScreenSize.getScreenWidth(context)), bannerImage);
        } else {
            ImageLoader.loadFragmentDefault(fragment, ImageUrlUtils.buildWidthRangeUrl(bean.itemImgUrl, ScreenSize.getScreenWidth(context)), bannerImage);
        }

        // A listener is attached only when there is a link. A recycled holder bound to a bean
        // without a link has its earlier listener cleared.
        if (!TextUtils.isEmpty(bean.itemLinkUrl)) {
            bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.getInstance().dispatch(context, bean.itemLinkUrl);
                }
            });
        } else {
            bannerImage.setOnClickListener(null);
        }

    }

    /**
     * Used only by the next bindBanner call to pick the loader.
     */
    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
