/*
 * Supplies banner pages with holders: page 0 always gets the single video holder, and every later
 * page gets one shared image holder whose type, zoomable or plain, is fixed in the constructor.
 * Both holders receive the same cover URL just before they are returned.
 */
package com.solneno.ui.activity.productdetail.viewholder;

import com.solneno.widget.banner.holder.HolderCreator;
import com.solneno.widget.banner.holder.ViewHolder;

public class BannerHolderCreator implements HolderCreator<ViewHolder> {

    public boolean isScaleEnable;

    public ViewHolder imageViewHolder;
    public VideoViewHolder videoViewHolder = new VideoViewHolder();

    public String imageUrl;

    public BannerHolderCreator(boolean isScaleEnable,String imageUrl) {
        this.imageUrl = imageUrl;
        this.isScaleEnable = isScaleEnable;
        if(isScaleEnable){
            imageViewHolder = new PhotoViewHolder();
        }else{
            imageViewHolder = new ImageViewHolder();
        }
    }

    /**
     * 创建 ViewHolder
     */
    @Override
    public ViewHolder createViewHolder(int dataPosition) {
        // Each call returns the same holder instance rather than a new one.
        if (dataPosition == 0){
            videoViewHolder.setCoverBitmapUrl(imageUrl);
            return videoViewHolder;
        }else {
            // The cast holds because the constructor picked the holder class from this same flag.
            if(!isScaleEnable){
                ((ImageViewHolder)imageViewHolder).setCoverBitmapUrl(imageUrl);
            }else {
                ((PhotoViewHolder)imageViewHolder).setCoverBitmapUrl(imageUrl);
            }
            return imageViewHolder;
        }
    }

    @Override
    public int getViewType(int position) {
        // Using the position as the view type gives every page its own type.
        return position;
    }
}
