/*
 * Gates ARouter navigation on the login state. A route whose extra equals RoutePath.NEED_LOGIN
 * goes on only when UserSession reports a logged-in user. Otherwise the interceptor stores the
 * postcard and callback, subscribes itself to EventBus and opens the login screen. A later
 * LoginQuitEvent resumes or interrupts the stored navigation, then unsubscribes and clears the
 * stored pair. At most one pending navigation is held, so a newer one interrupts the older.
 */
package com.solneno.core;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

import com.solneno.ui.event.LoginQuitEvent;

import app.util2.Logger2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.route.RouterHelper;

/**
 * 用户登录状态拦截器
 */

@Interceptor(name = "loginInterceptor", priority = 8)
public class LoginInterceptor implements IInterceptor {

    /**
     * Pending navigation waiting for a LoginQuitEvent; both fields are null when nothing waits.
     */
    public Postcard postcard;
    public InterceptorCallback callback;

    @Override
    public void init(Context context) {

    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {

        // The route's int extra is compared as a whole against NEED_LOGIN, so a route with any
        // other extra value passes straight through at the else branch.
        int processType = postcard.getExtra();

        if (processType == RoutePath.NEED_LOGIN) {
            boolean isLogin = UserSession.getInstance().isLoggedIn();
            if (isLogin) {
                Logger2.logLocation("已经登录,可继续...");
                callback.onContinue(postcard);
            }else {
                // Registers with EventBus.getDefault() only when isRegistered(this) reports it is not already registered.
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
                // An earlier pending navigation is interrupted before being overwritten, so its
                // callback is never left without an answer.
                if (null != this.callback) {
                    this.callback.onInterrupt(new RuntimeException("Replaced by a newer login-protected route"));
                }
                this.postcard = postcard;
                this.callback = callback;
                Logger2.logLocation("未登录,请先登录...");
                RouterHelper.openLogin(CiderApplication.getApplicationInstance());
            }
        }else{
            callback.onContinue(postcard);
        }
    }

    @Subscribe
    public void LoginQuitResult(LoginQuitEvent event){
        // Navigation resumes only on a successful, non-quit login with a stored pair, and never
        // for "/user/my-profile", which is interrupted even after a successful login.
        if (event.isSuccess() && null != callback && null != postcard && !event.isQuit() && !postcard.getPath().equals("/user/my-profile")) {
            callback.onContinue(postcard);
        } else if (null != callback) {
            callback.onInterrupt(new RuntimeException("Login not completed"));
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Clearing both fields keeps the next process call from interrupting a callback that was
        // already answered here.
        postcard = null;
        callback = null;
    }

}
