/*
 * Base RxJava observer whose onError turns every failure into a ResultException and passes it to
 * the subclass's onCustomError, so callers handle one error type. Subclasses supply onNext and
 * onCustomError, while onSubscribe and onComplete do nothing. HTTP errors get a translated message
 * with the status code appended. ErrorCodeException keeps its code and data, and any other error
 * keeps its own message.
 */
package com.solneno.network.result;

import android.text.TextUtils;

import com.solneno.i18n.TranslationManager;
import com.solneno.network.HTTPStatus;
import com.solneno.network.TimeOutException;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.core.Observer;

import retrofit2.HttpException;

import app.util2.Logger2;

public abstract class CiderObserver<T> implements Observer<T> {

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        try {
            String msg = e.getMessage();
            // A null or empty message falls back to a fixed text. The timeout and generic branches
            // use it, but the HTTP branch builds its own.
            if (TextUtils.isEmpty(msg)) {
                msg = "网络错误,请稍后重试";
            }
            if (e instanceof HttpException) {
                HttpException err = (HttpException) e;
                // Only the logging depends on the status type: UNAUTHORIZED and FORBIDDEN are not
                // logged here, and every other type is.
                switch (HTTPStatus.getType(err.code())) {
                    case UNAUTHORIZED:
                    case FORBIDDEN:
                        break;
                    default:
                        Logger2.logLocation(err.message());
                        break;
                }
                String msgStr = TranslationManager.getTranslationOrResource(
                        "base.service.somethingWrong", 2131953364);
                // For status 500 this gives the translated text followed by "(500)".
                String finalStr = msgStr + "(" + err.code() + ")";
                Logger2.logLocation("HTTPStatus---code:" + err.code() + ";name:" + finalStr);
                onCustomError(new ResultException(e, err.code(), finalStr));
            } else if (e instanceof TimeOutException) {
                TimeOutException toe = (TimeOutException) e;
                onCustomError(new ResultException(toe, msg));
            } else if (e instanceof ErrorCodeException) {
                ErrorCodeException codeException = (ErrorCodeException) e;
                onCustomError(new ResultException(e, codeException.getErrorCode(), codeException.getMessage(), codeException.getDataObj()));
            } else {
                onCustomError(new ResultException(e, msg));
            }
        } catch (Exception exception) {
            Logger2.logError("network exception = " + exception);
        }
    }

    /**
     * 没有网络的错误回调
     *
     * @param e
     */
    public void onNoNetworkError(ResultException e) {
        // Forwards the exception unchanged, so no-network failures reach the same handler as
        // mapped errors.
        onCustomError(e);
    }

    /**
     * 请求异常
     *
     * @param e
     */
    protected abstract void onCustomError(ResultException e);


    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public abstract void onNext(T t);

}
