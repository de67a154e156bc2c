/*
 * Turns request streams into callbacks on a CiderObserver, checking each server response code
 * along the way. Each public entry point first picks a mapper. observableMapOne yields the data
 * field, observableMapTwo yields msg, observableMapThree yields one string from data, and the
 * NoMap variants pass the stream through unchanged. The chosen stream then goes to a common
 * overload. There it may be held back by EncryptManager, unless the caller marked the API as
 * allowlisted through AllowsApiManager. Otherwise it is subscribed on the io scheduler and
 * observed on the Android main thread. Only the overloads that take a LifecycleOwner check for a
 * network first, and they bind the subscription to ON_DESTROY when an owner is given.
 */
package com.solneno.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import cider.lib.utils.CommonUtils;

import com.solneno.core.AllowsApiManager;
import com.solneno.core.CiderApplication;
import com.solneno.i18n.TranslationManager;
import com.solneno.network.encypt.EncryptManager;
import com.solneno.network.encypt.EncryptRequest;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ErrorCodeException;
import com.solneno.network.result.NoNetworkException;
import com.solneno.network.result.ResultCombin;
import com.solneno.network.result.ResultEntity;
import com.solneno.network.result.ResultEntityImpl;
import com.solneno.network.result.ResultException;
import app.util2.Logger2;
import com.solneno.utils.LoginUtil;
import app.util2.AppUtils;
import com.google.gson.JsonObject;
import com.trello.lifecycle4.android.lifecycle.AndroidLifecycle;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：处理请求结果
 */
public class DataObservableKt {

    /**
     * Both streams are mapped by observableMapOne before zipping, so the observer gets a
     * ResultCombin only when both responses carry code 100. A failing code in either stream ends
     * the zip with that stream's ErrorCodeException.
     */
    public static void commonLifecycleZipImpl(boolean isAllowsApi, @NonNull Observable<? extends ResultEntityImpl<?>> res1,
                                              @NonNull Observable<? extends ResultEntityImpl<?>> res2, @Nullable LifecycleOwner lifecycleOwner,
                                              CiderObserver observer) {
        if (lifecycleOwner == null) {
            common(isAllowsApi, observableZipWith(observableMapOne(res1), observableMapOne(res2)), observer);
        } else {
            common(isAllowsApi, observableZipWith(observableMapOne(res1), observableMapOne(res2)), lifecycleOwner, observer);
        }
    }

    /**
     * Passing false means the request always goes through checkEncrypt before it is subscribed.
     */
    public static void commonLifecycleZipImpl(@NonNull Observable<? extends ResultEntityImpl<?>> res1,
                                              @NonNull Observable<? extends ResultEntityImpl<?>> res2, @Nullable LifecycleOwner lifecycleOwner,
                                              CiderObserver observer) {
        commonLifecycleZipImpl(false, res1, res2, lifecycleOwner, observer);
    }

    /**
     * The allowlist lookup here uses both the HTTP method and the path, unlike the path-only
     * lookups in the single-request overloads.
     */
    public static void commonLifecycleZipImpl(@NonNull String method, @NonNull String path,
                                              @NonNull Observable<? extends ResultEntityImpl<?>> res1,
                                              @NonNull Observable<? extends ResultEntityImpl<?>> res2, @Nullable LifecycleOwner lifecycleOwner,
                                              CiderObserver observer) {
        boolean isAllowsApi = AllowsApiManager.isInAllowsApiList(method, path);
        commonLifecycleZipImpl(isAllowsApi, res1, res2, lifecycleOwner, observer);
    }

    public static void commonLifecycleImpl(@NonNull String path, @NonNull Observable<? extends ResultEntityImpl<?>> res,
                                           @Nullable LifecycleOwner lifecycleOwner, CiderObserver observer) {
        boolean isAllowsApi = AllowsApiManager.isInAllowsApiList(path);
        commonLifecycleImpl(isAllowsApi, res, lifecycleOwner, observer);
    }

    public static void commonLifecycleImpl(@NonNull Observable<? extends ResultEntityImpl<?>> res,
                                           @Nullable LifecycleOwner lifecycleOwner, CiderObserver observer) {
        commonLifecycleImpl(false, res, lifecycleOwner, observer);
    }

