/*
 * Adds an optional loading dialog around CiderObserver's callbacks: onSubscribe opens it after the
 * parent has handled the subscription, and onComplete and onError close it before passing on to
 * the parent. The dialog belongs to this subscriber alone and the field is dropped once closed.
 */
package com.solneno.network.result;

import android.app.Activity;
import android.content.Context;

import com.solneno.widget.LoadingDialog;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * A CiderObserver created with the caller's context. With showLoading, a loading dialog is shown
 * over that activity from subscription until the request completes or fails.
 */
public abstract class ResultSubscriber<T> extends CiderObserver<T> {

    protected Context context;
    private final boolean showLoading;
    private LoadingDialog loadingDialog;

    public ResultSubscriber() {
        this(null, false);
    }

    public ResultSubscriber(Context context) {
        this(context, false);
    }

    public ResultSubscriber(Context context, boolean showLoading) {
        this.context = context;
        this.showLoading = showLoading;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        // Only a live activity can host the dialog; a null or non-activity context, or a finishing
        // activity, lets the request run with no dialog.
        if (showLoading && context instanceof Activity && !((Activity) context).isFinishing()) {
            loadingDialog = new LoadingDialog.Builder(context).create(true);
            loadingDialog.show();
        }
    }

    @Override
    public void onComplete() {
        dismissLoading();
        super.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        super.onError(e);
    }

    /**
     * Shared by both end paths; nulling the field makes a second call do nothing, and a dialog no
     * longer showing is not dismissed again.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
