/*
 * An ARouter interceptor at priority 7 that only logs: process writes the postcard and its Uri to
 * Logger2 and always lets the navigation go on, and init does nothing.
 */
package com.solneno.core;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

import app.util2.Logger2;

@Interceptor(name = "jumpInterceptor", priority = 7)
public class JumpInterceptor implements IInterceptor {
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        Uri mainUri = postcard.getUri();
        Logger2.log(postcard.toString());
        // ARouter waits for either onContinue or onInterrupt, so without this call the navigation
        // would stall instead of proceeding to its target.
        callback.onContinue(postcard);
        Logger2.log("uri : " + mainUri);
    }

    @Override
    public void init(Context context) {

    }
}
