/*
 * Routes Rx network calls to a CiderObserver. Each call passes a request gate, and calls made with
 * a LifecycleOwner also get a connectivity check first. The call is then subscribed on the IO
 * scheduler, with results delivered on the Android main thread. The subscribeBy entries take an
 * API key and ask AllowedApis whether it is a special path that skips the gate. Each entry uses
 * one of three shapes: extractData unwraps the data, extractMessage unwraps the message, and the
 * raw shape passes the stream through. combineResults zips two unwrapped streams. With an owner,
 * the stream ends at ON_DESTROY. Any response code other than 100 becomes an ErrorCodeException,
 * and some codes first change the session or the local store.
 */
package com.solneno.network;

import com.solneno.R;
import android.annotation.SuppressLint;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.solneno.core.AllowedApis;
import com.solneno.core.CiderApplication;
import com.solneno.i18n.TranslationManager;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ErrorCodeException;
import com.solneno.network.result.NoNetworkException;
import com.solneno.network.result.ResultCombin;
import com.solneno.network.result.ResultEntity;
import com.solneno.network.result.ResultEntityImpl;
import com.solneno.network.result.ResultException;
import com.trello.lifecycle4.android.lifecycle.AndroidLifecycle;

import io.reactivex.rxjava3.schedulers.Schedulers;

import store.LocalDataStore;
import store.PendingRequest;
import app.util.SafeValues;
import app.util2.AppUtils;
import app.util2.Logger2;
import app.util2.SessionManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;

public class RequestHelper {

