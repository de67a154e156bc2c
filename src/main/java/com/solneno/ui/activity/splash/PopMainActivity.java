/*
 * Shows a full-screen promotion described by noticeBean, with a five-second countdown. It is an
 * image, or a muted cached video when showUrl ends in "mp4". A handler made in the constructor
 * ticks once a second through countdownCallback, and at zero it opens the main screen. For a
 * video, navigation waits for both the countdown and playback to end. Tapping the media opens
 * noticeBean.linkUrl through UrlRouter, the skip container goes straight to main, and both paths
 * cancel the countdown first.
 */
package com.solneno.ui.activity.splash;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solneno.base.BaseBindingActivity;
import com.solneno.base.SessionState;
import com.solneno.core.CiderApplication;
import com.solneno.databinding.AcPopmainBinding;
import com.solneno.manager.TrackingFacade;
import com.solneno.ui.bean.NoticeBean;
import com.solneno.ui.bean.OperationInfo;
import com.solneno.videoplayer.player.VideoView;
import com.gyf.immersionbar.ImmersionBar;

import com.alibaba.android.arouter.launcher.ARouter;

import app.router.UrlRouter;
import app.util.ImageLoader2;
import app.util2.ImageUrlUtils;
import app.util2.ScreenSize;
import app.util2.VideoDownloader;
import app.comments.FinishSelfEvent;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/cider/popMain")
public class PopMainActivity extends BaseBindingActivity<AcPopmainBinding> {

    @Autowired(name = "noticeBean")
    public NoticeBean noticeBean;
    @Autowired(name = "popType")
    public int popType;

    /**
     * Each tick decrements before checking, so 5 shows 4s down to 1s and navigates on the fifth
     * tick, about five seconds after initView.
     */
    public int countdownSeconds = 5;

    public final int baseCount = 1;
    /**
     * Created in the constructor, so it exists before onCreate. It also posts the deferred finish
     * after a link opens, and is set to null in onDestroy.
     */
    public Handler countdownHandler;
    public boolean isVideo = false;
    /**
     * Set once play state 5 is reported. For a video, navigation needs both this flag and a zero
     * countdown.
     */
    public boolean videoFinished = false;

    private void initView() {
        if (noticeBean.showUrl.endsWith("mp4")) {
            isVideo = true;
        }
        getBinding().titleText.setText(countdownSeconds + "s");
        getBinding().container.setVisibility(popType == 1 ? View.GONE : View.VISIBLE);
        if (isVideo)
            showVideo();
        else
            showImage();
        getBinding().container.setOnClickListener(this::onSkipClicked);
        // The first tick comes after one second. countdownCallback schedules each later tick
        // itself, so removing the handler's messages stops the chain.
        countdownHandler.sendEmptyMessageDelayed(1, 1000);
        if (!TextUtils.isEmpty(noticeBean.showUrl)) {
            TrackingFacade.getInstance().trackOperationCard(noticeBean.linkUrl,
                    "start_page",
                    "0",
                    "start_page",
                    noticeBean.content, noticeBean.showUrl, String.valueOf(SessionState.getInstance().lastUpdateTime));
        }
    }