    /**
     * With a non-null owner, the four-argument common runs the network check and the lifecycle
     * binding; with a null owner, the three-argument form runs neither.
     */
    public static void commonLifecycleImpl(boolean isAllowsApi, @NonNull Observable<? extends ResultEntityImpl<?>> res,
                                           @Nullable LifecycleOwner lifecycleOwner, CiderObserver observer) {
        if (lifecycleOwner == null) {
            common(isAllowsApi, observableMapOne(res), observer);
        } else {
            common(isAllowsApi, observableMapOne(res), lifecycleOwner, observer);
        }
    }

    /**
     * The stream is not mapped, so response codes are not inspected here and the observer receives
     * the raw emitted items.
     */
    public static void commonLifecycleImplNoMap(@NonNull String path, @NonNull Observable<?> res,
                                           @Nullable LifecycleOwner lifecycleOwner, CiderObserver observer) {
        boolean isAllowsApi = AllowsApiManager.isInAllowsApiList(path);
        commonLifecycleImplNoMap(isAllowsApi, res, lifecycleOwner, observer);
    }

    public static void commonLifecycleImplNoMap(boolean isAllowsApi, @NonNull Observable<?> res,
                                                @Nullable LifecycleOwner lifecycleOwner, CiderObserver observer) {
        if (lifecycleOwner == null) {
            common(isAllowsApi, res, observer);
        } else {
            common(isAllowsApi, res, lifecycleOwner, observer);
        }
    }

    public static void commonLifecycle(@NonNull String path, @NonNull Observable<ResultEntity> res,
                                       @Nullable LifecycleOwner lifecycleOwner, CiderObserver observer) {
        boolean isAllowsApi = AllowsApiManager.isInAllowsApiList(path);
        commonLifecycle(isAllowsApi, res, lifecycleOwner, observer);
    }

    public static void commonLifecycle(@NonNull Observable<ResultEntity> res,
                                       @Nullable LifecycleOwner lifecycleOwner, CiderObserver observer) {
        commonLifecycle(false, res, lifecycleOwner, observer);
    }

    /**
     * observableMapTwo makes the observer receive the msg string on success instead of the data
     * payload.
     */
    public static void commonLifecycle(boolean isAllowsApi, @NonNull Observable<ResultEntity> res,
                                       @Nullable LifecycleOwner lifecycleOwner, CiderObserver observer) {
        if (lifecycleOwner == null) {
            common(isAllowsApi, observableMapTwo(res), observer);
        } else {
            common(isAllowsApi, observableMapTwo(res), lifecycleOwner, observer);
        }
    }

    /**
     * This goes through the lifecycle-aware common with isAllowsApi false, so the network check
     * and checkEncrypt both apply even when lifecycleOwner is null.
     */
    public static void commonObservableString(@NonNull Observable<JsonObject> res,
                                              @Nullable LifecycleOwner lifecycleOwner, @NonNull String keyName, CiderObserver observer) {
        common(observableMapThree(res, keyName), lifecycleOwner, observer);
    }

    /**
     * With no lifecycle owner, these three overloads skip the network check and always run
     * checkEncrypt.
     */
    public static void commonObservableImpl(@NonNull Observable<? extends ResultEntityImpl<?>> res, CiderObserver observer) {
        common(observableMapOne(res), observer);
    }

    public static void commonObservable(@NonNull Observable<ResultEntity> res, CiderObserver observer) {
        common(observableMapTwo(res), observer);
    }

    public static void commonObservableString(@NonNull Observable<JsonObject> res,
                                              @NonNull String keyName, CiderObserver observer) {
        common(observableMapThree(res, keyName), observer);
    }

    // 合并两个请求的结果
    private static Observable<ResultCombin> observableZipWith(Observable<Object> resO1,
                                                              Observable<Object> resO2) {
        // zipWith pairs items by position, so the first item of resO1 joins the first item of
        // resO2; an error in either side terminates the combined stream.
        return resO1.zipWith(resO2, new BiFunction<Object, Object, ResultCombin>() {
            @Override
            public ResultCombin apply(Object firstValue, Object secondValue) throws Throwable {
                return new ResultCombin(firstValue, secondValue);
            }
        });
    }

