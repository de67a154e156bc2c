/*
 * A bottom sheet shows a web page inside a BridgeWebView taken from WebViewPool, sized to 95% of
 * the screen height. Everything is wired in the constructor. The pooled view is placed in the
 * layout's container, and a progress listener drives the progress bar. When the context is an
 * Activity, a "jumpNative" handler is registered; a FailHandler is the default. The URL, passed
 * through RouterHelper.buildWebUrl, is then loaded. If the pool yields no view, a toast is shown
 * and nothing is loaded, but the sheet still opens with its close button.
 */
package com.solneno.ui.activity.order.pay;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.solneno.R;
import com.solneno.ui.jsbridge.BridgeWebView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.route.RouterHelper;

import app.util2.ScreenSize;
import app.util2.ToastUtils;
import app.util2.WebViewPool;

import bridge.FailHandler;
import bridge.NavigationHandler;

import com.solneno.ui.activity.webview.CiderWebChromeClient;

public class WebviewWithNormalJsbridgeDialog extends BottomSheetDialog {
    public View contentView;
    public Context context;

    public WebviewWithNormalJsbridgeDialog(Context context, String url) {
        super(context, R.style.BottomSheetDialogStyle);
        this.context = context;

        contentView = LayoutInflater.from(context).inflate(R.layout.layout_webview_dialog, null);

        FrameLayout webviewContainer = (FrameLayout) contentView.findViewById(R.id.frame_layout);
        final ProgressBar progressBar = (ProgressBar) contentView.findViewById(R.id.progress);

        final ImageView closebtn = (ImageView) contentView.findViewById(R.id.close_btn);

        // May return null when no WebView can be created; every later use of webView checks for
        // that.
        BridgeWebView webView = WebViewPool.getInstance().obtainWebView(context);

        // Empties the container first so that only the pooled view sits in it.
        webviewContainer.removeAllViews();
        if (null != webView) {
            webviewContainer.addView(webView);
        } else {
            ToastUtils.showShortToast("Please check if the switch to enable webview is supported，or install webview");
        }
        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        progressBar.setMax(100);

        CiderWebChromeClient webViewCient = new CiderWebChromeClient();
        webViewCient.setProgressListener(new CiderWebChromeClient.ProgressListener() {
            @Override
            public void process(int progress) {
                // Once progress reaches 100 the bar is hidden and is not shown again for later
                // loads in the same dialog.
                if (progress >= 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setProgress(progress);
                }
            }
        });

        // NavigationHandler needs an Activity, so a plain Context gets no "jumpNative" handler.
        if (null != webView && null != context && context instanceof Activity) {
            webView.registerHandler("jumpNative", new NavigationHandler((Activity) context));
        }
        if (null != webView) {
            webView.setDefaultHandler(new FailHandler());
            webView.setWebChromeClient(webViewCient);
            webView.loadUrl(RouterHelper.buildWebUrl(url));
        }

        // contentView has no layout params until setContentView attaches it, and
        // applyBottomSheetSize depends on them.
        setContentView(contentView);
        applyBottomSheetSize();
    }

    /**
     * 设置BottomSheet高度为屏幕高度的95%
     */
    private void applyBottomSheetSize() {
        if (null != getWindow()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        BottomSheetDialog dialog = (BottomSheetDialog) this;
        View bottomSheet = dialog.getDelegate().findViewById(
                com.google.android.material.R.id.design_bottom_sheet
        );
        if (null != bottomSheet) {
            bottomSheet.setBackgroundColor(getContext().getResources().getColor(R.color.color_bg));
        }

        int screenHeight = ScreenSize.getScreenHeight(context);
        // A 2000 px screen gives a 1900 px sheet; the same height goes to the window and to the
        // content view.
        int bottomSheetHeight = (int) (screenHeight * 0.95);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, bottomSheetHeight);

        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = bottomSheetHeight;
        contentView.setLayoutParams(layoutParams);
    }


}