    public final void showVideo() {
        // Plays the locally cached file, not showUrl. With nothing cached, it goes straight to the
        // main screen.
        String videoPath = VideoDownloader.getCachedVideoPath(this);
        if (TextUtils.isEmpty(videoPath)) {
            navigateToMain();
            return;
        }

        getBinding().videoView.setVisibility(View.VISIBLE);
        getBinding().videoView.setUrl(videoPath);
        getBinding().videoView.setMute(true);
        getBinding().videoView.setScreenScaleType(5);
        getBinding().videoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayerStateChanged(int playerState) {

            }

            @Override
            public void onPlayStateChanged(int playState) {
                // Whichever comes second, video end or countdown end, triggers navigation: here if
                // the countdown is already zero, otherwise in countdownCallback.
                if (playState == 5) {
                    videoFinished = true;
                    if (countdownSeconds == 0)
                        navigateToMain();
                }
            }
        });
        getBinding().videoView.setOnClickListener(this::onVideoClicked);
    }

    public final void onVideoClicked(View v) {
        openLinkAndFinish();
    }

    /**
     * With no link, this behaves like skip.
     */
    public final void openLinkAndFinish() {
        if (TextUtils.isEmpty(noticeBean.linkUrl)) {
            cancelCountdown();
            navigateToMain();
            return;
        }
        OperationInfo info = new OperationInfo("start_page_start_page", noticeBean.linkUrl, "start_page", "0",
                "start_page", "", "", noticeBean.showUrl);

        info.listSource = "start_page-" + noticeBean.showUrl + ";other;0";
        String url;
        if (noticeBean.linkUrl.contains("?")) {
            url = noticeBean.linkUrl + "&backToMain=1";
        } else {
            url = noticeBean.linkUrl + "?backToMain=1";
        }
        UrlRouter router = UrlRouter.getInstance();
        // If the router does not accept the URL, the countdown keeps running and the page later
        // goes to main as usual.
        if (router.isRouterUrl(url)) {
            router.notifyListeners(mActivity, url, info);
            TrackingFacade.getInstance().reportRecommendClick(noticeBean.linkUrl,
                    "start_page",
                    "0",
                    "start_page",
                    "",
                    noticeBean.showUrl);
            cancelCountdown();
            // Defers finish by 100 ms on the same handler. cancelCountdown already cleared it, so
            // this runnable is the only thing queued.
            countdownHandler.postDelayed(() -> finish(), 100);
        }
    }

    public final void onSkipClicked(View v) {
        cancelCountdown();
        navigateToMain();
    }

    public final void onImageClicked(View v) {
        openLinkAndFinish();
    }

    public final void showImage() {
        getBinding().closeImage.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(noticeBean.showUrl)) {
            String url = ImageUrlUtils.appendWidthRangeUrl(noticeBean.showUrl, ScreenSize.getScreenWidth(CiderApplication.getAppContext()));
            ImageLoader2.loadWithStrategy(getBinding().closeImage, this, url, DiskCacheStrategy.ALL);
        }
        getBinding().closeImage.setOnClickListener(this::onImageClicked);
    }

    /**
     * The body is empty, so this back hook does nothing here. The user leaves through skip, the
     * link or the countdown.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPress() {

    }

    @Override
    public boolean isAutonomousLayout() {
        return true;
    }

    @Override
    public void performTranslucent() {
        ImmersionBar.with(this)
                .transparentBar()
                .init();
    }

    @NonNull
    @Override
    public AcPopmainBinding initBinding(@androidx.annotation.NonNull LayoutInflater inflater) {
        return AcPopmainBinding.inflate(inflater);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transition is set before the check below, so it also applies when the activity
        // closes at once.
        overridePendingTransition(com.solneno.R.anim.pop_main_activity_enter_0042, com.solneno.R.anim.pop_main_activity_exit_0044);
        // Without a notice or a media URL there is nothing to show, so the activity closes without
        // opening main.
        if (noticeBean == null || TextUtils.isEmpty(noticeBean.showUrl)) {
            finish();
            return;
        }
        initView();
    }

    private Handler.Callback countdownCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(@androidx.annotation.NonNull Message msg) {
            // From 1 the count reaches 0, hides the label and, for an image, navigates at once.
            countdownSeconds--;
            if (countdownSeconds > 0) {
                getBinding().titleText.setText(countdownSeconds + "s");
                countdownHandler.sendEmptyMessageDelayed(1, 1000);
            } else {
                getBinding().titleText.setVisibility(View.GONE);
                if (isVideo) {
                    if (videoFinished) {
                        navigateToMain();
                    }
                } else {
                    navigateToMain();
                }
            }
            return false;
        }
    };

    /**
     * Finishes only on arrival, so this screen stays visible until the main screen is in place.
     */
    private void navigateToMain() {
        ARouter.getInstance().build("/cider/main").withTransition(com.solneno.R.anim.pop_main_activity_enter_0043, com.solneno.R.anim.pop_main_activity_exit_0045)
                .navigation(PopMainActivity.this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        finish();
                    }
                });
    }

    /**
     * A FinishSelfEvent delivered on the main thread also sends this screen to main.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishSelf(FinishSelfEvent event) {
        navigateToMain();
    }

    public final void cancelCountdown() {
        if (countdownHandler != null)
            countdownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getBinding().videoView.isPlaying()) {
            getBinding().videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts playback after onPause paused it. This also runs on the first resume.
        if (!getBinding().videoView.isPlaying()) {
            getBinding().videoView.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getBinding().videoView.release();
        // Drops any pending tick or deferred finish so neither one runs after destruction.
        countdownHandler.removeCallbacksAndMessages(null);
        countdownHandler = null;
    }

    /**
     * countdownCallback is a field initializer, which runs before the constructor body, so the
     * callback is non-null here.
     */
    public PopMainActivity() {
        countdownHandler = new Handler(countdownCallback);
    }
}