    // 取ResultEntityImpl的data
    private static Observable<Object> observableMapOne(Observable<? extends ResultEntityImpl<?>> res) {
        return res.map(new Function<ResultEntityImpl<?>, Object>() {
            @Override
            public Object apply(ResultEntityImpl<?> resultEntityImpl) throws Throwable {
                // Code 100 is the only branch that returns. Every other code falls through to the
                // throw at the end, after any side effect its branch triggers.
                long code = CommonUtils.getValue(resultEntityImpl.code);
                Logger2.d("请求结果: msg:" + resultEntityImpl.msg + "code:" + code);
                // Specific codes are tested before the range check, so a value such as 1080201110
                // refreshes the session through its own branch. A value such as 1080250000 matches
                // only the open range (1080200000, 1080300000) and also refreshes, then throws.
                if (code == 100) {
                    return resultEntityImpl.data;
                } else if (code == 10000) { // undefine
                } else if (code == 10001) {
                    // 用户未登录
                    LoginUtil.onlineLogoutToLogin();
                } else if (code == 10002 || code == 1080301105 || code == 1080301106 || code == 1080301107 || code == 1080301108) {
                    // 用户未登录
                    LoginUtil.onlineLogout();
                } else if (code == 115111 || code == 1080201110) { // 用户已登出
                    // 当前session失效，重新刷新session
                    EncryptManager.getInstance().refreshAllEncryptInfo();
                } else if (code == 115112 || code == 1080202101) { // 当前时间戳已经过期
                    // 重新刷新服务器时间戳
                    EncryptManager.getInstance().initServerTimestamp();
                } else if (code == 115118 || code == 1080101102 || code == 1080101103) { // errorSign or iv
                    // ignore
                } else if (code == 105222 || code == 105223) { // 重复请求
                    // ignore
                } else if ((code > 1080200000) && (code < 1080300000)) {
                    // 加密失败
                    EncryptManager.getInstance().refreshAllEncryptInfo();
                }
                // 其他情况 都发送错误信息
                throw new ErrorCodeException(resultEntityImpl.msg, code);
            }
        });
    }

    // 取ResultEntity的msg
    private static Observable<String> observableMapTwo(Observable<ResultEntity> res) {
        // This mirrors observableMapOne branch for branch; a change to the code table must be made
        // in all three mappers to keep them in agreement.
        return res.map(new Function<ResultEntity, String>() {
            @Override
            public String apply(ResultEntity resultEntity) throws Throwable {
                long code = CommonUtils.getValue(resultEntity.code);
                Logger2.d("请求结果: msg:" + resultEntity.msg + "code:" + code);
                // This uses the same code table as observableMapOne, but success yields msg
                // instead of data. A null msg on 100 yields "".
                if (code == 100) {
                    return resultEntity.msg != null ? resultEntity.msg : ""; // 直接回调ResultEntity的msg
                } else if (code == 10000) { // undefine
                } else if (code == 10001) {
                    // 用户未登录
                    LoginUtil.onlineLogoutToLogin();
                } else if (code == 10002 || code == 1080301105 || code == 1080301106 || code == 1080301107 || code == 1080301108) {
                    // 用户未登录
                    LoginUtil.onlineLogout();
                } else if (code == 115111 || code == 1080201110) { // 用户已登出
                    // 重新刷新session
                    EncryptManager.getInstance().refreshAllEncryptInfo();
                } else if (code == 115112 || code == 1080202101) { // 当前时间戳已经过期
                    // 重新刷新服务器时间戳
                    EncryptManager.getInstance().initServerTimestamp();
                } else if (code == 115118 || code == 1080101102 || code == 1080101103) { // errorSign or iv
                    // ignore
                } else if (code == 105222 || code == 105223) { // 重复请求
                    // ignore
                } else if ((code > 1080200000) && (code < 1080300000)) {
                    // 加密失败
                    EncryptManager.getInstance().refreshAllEncryptInfo();
                }
                // 其他情况 都发送错误信息
                throw new ErrorCodeException(resultEntity.msg, code);
            }
        });
    }

