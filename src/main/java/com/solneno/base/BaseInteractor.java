/*
 * Forwards presenter calls to fetch methods inherited from BaseModel, and keeps the attached
 * context in mContext.
 */
package com.solneno.base;

import android.content.Context;

import com.solneno.ui.bean.BaseConfigByKeyBean;

import tracking.RemoteTracker;

/**
 * Base of the MVP interactors: the shared requests of {@link BaseModel} under the names the
 * presenters call.
 */
public class BaseInteractor<V extends BaseView> extends BaseModel<V> {

    public interface BaseConfigByKeyListener {
        void onGetBaseConfigByKey(BaseConfigByKeyBean data);
    }

    public Context mContext;

    @Override
    public void attachView(V v) {
        super.attachView(v);
        // mContext is filled only after attachView has run; until then it is null.
        mContext = context;
    }

    public void getShoppingBagNum(RemoteTracker remoteTracker) {
        fetchBagNum(remoteTracker);
    }

    public void getShareCustomInfo() {
        fetchShareInfo();
    }

    public void getNotificationBanner(String key, BaseConfigByKeyListener listener) {
        // A null listener is passed on as null, because a method reference on a null receiver
        // would throw straight away.
        fetchConfigByKey(key, listener == null ? null : listener::onGetBaseConfigByKey);
    }

    public void remindUserPay(BaseView baseView) {
        fetchRemindUserPay(baseView);
    }

    public void updateNoticePopup(String pageName, String pageFullName) {
        fetchPopupView(pageName, pageFullName);
    }
}
