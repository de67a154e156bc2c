/*
 * Holds a deferred request: its observable, its observer, and an optional lifecycle owner for
 * replay.
 */
package com.solneno.network.encypt;

import androidx.lifecycle.LifecycleOwner;

import com.solneno.network.result.CiderObserver;

import io.reactivex.rxjava3.core.Observable;

public class EncryptRequest {
    public LifecycleOwner lifecycleOwner;
    public Observable observable;
    public CiderObserver subscriber;
}
