/*
 * Provides an open base class of empty callbacks that mirror WebViewClient and WebChromeClient
 * hooks, each receiving the KlarnaStandaloneWebView in place of a plain WebView. A subclass
 * overrides only the hooks it cares about, and every hook it leaves alone does nothing. The
 * platform's two error callbacks appear here as onReceivedError, with an int code and a failing
 * URL, and onReceivedResourceError, with a request and a WebResourceError. The two
 * shouldOverrideUrlLoading forms appear as shouldOverrideUrl and shouldOverrideRequest. The three
 * Boolean hooks default to false.
 */
package com.klarna.mobile.sdk.api.standalonewebview

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.PermissionRequest
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse

/**
 * [WebViewClient] for [KlarnaStandaloneWebView]
 */
open class KlarnaStandaloneWebViewClient {

    /**
     * [WebViewClient.onVisitedHistoryUpdated]
     */
    open fun onVisitedHistoryUpdated(view: KlarnaStandaloneWebView?, url: String?, isReload: Boolean) {
    }

    /**
     * [WebViewClient.onPageFinished]
     */
    open fun onPageFinished(view: KlarnaStandaloneWebView?, url: String?) {
    }

    /**
     * [WebViewClient.onPageStarted]
     */
    open fun onPageStarted(view: KlarnaStandaloneWebView?, url: String?, favicon: Bitmap?) {
    }

    /**
     * [WebViewClient.onRenderProcessGone]
     */
    open fun onRenderProcessGone(view: KlarnaStandaloneWebView?, detail: RenderProcessGoneDetail?) {
    }

    /**
     * [WebViewClient.onReceivedError]
     */
    open fun onReceivedError(view: KlarnaStandaloneWebView?, errorCode: Int, description: String?, failingUrl: String?) {
    }

    /**
     * [WebViewClient.onReceivedError]
     */
    open fun onReceivedResourceError(view: KlarnaStandaloneWebView?, request: WebResourceRequest?, error: WebResourceError?) {
    }

    /**
     * [WebViewClient.onReceivedHttpError]
     */
    open fun onReceivedHttpError(view: KlarnaStandaloneWebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
    }

    /**
     * [WebViewClient.onReceivedSslError]
     */
    open fun onReceivedSslError(view: KlarnaStandaloneWebView?, handler: SslErrorHandler?, error: SslError?) {
    }

    /**
     * [WebChromeClient.onPermissionRequest]
     */
    open fun onPermissionRequest(view: KlarnaStandaloneWebView?, request: PermissionRequest?) {
    }

    /**
     * [WebChromeClient.onPermissionRequestCanceled]
     */
    open fun onPermissionRequestCanceled(view: KlarnaStandaloneWebView?, request: PermissionRequest?) {
    }

    /**
     * [WebChromeClient.onProgressChanged]
     */
    open fun onProgressChanged(view: KlarnaStandaloneWebView?, newProgress: Int) {
    }

    /**
     * [WebChromeClient.onShowFileChooser]
     */
    open fun onShowFileChooser(
        view: KlarnaStandaloneWebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        // On the platform, returning true means filePathCallback will be invoked later, so an
        // override that returns true must eventually deliver a value through it, even null to
        // cancel.
        return false
    }

    /**
     * [WebViewClient.shouldOverrideUrlLoading]
     */
    open fun shouldOverrideUrl(view: KlarnaStandaloneWebView?, url: String?): Boolean {
        // False follows the platform convention of letting the web view load the URL itself; this
        // form receives only the URL string.
        return false
    }

    /**
     * [WebViewClient.shouldOverrideUrlLoading]
     */
    open fun shouldOverrideRequest(view: KlarnaStandaloneWebView?, request: WebResourceRequest?): Boolean {
        // This is the request-based form, so an override can inspect the request as well as its
        // URL; false again leaves loading to the web view.
        return false
    }
}
