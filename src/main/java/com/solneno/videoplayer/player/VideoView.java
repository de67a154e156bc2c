package com.solneno.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import xyz.doikki.videoplayer.player.BaseVideoView;

/**
 * The app's video view: DKPlayer's VideoView (xyz.doikki.videoplayer) with the few members the app added.
 * The view that shows behind the picture (a blurred cover, say) sits at the bottom of the player
 * container; reset() releases the player and forgets the URL so the view can be bound again.
 */
public class VideoView extends xyz.doikki.videoplayer.player.VideoView {

    /** DKPlayer's state listener, named as the app's callers name it. */
    public interface OnStateChangeListener extends BaseVideoView.OnStateChangeListener {
    }

    private View playerBackgroundView;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The URL last set with setUrl, or null. */
    public String getUrl() {
        return mUrl;
    }

    /** Releases the player and clears the URL and position, so the next setUrl/start begins afresh. */
    public void reset() {
        release();
        mUrl = null;
        mHeaders = null;
        mCurrentPosition = 0;
    }

    /** Shows the given view behind the video picture, in place of any earlier one. */
    public void setPlayerBackgroundView(View view) {
        if (playerBackgroundView != null && playerBackgroundView.getParent() == mPlayerContainer) {
            mPlayerContainer.removeView(playerBackgroundView);
        }
        playerBackgroundView = view;
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mPlayerContainer.addView(view, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
