package com.solneno.network.result;

import android.content.Context;

/**
 * A CiderObserver that may be created with the caller's context (kept for subclasses); results and
 * errors reach onNext and onCustomError as in CiderObserver.
 */
public abstract class ResultSubscriber<T> extends CiderObserver<T> {

    protected Context context;

    public ResultSubscriber() {
    }

    public ResultSubscriber(Context context) {
        this.context = context;
    }
}
