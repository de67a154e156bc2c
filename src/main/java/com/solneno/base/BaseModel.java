/*
 * Base model for the MVP layer that keeps the attached view and its context and issues ProductApi
 * requests. Most requests are bound to the view's lifecycle when the view is a BaseActivity or
 * BaseFragment. Results go out as a callback, as a direct call on a view, or as writes to
 * SessionState or MMKV followed by an EventBus event that screens listen for.
 */
package com.solneno.base;

import tracking.RemoteTracker;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.solneno.network.ProductApi;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultException;
import com.solneno.ui.bean.BaseConfigByKeyBean;
import com.solneno.ui.bean.PopupViewBean;
import com.solneno.ui.bean.RemindUserPayBean;
import com.solneno.ui.bean.ShareCustomInfoBean;
import com.solneno.ui.mmkv.MMKVSettingHelper;

import app.comments.ShareInfoEvent;
import com.solneno.ui.event.ShoppingBagEvent;
import app.comments.CustomerVoUpdateEvent;
import app.comments.CustomerVoClearEvent;

import app.util2.Logger2;
import app.util2.ParseUtils;

import org.greenrobot.eventbus.EventBus;

/*************************************************************************************************
 * @Model 逻辑处理层
 * @Presenter P层
 * @View UI层
 ************************************************************************************************/

public class BaseModel<V extends BaseView> {

    /**
     * Null until attachView runs, so lifecycle lookups return null before that.
     */
    public BaseView view;

    /**
     * Captured once from getCon at attach; for a fragment it may be its activity or null.
     */
    public Context context;

    public interface ConfigCallback {
        void onConfigLoaded(BaseConfigByKeyBean bean);
    }

    /**
     * @param v view,可能是activity也可能是fragment
     */
    public void attachView(V v) {
        // Must run before any fetch so that getLifecycleOwner2 can find the owner; BasePresenter's
        // constructor calls it.
        this.view = v;
        this.context = v.getCon();
    }

    /**
     * Returns the view as a lifecycle owner only for the two base classes; any other BaseView
     * gives null.
     */
    public LifecycleOwner getLifecycleOwner2(){
        if (view instanceof BaseActivity){
            return (BaseActivity)view;
        }
        if (view instanceof BaseFragment){
            return (BaseFragment)view;
        }
        return null;
    }

    /**
     * Delegates to getLifecycleOwner2, but the fetch methods here call getLifecycleOwner2
     * directly, so overriding this does not change them.
     */
    public LifecycleOwner getLifecycleOwner() {
        return getLifecycleOwner2();
    }

    /**
     * 根据key获取配置
     */
    public void fetchConfigByKey(String key, ConfigCallback callback) {
        // Errors are only logged and the callback is not invoked, so the caller gets no result on
        // failure.
        ProductApi.fetchNotificationBar(key, getLifecycleOwner2(), new CiderObserver<BaseConfigByKeyBean>() {
            @Override
            public void onCustomError(ResultException e) {
                Logger2.logError(e.getMsg());
            }

            @Override
            public void onNext(BaseConfigByKeyBean bean) {
                if (callback != null) {
                    callback.onConfigLoaded(bean);
                }
            }
        });
    }

    /**
     * Errors are ignored, leaving the previous shareInfo in place; on success ShareInfoEvent tells
     * listeners to re-read it.
     */
    public void fetchShareInfo() {
        ProductApi.getShareCustomInfo(getLifecycleOwner2(), new CiderObserver<ShareCustomInfoBean>() {
            @Override
            public void onCustomError(ResultException e) {

            }

            @Override
            public void onNext(ShareCustomInfoBean bean) {
                SessionState.getInstance().shareInfo = bean;
                EventBus.getDefault().post(new ShareInfoEvent());
            }
        });
    }

    /**
     * Stores the parsed cart count in MMKV, where showBagNum reads it, then posts
     * ShoppingBagEvent.
     */
    public void fetchBagNum(RemoteTracker remoteTracker){
        ProductApi.fetchTotalCartNum(getLifecycleOwner2(), new CiderObserver<String>() {
            @Override
            public void onCustomError(ResultException e) {

            }

            @Override
            public void onNext(String objects) {
                int totalNum = ParseUtils.parseIntOrDefault(objects);
                MMKVSettingHelper.getInstance().setCartNum(totalNum);
                EventBus.getDefault().post(new ShoppingBagEvent());
            }
        });
    }

    /**
     * Calls remindUserPay on the passed view rather than the attached one, and only when
     * checkIsShow is set.
     */
    public void fetchRemindUserPay(BaseView baseView) {
        ProductApi.remindUserPay(getLifecycleOwner2(), new CiderObserver<RemindUserPayBean>() {
            @Override
            public void onCustomError(ResultException e) {

            }

            @Override
            public void onNext(RemindUserPayBean remindBean) {
                if(remindBean != null && remindBean.checkIsShow){
                    baseView.remindUserPay(remindBean);
                };
            }
        });
    }

    /**
     * An error or any response other than showType 3 clears the stored popup and posts the clear
     * event, so listeners get one of the two events for each result or error.
     */
    public void fetchPopupView(String pageName, String pageFullName){
        ProductApi.fetchPopupView(pageName, pageFullName, null,new CiderObserver<PopupViewBean>() {
            @Override
            public void onCustomError(ResultException e) {
                SessionState.getInstance().newCustomerPopup = null;
                EventBus.getDefault().post(new CustomerVoClearEvent());
            }

            @Override
            public void onNext(PopupViewBean bean) {
                if(bean != null && bean.showType == 3){
                    SessionState.getInstance().newCustomerPopup = bean.newCustomerVO;
                    EventBus.getDefault().post(new CustomerVoUpdateEvent());
                }else{
                    SessionState.getInstance().newCustomerPopup = null;
                    EventBus.getDefault().post(new CustomerVoClearEvent());
                }
            }
        });
    }

}
