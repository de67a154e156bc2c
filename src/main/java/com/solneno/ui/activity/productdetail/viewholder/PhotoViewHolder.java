/*
 * Binds an image media item into a zoomable PhotoView that fills its parent, and passes the view's
 * matrix changes and taps on to listeners stored on the holder. The relays call the stored
 * listeners directly, so both setters are expected to run before the user touches the image.
 */
package com.solneno.ui.activity.productdetail.viewholder;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cider.lib.base.component.OnMatrixChangedListener;
import cider.lib.base.component.OnPhotoTapListener;
import cider.lib.base.component.PhotoView;
import cider.lib.utils.GlideUtil;

import com.solneno.R;
import com.solneno.ui.bean.ProductDetailBean;
import app.util2.ScreenSize;
import com.solneno.widget.banner.holder.ViewHolder;

public class PhotoViewHolder implements ViewHolder<ProductDetailBean.ProductStyleBean.ProductMediaBean> {

    public interface OnChangedMatrixListener{
        void onGestureChange(RectF rectF);
    }

    public interface OnTapPhotoListener{
        void onTapPhotoChange(ImageView imageView,float x,float y);
    }

    public PhotoView photoView;
    public View view;
    public String coverImageUrl;

    public OnTapPhotoListener onTapPhotoListener;

    public OnChangedMatrixListener onChangedMatrixListener;

    public void setCoverBitmapUrl(String imageUrl){
        coverImageUrl = imageUrl;
    }

    @Override
    public void onBind(View itemView, ProductDetailBean.ProductStyleBean.ProductMediaBean data, int position) {
        // A null item returns before any size, image or listener is set.
        if (data == null) return;
        photoView = itemView.findViewById(R.id.iv_product_detail);
        // The view fills its parent, while the image request below is sized to the screen width
        // and a height of width*500/375.
        photoView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        photoView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

        // Only IMAGE items load a picture, but every non-null item still gets the relays below.
        if (data.type.equals("IMAGE")) {
            GlideUtil.glideOverSize(itemView.getContext(),data.imgUrl,photoView,
                    ScreenSize.getScreenWidth(itemView.getContext()),(ScreenSize.getScreenWidth(itemView.getContext())*(500))/375);
        }

        view = itemView;

        // Each bind installs new relays, replacing any set on this view by an earlier bind.
        photoView.setOnMatrixChangeListener(new OnMatrixChangedListener() {
            @Override
            public void onMatrixChanged(RectF rect) {
                onChangedMatrixListener.onGestureChange(rect);
            }
        });

        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                onTapPhotoListener.onTapPhotoChange(view,x,y);
            }
        });
    }

    /**
     * Appends a resize query with height before width, so width 750 and height 1000 give url +
     * "?x-oss-process=image/resize,m_fill,h_1000,w_750". The URL is expected to have no query
     * string yet.
     */
    public static String setImageWidthHeight(int width,int height,String url){
        String temp = "?x-oss-process=image/resize,m_fill,h_" + height + ",w_" + width;
        return url+temp;
    }

    @Override
    public int getLayoutId() {
        return R.layout.holder_productdetail_image_scale;
    }

    /**
     * Receives every matrix rectangle the PhotoView reports.
     */
    public void setGestureChangeListener(OnChangedMatrixListener onChangedMatrixListener){
        this.onChangedMatrixListener = onChangedMatrixListener;
    }

    /**
     * Receives the tapped view and the tap coordinates.
     */
    public void setOnTapPhotoListener(OnTapPhotoListener onTapPhotoListener){
        this.onTapPhotoListener = onTapPhotoListener;
    }

}
