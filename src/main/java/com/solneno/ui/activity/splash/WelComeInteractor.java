/*
 * Sends the splash-screen network requests through the NetworkManager singleton, each tied to the
 * lifecycle owner from BaseInteractor, and turns their results into calls on a HelloWorld
 * callback. helloWorld and getIPCountryInfo report both outcomes, while getTranslation reports
 * only success. getUserInfoAndUserGroupInfo reports to no one and instead stores its combined user
 * and group result in HttpConfig itself. The caller implements the HelloWorld interface to receive
 * these results.
 */
package com.solneno.ui.activity.splash;

import com.solneno.base.BaseInteractor;
import com.solneno.core.HttpConfig;
import com.solneno.network.NetworkManager;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultCombin;
import com.solneno.network.result.ResultException;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.ui.bean.CountryInfoBean;
import com.solneno.ui.bean.HelloWorldBean;
import com.solneno.ui.bean.TranslationBean;
import com.solneno.ui.bean.UserGroupListBean;
import com.solneno.ui.bean.UserInfoBean;
import app.util2.Logger2;
import app.util2.DeviceInfo;

import java.util.List;

public class WelComeInteractor extends BaseInteractor {

    private boolean isTimeOut;

    public void helloWorld(HelloWorld helloWorld) {
        // A failed request is passed on as HelloWorldSuccess(null), not HelloWorldError, so the
        // receiver runs the same follow-up either way and must accept a null bean.
        NetworkManager.getInstance().helloWorld(getLifecycleOwner(),new CiderObserver<HelloWorldBean>() {
            @Override
            protected void onCustomError(ResultException resultException) {
                helloWorld.HelloWorldSuccess(null);
            }

            @Override
            public void onNext(HelloWorldBean helloWorldBean) {
                helloWorld.HelloWorldSuccess(helloWorldBean);
            }
        });
    }

    public void getUserInfoAndUserGroupInfo() {
        NetworkManager.getInstance().getUserInfoAndUserGroupInfo(getLifecycleOwner(),new CiderObserver<ResultCombin<UserInfoBean,List<UserGroupListBean>>>() {
            @Override
            protected void onCustomError(ResultException resultException) {
            }

            @Override
            public void onNext(ResultCombin<UserInfoBean,List<UserGroupListBean>> value) {
                Logger2.d(value.toString());
                // The user info and group list arrive together as one ResultCombin and are written
                // to HttpConfig in a single call; on error nothing is written, so HttpConfig keeps
                // what it held.
                HttpConfig.getInstance().setUserInfoAndGroupInfo(value);
            }
        });
    }

    /**
     * 获取国家地区相关信息
     */
    public void getIPCountryInfo(final HelloWorld helloWorld) {
        String language = DeviceInfo.getSystemLanguage();
        String countryCode = DeviceInfo.getSystemCountryCode();
        // The device language and country code go with the request; any failure reaches
        // getIPCountryInfoFailed with its ResultException.
        NetworkManager.getInstance().getIPCountryInfo(language, countryCode, getLifecycleOwner(),new CiderObserver<CountryInfoBean>() {
            @Override public void onNext( CountryInfoBean countryInfoBean) {
                helloWorld.getIPCountryInfoSuccess(countryInfoBean);
            }
            @Override protected void onCustomError( ResultException resultException) {
                helloWorld.getIPCountryInfoFailed(resultException);
            }
        });
    }

    /**
     * Translations for the language, sent with the stored last-update time of that language;
     * the result goes to updateTranslation.
     */
    public void getTranslation(String languageCode, final HelloWorld helloWorld) {
        // The time is looked up by language code, so each language keeps its own last-update
        // value; errors on this request reach no callback.
        String translationTime = MMKVSettingHelper.getInstance().getTranslationTime(languageCode);
        NetworkManager.getInstance().getTranslation(languageCode, translationTime, getLifecycleOwner(), new CiderObserver<TranslationBean>() {
            @Override
            public void onNext(TranslationBean translationBean) {
                helloWorld.updateTranslation(translationBean);
            }

            @Override
            protected void onCustomError(ResultException resultException) {
            }
        });
    }

    /**
     * WelComePresenter implements this contract and passes itself to each request.
     */
    public interface HelloWorld {
        void HelloWorldSuccess( HelloWorldBean result);

        void HelloWorldError( ResultException resultException);

        void updateTranslation( TranslationBean translationMap);

        void getIPCountryInfoSuccess( CountryInfoBean countryInfoBean);

        void getIPCountryInfoFailed( ResultException resultException);
    }
}
