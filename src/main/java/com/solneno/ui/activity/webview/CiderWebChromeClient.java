/*
 * WebChromeClient that holds at most one full-screen custom view for web video, passes page load
 * progress to an optional ProgressListener, and takes over file chooser requests. inCustomView
 * reports whether a custom view is currently held.
 */
package com.solneno.ui.activity.webview;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class CiderWebChromeClient extends WebChromeClient {
    // 用于播放网页视频
    private View mXCustomView;
    private CustomViewCallback mXCustomViewCallback;
    private ProgressListener progressListener;

    @Override
    public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        // Only one custom view is kept; a second request is refused at once by telling its
        // callback the view is hidden.
        if (mXCustomView != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }
        mXCustomView = view;
        mXCustomViewCallback = customViewCallback;
    }

    @Override
    public void onHideCustomView() {
        if (mXCustomView == null)
            return;
        // The view is hidden and the field cleared before the callback is told, so inCustomView
        // already returns false during that call.
        mXCustomView.setVisibility(View.GONE);
        mXCustomView = null;
        mXCustomViewCallback.onCustomViewHidden();
    }

    public boolean inCustomView() {
        return mXCustomView != null;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress runs from 0 to 100 under the WebChromeClient contract; with no listener set,
        // only the superclass sees it.
        if (progressListener != null) {
            progressListener.process(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (!TextUtils.isEmpty(title)) {

        }
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }


    public interface ProgressListener {
        void process(int progress);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning true tells the WebView that this client handles the chooser request.
        return true;
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {

    }
}
