package store;

import androidx.lifecycle.LifecycleOwner;

import com.solneno.network.result.CiderObserver;

import io.reactivex.rxjava3.core.Observable;

/**
 * A request held back by LocalDataStore until the signing keys are ready: the observable as it
 * would be subscribed, its lifecycle owner (may be null) and its observer.
 */
public class PendingRequest {
    public Observable observable;
    public LifecycleOwner owner;
    public CiderObserver observer;
}