    /**
     * Packs the three arguments into a PendingRequest and returns true when
     * LocalDataStore.isRequestAllowed refuses it. The observable, owner and observer are handed
     * over with it, so what happens to a refused request is up to LocalDataStore.
     */
    public static boolean isRequestBlocked(Observable observable, LifecycleOwner owner, CiderObserver observer) {
        PendingRequest dataObserver = new PendingRequest();
        dataObserver.observable = observable;
        dataObserver.owner = owner;
        dataObserver.observer = observer;
        return !LocalDataStore.getInstance().isRequestAllowed(dataObserver);
    }
    /**
     * Shortcut for a raw stream that is not a special path, so the gate always applies.
     */
    public static void subscribeWithLifecycle(Observable observable, LifecycleOwner owner, CiderObserver observer) {
        sendRequest(false, observable, owner, observer);
    }
    /**
     * Same, without lifecycle binding. This path skips the connectivity check.
     */
    public static void subscribe2(Observable observable, CiderObserver observer) {
        sendRequestWithoutLifecycle(false, observable, observer);
    }
    @SuppressLint("CheckResult")
    public static void sendRequest(boolean isSpecialPath, Observable observable, LifecycleOwner owner, CiderObserver observer) {
        // 网络是否可用
        if (!AppUtils.isNetworkConnected(CiderApplication.getApplicationInstance())) {
            // The text is looked up under the translation key, with the string resource passed as
            // the second source. The HTTPStatus.NO_NETWORK status is appended in brackets to the
            // exception message.
            String errMsg = TranslationManager.getTranslationOrResource("base.service.somethingWrong", R.string.ext_base_service_something_wrong);
            // Reports through onNoNetworkError and returns before subscribing, so the request
            // never starts and the gate is not asked.
            observer.onNoNetworkError(new ResultException(new NoNetworkException(errMsg + "(" + HTTPStatus.NO_NETWORK.getStatus() + ")"), HTTPStatus.NO_NETWORK.getStatus(), errMsg));
            return;
        }
        // 判断请求是否被拦截
        if (!isSpecialPath && isRequestBlocked(observable, owner, observer)) {
            return;
        }

        // A null owner cannot be bound to a lifecycle, so the request runs unbound, having already
        // passed the connectivity check here.
        if (owner == null) {
            sendRequestWithoutLifecycle(isSpecialPath, observable, observer);
            return;
        }

        // The request runs on the IO scheduler and the observer is called on the main thread. The
        // binding ends the stream when owner reaches ON_DESTROY, so no callbacks arrive after the
        // owner is destroyed.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(AndroidLifecycle.createLifecycleProvider(owner).bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .subscribe(observer);
    }
    /**
     * No connectivity check is made here. With no owner to bind to, the subscription lasts until
     * the stream terminates or the observer disposes of it.
     */
    public static void sendRequestWithoutLifecycle(boolean isSpecialPath, Observable observable, CiderObserver observer) {
        // 判断请求是否被拦截
        if (!isSpecialPath && isRequestBlocked(observable, null, observer)) {
            return;
        }

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
    /**
     * isPathAllowed turns the key into the special-path flag. The flag bypasses the gate but not
     * the connectivity check.
     */
    public static void subscribeByKey(String key, Observable observable, LifecycleOwner owner, CiderObserver observer) {
        boolean isSpecialPath = AllowedApis.isPathAllowed(key);
        subscribeMessage(isSpecialPath, observable, owner, observer);
    }
    /**
     * Unwraps each response to its message before routing by owner.
     */
    public static void subscribeMessage(boolean isSpecialPath, Observable observable, LifecycleOwner owner, CiderObserver observer) {
        if (owner == null) {
            sendRequestWithoutLifecycle(isSpecialPath, extractMessage(observable), observer);
        } else {
            sendRequest(isSpecialPath, extractMessage(observable), owner, observer);
        }
    }
    public static void subscribeByKeyNullable(String key, Observable observable, @Nullable LifecycleOwner owner, CiderObserver observer) {
        boolean isSpecialPath = AllowedApis.isPathAllowed(key);
        subscribeData(isSpecialPath, observable, owner, observer);
    }
    public static void subscribeData(boolean isSpecialPath, Observable observable, @Nullable LifecycleOwner owner, CiderObserver observer) {
        if (owner == null) {
            sendRequestWithoutLifecycle(isSpecialPath, extractData(observable), observer);
        } else {
            sendRequest(isSpecialPath, extractData(observable), owner, observer);
        }
    }
    public static void subscribeByKeyOptional(String key, Observable observable, @Nullable LifecycleOwner owner, CiderObserver observer) {
        boolean isSpecialPath = AllowedApis.isPathAllowed(key);
        subscribeRaw(isSpecialPath, observable, owner, observer);
    }
    /**
     * Passes the stream through untouched, so the observer receives the whole response entity and
     * must handle its codes itself.
     */
    public static void subscribeRaw(boolean isSpecialPath, Observable observable, @Nullable LifecycleOwner owner, CiderObserver observer) {
        if (owner == null) {
            sendRequestWithoutLifecycle(isSpecialPath, observable, observer);
        } else {
            sendRequest(isSpecialPath, observable, owner, observer);
        }
    }
    /**
     * The single flag from arePathsAllowed governs the gate for the combined stream.
     */
    public static void subscribeByTwoKeys(String firstKey, String secondKey, Observable firstObservable, Observable secondObservable, LifecycleOwner owner, CiderObserver observer) {
        boolean isSpecialPath = AllowedApis.arePathsAllowed(firstKey, secondKey);
        subscribeCombined(isSpecialPath, firstObservable, secondObservable, owner, observer);
    }
    /**
     * Both streams are unwrapped before zipping, so an error code in either one fails the pair.
     */
    public static void subscribeCombined(boolean isSpecialPath, Observable firstObservable, Observable secondObservable, LifecycleOwner owner, CiderObserver observer) {
        if (owner == null) {
            sendRequestWithoutLifecycle(isSpecialPath, combineResults(extractData(firstObservable), extractData(secondObservable)), observer);
        } else {
            sendRequest(isSpecialPath, combineResults(extractData(firstObservable), extractData(secondObservable)), owner, observer);
        }
    }

    /**
     * Maps each ResultEntityImpl to its data field when the code is 100 and throws
     * ErrorCodeException with msg and code otherwise. A throw inside map reaches the observer's
     * onError.
     */
    public static Observable extractData(Observable observable) {
        return observable.map(new Function<ResultEntityImpl<?>, Object>() {
            @Override
            public Object apply(ResultEntityImpl<?> resultEntity) throws Throwable {

                // longOrZero turns the code into a long first. A code of 0 matches no branch below
                // and just throws.
                long code = SafeValues.longOrZero(resultEntity.code);
                Logger2.logLocation("请求结果: " + "msg:" + resultEntity.msg + "code:" + code);

                // code 为 100 时返回数据，其余 code 处理后抛出异常
                if (code == 100L) {
                    return resultEntity.data;
                }
                // Codes 10000, 1080302103 and 1080302104 skip every side effect and only throw.
                // Any other code runs at most one of the branches below, tested in order.
                if (code != 10000L && code != 1080302103L && code != 1080302104L) {
                    // These branches run before the throw, so session and store changes happen
                    // before the observer sees the error.
                    if (code == 10001L) {
                        SessionManager.resetAndRestart();
                    } else if (code == 10002L || (code >= 1080301105L && code <= 1080301109L)) {
                        // For example, 1080301107 lies inside 1080301105 to 1080301109 and clears
                        // the session, just as 10002 does.
                        SessionManager.clearSession();
                    } else if (code == 115111L || code == 1080201110L) {
                        LocalDataStore.getInstance().invalidate();
                    } else if (code == 115112L || code == 1080202101L) {
                        LocalDataStore.getInstance().refresh();
                    } else if (code != 115118L && code != 1080101102L && code != 1080101103L && code != 105222L
                            && code != 105223L && 1080200000L < code && code < 1080300000L) {
                        // Catch-all for codes strictly between 1080200000 and 1080300000 that are
                        // not matched above and not excluded. For example, 1080250000 invalidates
                        // the store, while 1080201110 was already handled by an earlier branch.
                        LocalDataStore.getInstance().invalidate();
                    }
                }

                throw new ErrorCodeException(resultEntity.msg, code);
            }
        });
    }
    /**
     * Uses the same code table as extractData, so any change to the table must be made in both. A
     * code of 100 yields msg, or an empty string when msg is null, instead of data.
     */
    public static Observable extractMessage(Observable observable) {
        return observable.map(new Function<ResultEntity, String>() {
            @Override
            public String apply(ResultEntity resultEntity) throws Throwable {

                long code = SafeValues.longOrZero(resultEntity.code);
                Logger2.logLocation("请求结果: " + "msg:" + resultEntity.msg + "code:" + code);

                // code 为 100 时返回 msg，其余 code 处理后抛出异常
                if (code == 100L) {
                    return resultEntity.msg != null ? resultEntity.msg : "";
                }
                if (code != 10000L && code != 1080302103L && code != 1080302104L) {
                    if (code == 10001L) {
                        SessionManager.resetAndRestart();
                    } else if (code == 10002L || (code >= 1080301105L && code <= 1080301109L)) {
                        SessionManager.clearSession();
                    } else if (code == 115111L || code == 1080201110L) {
                        LocalDataStore.getInstance().invalidate();
                    } else if (code == 115112L || code == 1080202101L) {
                        LocalDataStore.getInstance().refresh();
                    } else if (code != 115118L && code != 1080101102L && code != 1080101103L && code != 105222L
                            && code != 105223L && 1080200000L < code && code < 1080300000L) {
                        LocalDataStore.getInstance().invalidate();
                    }
                }

                throw new ErrorCodeException(resultEntity.msg, code);
            }
        });
    }
    /**
     * Pairs the two outputs into ResultCombin(firstValue, secondValue), with the first input's
     * value first.
     */
    public static Observable combineResults(Observable first, Observable second) {
        // zipWith waits for one item from each side before emitting. An error from either side
        // ends the combined stream, and the stream ends once either side completes.
        return first.zipWith(second, new BiFunction<Object, Object, ResultCombin>() {
            @Override
            public ResultCombin apply(Object firstValue, Object secondValue) throws Throwable {
                return new ResultCombin(firstValue, secondValue);
            }
        });
    }
}
