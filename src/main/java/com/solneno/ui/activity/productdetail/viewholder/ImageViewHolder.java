/*
 * Binds an image media item into a page as wide as the screen, loading the item's image with the
 * cover URL as a thumbnail request that can show while the full image loads.
 */
package com.solneno.ui.activity.productdetail.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solneno.R;
import com.solneno.ui.bean.ProductDetailBean;
import com.solneno.utils.ImgUrlUtil;
import app.util2.ScreenSize;
import com.solneno.widget.banner.holder.ViewHolder;

public class ImageViewHolder implements ViewHolder<ProductDetailBean.ProductStyleBean.ProductMediaBean> {

    public ImageView imageView;

    public View view;

    public String coverImageUrl;

    public void setCoverBitmapUrl(String imageUrl){
        coverImageUrl = imageUrl;
    }

    @Override
    public void onBind(View itemView, ProductDetailBean.ProductStyleBean.ProductMediaBean data, int position) {
        // A null item leaves the view unsized and the stored view unchanged.
        if (data == null) return;

        imageView = itemView.findViewById(R.id.iv_product_detail);
        imageView.getLayoutParams().width = ScreenSize.getScreenWidth(itemView.getContext());
        // Height keeps a 375:500 ratio with integer division, so a 1080px-wide screen gives
        // 1080*500/375 = 1440px.
        imageView.getLayoutParams().height = (ScreenSize.getScreenWidth(itemView.getContext())*(500))/375;

        int width = ScreenSize.getScreenWidth(itemView.getContext());

        // Items of any other type are sized but get no image load.
        if(TextUtils.equals(data.type,"IMAGE")){
            Glide.with(itemView.getContext()).load(ImgUrlUtil.addSuffix(data.imgUrl, width))
                    .thumbnail(Glide.with(itemView.getContext()).load(coverImageUrl))
                    .dontAnimate()
                    .into(imageView);
        }

        // Records the page view from the most recent bind that got past the null check.
        view=itemView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.holder_productdetail_image;
    }
}