    // 取data中keyName对应的值
    private static Observable<String> observableMapThree(Observable<JsonObject> res, String keyName) {
        return res.map(new Function<JsonObject, String>() {
            @Override
            public String apply(JsonObject resultEntity) throws Throwable {
                try {
                    // The Gson JsonObject is reparsed as an org.json JSONObject through its string
                    // form. optLong returns 0 for a missing code, so that response reaches the
                    // throw with optString("msg"), which is "" when msg is absent.
                    JSONObject resp = new JSONObject(resultEntity.toString());
                    long code = resp.optLong("code");
                    if (code == 100) {
                        // optString returns "" when keyName is missing from data, so a success
                        // without the key still emits an empty string rather than erroring.
                        return resp.optJSONObject("data").optString(keyName);
                    } else if (code == 10000) { // undefine
                    } else if (code == 10001) {
                        // 用户未登录
                        LoginUtil.onlineLogoutToLogin();
                    } else if (code == 10002 || code == 1080301105 || code == 1080301106 || code == 1080301107 || code == 1080301108) {
                        // 用户未登录
                        LoginUtil.onlineLogout();
                    } else if (code == 115111 || code == 1080201110) { // 用户已登出
                        // 重新刷新session
                        EncryptManager.getInstance().refreshAllEncryptInfo();
                    } else if (code == 115112 || code == 1080202101) { // 当前时间戳已经过期
                        // 重新刷新服务器时间戳
                        EncryptManager.getInstance().initServerTimestamp();
                    } else if (code == 115118 || code == 1080101102 || code == 1080101103) { // errorSign or iv
                        // ignore
                    } else if (code == 105222 || code == 105223) { // 重复请求
                        // ignore
                    } else if ((code > 1080200000) && (code < 1080300000)) {
                        // 加密失败
                        EncryptManager.getInstance().refreshAllEncryptInfo();
                    }
                    // 其他情况 都发送错误信息
                    throw new ErrorCodeException(resp.optString("msg"), code);
                } catch (JSONException exception) {
                    // A parse failure is rethrown as a plain Exception carrying the JSONException
                    // message, and it reaches the observer through the stream's error path.
                    throw new Exception(exception.getMessage(), new Throwable("Cider"));
                }
            }
        });
    }

    /**
     * Both shortcuts pass isAllowsApi as false, so checkEncrypt always decides whether to
     * subscribe.
     */
    public static void common(@NonNull Observable<?> res, CiderObserver observer) {
        common(false, res ,observer);
    }

    public static void common(@NonNull Observable<?> res, @Nullable LifecycleOwner lifecycleOwner, CiderObserver observer) {
        common(false, res, lifecycleOwner, observer);
    }

    /**
     * Subscribing is what starts the request; if checkEncrypt returns true, nothing is subscribed
     * here and the stream has only been handed to EncryptManager inside the EncryptRequest.
     */
    public static void common(boolean isAllowsApi, @NonNull Observable<?> res, CiderObserver observer) {
        if (isAllowsApi || !checkEncrypt(res, null, observer)) {
            res.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    }

    public static void common(boolean isAllowsApi, @NonNull Observable<?> res, @Nullable LifecycleOwner lifecycleOwner, CiderObserver observer) {
        // The network check comes before the allowlist and encryption checks, so even allowlisted
        // requests fail at once through onNoNetworkError without subscribing. The message appends
        // the NO_NETWORK status in parentheses.
        if (!AppUtils.isNetworkAvailable(CiderApplication.getInstance())) {
            String notice = TranslationManager.getInstance().
                    getTranslationByKey("base.service.somethingWrong", com.solneno.R.string.something_wrong_error_message);
            observer.onNoNetworkError(new ResultException(new NoNetworkException(notice + "(" + HTTPStatus.NO_NETWORK.getStatus() + ")"),
                    HTTPStatus.NO_NETWORK.getStatus(), notice));
            return;
        }

        // An allowlisted API skips checkEncrypt entirely and is subscribed directly.
        if (isAllowsApi || !checkEncrypt(res, lifecycleOwner, observer)) {
            if (lifecycleOwner == null) {
                // The three-argument form repeats its own isAllowsApi and checkEncrypt test before
                // subscribing.
                common(isAllowsApi, res, observer);
            } else {
                // bindUntilEvent(ON_DESTROY) disposes the subscription when the owner is
                // destroyed, so the observer gets no callbacks after that event.
                res.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(AndroidLifecycle.createLifecycleProvider(lifecycleOwner)
                            .bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                        .subscribe(observer);
            }
        }
    }

    /**
     * The result is inverted: true means EncryptManager did not pass the request, so the callers
     * skip their own subscribe. Without an owner, lifecycleOwner travels as null.
     */
    private static boolean checkEncrypt(Observable<?> res, LifecycleOwner lifecycleOwner, CiderObserver observer) {
        EncryptRequest request = new EncryptRequest();
        request.observable = res;
        request.lifecycleOwner = lifecycleOwner;
        request.subscriber = observer;
        // 加密流程
        boolean isEncryptPass = EncryptManager.getInstance().isEncryptPass(request);
        return !isEncryptPass;
    }
}
