/*
 * Shows a web view taken from WebViewPool inside a full-width dialog anchored to the bottom of the
 * screen. onCreate closes the activity when web views are unsupported, when the routed arguments
 * are missing, or when the pool has no view for them; only after that is the close button wired
 * up. The pooled view's pause and resume follow the activity, and it is detached from its
 * container on destroy.
 */
package com.solneno.ui.activity.webview

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.R
import com.solneno.base.BaseDialogActivity
import com.solneno.databinding.AcDialogWebviewBinding
import com.solneno.ui.jsbridge.BridgeWebView
import app.util2.ToastUtils
import app.util2.WebViewPool

@Route(path = "/cider/webview_dialog")
class WebviewDialogActivity : BaseDialogActivity<AcDialogWebviewBinding>() {

    @Autowired(name = "original_url")
    lateinit var originalUrl: String

    @JvmField
    @Autowired(name = "request_method")
    var requestMethod: String? = null

    @JvmField
    @Autowired(name = "post_data_string")
    var postDataString: String? = null

    @Autowired(name = "bind_activity_hashcode")
    lateinit var bindActivityHashcode: String

    var webView: BridgeWebView? = null

    override fun initBinding(layoutInflater: LayoutInflater): AcDialogWebviewBinding {
        return AcDialogWebviewBinding.inflate(layoutInflater)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!WebViewPool.webViewSupported) {
            ToastUtils.showShortToast("Please check if the switch to enable webview is supported，or install webview")
            finish()
            return
        }
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)

        // Both lateinit arguments must have been injected and the URL must be non-empty, otherwise
        // the activity closes before any pool lookup.
        if (!this::originalUrl.isInitialized || originalUrl.isNullOrEmpty() || !this::bindActivityHashcode.isInitialized) {
            finish()
            return
        }
        initView()
        if (webView == null) {
            finish()
            return
        }
        setupListeners()
    }

    private fun setupListeners() {
        binding.closeView.setOnClickListener { finish() }
    }

    private fun initView() {
        // The pool key joins the two arguments with a slash, e.g. hashcode "12345" and URL "page"
        // give "12345/page"; only a preloaded view is used, none is created here.
        val preloaded = WebViewPool.getInstance().getPreloaded(bindActivityHashcode + "/" + originalUrl)
        webView = preloaded
        if (preloaded == null) {
            return
        }
        onWebViewReady(preloaded)
        binding.webViewContainer.addView(webView)
    }

    /**
     * Empty hook called with the pooled view before it is added to the container.
     */
    fun onWebViewReady(bridgeWebView: BridgeWebView) {}

    public override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A view can have only one parent, so the pooled view is removed from its container here.
        webView?.let {
            (it.parent as ViewGroup).removeView(webView)
        }
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    companion object
}
