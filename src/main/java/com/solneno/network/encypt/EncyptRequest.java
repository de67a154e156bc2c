/*
 * Holds a queued request: its observable, subscriber and optional lifecycle owner, for replay
 * later.
 */
package com.solneno.network.encypt;

import androidx.lifecycle.LifecycleOwner;

import com.solneno.network.result.CiderObserver;

import io.reactivex.rxjava3.core.Observable;

public class EncyptRequest {
    public Observable observable;
    public CiderObserver subscriber;
    public LifecycleOwner lifecycleOwner;
}
