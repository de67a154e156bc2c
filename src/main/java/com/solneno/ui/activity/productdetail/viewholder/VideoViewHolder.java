/*
 * Binds a video media item into a page as wide as the screen. A thumbnail layer shows first. A tap
 * on it hides the layer and starts playback muted. When the play state reaches 5, the layer comes
 * back and the player is released. Listeners set through the three setters are optional and
 * receive the tap, the layer's visibility and every player and play state change. The cover URL
 * set by the creator serves as a preview or a fallback for the still image.
 */
package com.solneno.ui.activity.productdetail.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solneno.R;
import xyz.doikki.videocontroller.StandardVideoController;
import com.solneno.ui.bean.ProductDetailBean;
import com.solneno.utils.ImgUrlUtil;
import app.util2.ScreenSize;
import com.solneno.utils.ToastUtil;
import com.solneno.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;
import com.solneno.widget.banner.holder.ViewHolder;

public class VideoViewHolder implements ViewHolder<ProductDetailBean.ProductStyleBean.ProductMediaBean> {

    public interface VisibleChangeListener{
        void changeVisibilityState(int state);
    }

    public VideoView videoView;

    public ImageView ivVideoThumb;

    public ImageView ivVideoPause;

    public FrameLayout flLayerThumb;

    public FrameLayout flRootContainer;

    public String coverImageUrl;

    /**
     * Told GONE when a tap starts playback and VISIBLE when the thumbnail layer returns.
     */
    public VisibleChangeListener visibleChangeListener;

    /**
     * Gets each state change before this holder acts on it.
     */
    public VideoView.OnStateChangeListener videoHolderStateChangeListener;

    public View.OnClickListener videoHolderClickListener;

    public void setVisibleChangeListener(VisibleChangeListener listener){
        visibleChangeListener = listener;
    }

    public void setOnStateChangeListener(VideoView.OnStateChangeListener stateChangeListener){
        videoHolderStateChangeListener = stateChangeListener;
    }

    public void setOnClickListener(View.OnClickListener clickListener){
        videoHolderClickListener = clickListener;
    }


    public void setCoverBitmapUrl(String imageUrl){
        coverImageUrl = imageUrl;
    }

    @Override
    public void onBind(View itemView, ProductDetailBean.ProductStyleBean.ProductMediaBean data, int position) {
        // A null item returns before any view is looked up, so the fields keep their earlier
        // values.
        if (data == null) return;
        videoView = itemView.findViewById(R.id.video_product_detail);
        ivVideoThumb = itemView.findViewById(R.id.ivVideoThumb);
        ivVideoPause = itemView.findViewById(R.id.ivVideoPause);
        flLayerThumb = itemView.findViewById(R.id.flLayerThumb);
        flRootContainer = itemView.findViewById(R.id.flRootContainer);
        // Any item whose type is not VIDEO passes an empty URL to the player.
        String source = "";
        if (data.type.equals("VIDEO")) {
            source = data.videoUrl;
        }

        videoView.setUrl(source);
        // The container and the thumbnail share the same 375:500 box, so a 720px-wide screen gives
        // 720*500/375 = 960px of height.
        flRootContainer.getLayoutParams().width = ScreenSize.getScreenWidth(itemView.getContext());
        flRootContainer.getLayoutParams().height = (ScreenSize.getScreenWidth(itemView.getContext())*(500))/375;
        ivVideoThumb.getLayoutParams().width = ScreenSize.getScreenWidth(itemView.getContext());
        ivVideoThumb.getLayoutParams().height = (ScreenSize.getScreenWidth(itemView.getContext())*(500))/375;
        ivVideoThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);

        int width = ScreenSize.getScreenWidth(itemView.getContext());

        // Thumbnail choice runs in this order: the item image at screen width with the cover as a
        // preview, then the item image alone, then the cover alone, then the bundled placeholder.
        if(!TextUtils.isEmpty(data.imgUrl)){
            if(!TextUtils.isEmpty(coverImageUrl)){
                Glide.with(itemView.getContext()).load(ImgUrlUtil.addSuffix(data.imgUrl, width))
                        .dontAnimate()
                        .thumbnail(Glide.with(itemView.getContext()).load(coverImageUrl))
                        .into(ivVideoThumb);
            }else{
                Glide.with(itemView.getContext()).load(data.imgUrl)
                        .dontAnimate()
                        .into(ivVideoThumb);
            }
        }else{
            if(!TextUtils.isEmpty(coverImageUrl)){
                Glide.with(itemView.getContext()).load(coverImageUrl)
                       .dontAnimate()
                        .into(ivVideoThumb);
            }else{
                Glide.with(itemView.getContext()).load(R.mipmap.image_bg)
                        .into(ivVideoThumb);
            }
        }

        // A new controller is built and attached on every bind.
        StandardVideoController controller = new StandardVideoController(itemView.getContext());
        controller.addDefaultControlComponent("", false);
        videoView.setVideoController(controller);

        // The one-element array gives the click listener a variable it can read. Nothing here
        // changes it, so playback always starts muted.
        boolean[] isDefaultMute = {true};
        flLayerThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The player is made visible and the outside click listener runs before the layer
                // hides and playback starts.
                videoView.setVisibility(View.VISIBLE);
                if(videoHolderClickListener!=null){
                    videoHolderClickListener.onClick(view);
                }
                flLayerThumb.setVisibility(View.GONE);
                if(visibleChangeListener != null)
                    visibleChangeListener.changeVisibilityState(View.GONE);
                videoView.start();
                // Mute is applied after start is called, on each tap.
                videoView.setMute(isDefaultMute[0]);
                // A mobile network shows the cellular-data toast, on every tap.
                if(PlayerUtils.NETWORK_MOBILE == PlayerUtils.getNetworkType(itemView.getContext())){
                    ToastUtil.showToast("Please note that you are using cellular data now.");
                }
            }
        });

        videoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {
                // Forwarding happens whether or not an outside listener is set, and only when one
                // is present.
                if(videoHolderStateChangeListener!=null){
                    videoHolderStateChangeListener.onPlayerStateChanged(playerState);
                }
            }

            @Override
            public void onPlayStateChanged(int playState) {
                if(videoHolderStateChangeListener!=null){
                    videoHolderStateChangeListener.onPlayStateChanged(playState);
                }
                // Only play state 5 is handled here; every other state is only forwarded.
                switch (playState) {
                    case 5:
                        flLayerThumb.setVisibility(View.VISIBLE);
                        if(visibleChangeListener != null)
                            visibleChangeListener.changeVisibilityState(View.VISIBLE);
                        // The layer is restored and the listener notified before the player is
                        // released.
                        videoView.release();
                        break;
                }
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.holder_productdetail_video;
    }
}
