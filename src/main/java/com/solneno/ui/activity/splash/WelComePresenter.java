/*
 * Drives the splash screen. helloWorld starts the startup request and the country lookup side by
 * side, and the HelloWorld callbacks store what comes back and tell the view when to close. The
 * country result decides whether the stored site, country, currency and language are replaced, and
 * then starts the translation request for the stored language, whose result goes to
 * updateTranslation. currentTime is shared between helloWorld and HelloWorldSuccess so the splash
 * stays up for at least two seconds.
 */
package com.solneno.ui.activity.splash;

import com.solneno.base.BasePresenter;
import com.solneno.base.CiderGlobalManager;
import com.solneno.core.HttpConfig;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.CRMPushReportPointManager;
import com.solneno.manager.ReportPointManager;
import com.solneno.network.result.ResultException;
import com.solneno.ui.bean.CountryInfoBean;
import com.solneno.ui.bean.HelloWorldBean;
import com.solneno.ui.bean.TranslationBean;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import app.util2.Logger2;

public class WelComePresenter extends BasePresenter implements WelComeInteractor.HelloWorld  {

    WelComeView mWelComeView;
    WelComeInteractor mWelComeInteractor;
    private long currentTime;
    public WelComePresenter(WelComeView welComeView, WelComeInteractor welComeInteractor) {

        super(welComeView,welComeInteractor);
        mWelComeView = welComeView;
        mWelComeInteractor = welComeInteractor;
    }

    /**
     * 启动接口
     */
    public void helloWorld(long currentTime) {
        // This must be set before the requests start, because HelloWorldSuccess measures elapsed
        // time from it.
        this.currentTime =currentTime;
        mWelComeInteractor.helloWorld(this);
        mWelComeInteractor.getIPCountryInfo(this);
        Logger2.d("helloWord 请求...");
    }

    /**
     * Also called with null when the request fails: the stores are then skipped, but the splash
     * still closes and the app-start report is still sent.
     */
    @Override public void HelloWorldSuccess(HelloWorldBean result) {
        if (result!=null) {
            Logger2.d("helloWorld 请求成功...");
            CiderGlobalManager.getInstance().setRealClientIp(result.realUserIp);
            MMKVSettingHelper.getInstance().putRegisterBannerUrl(result.registerBannerUrl);
            // An updateType of 0 leaves whatever appUpdateInfo HttpConfig already holds in place.
            if (result.appUpdateInfo != null && result.appUpdateInfo.updateType != 0){
                HttpConfig.getInstance().appUpdateInfo = result.appUpdateInfo;
            }
        }
        // Example: started at 10000 and answered at 10700 gives 700, so closeWelCome(1300);
        // answered at 12500 gives 2500, so closeWelCome(0).
        long time = System.currentTimeMillis()-currentTime;
        //保证开屏页至少展示2秒
        mWelComeView.closeWelCome(time< 2000 ? 2000 -time : 0);
        CRMPushReportPointManager.getInstance().reportAppStart();
    }

    @Override public void HelloWorldError( ResultException resultException) {
        Logger2.d(resultException.getCode()+"  helloWorld 请求失败"+resultException.getMsg());
    }

    @Override public void updateTranslation( TranslationBean translationBean) {
        if (translationBean==null)return;
        TranslationManager.getInstance().setTranslationTime(translationBean.lastUpdateTime);
        TranslationManager.getInstance().setTranslationMap(translationBean.translationMap);
    }

    @Override public void getIPCountryInfoSuccess(CountryInfoBean countryInfoBean) {
        CiderGlobalManager.getInstance().languageList = countryInfoBean.languageList;
        // 校验本地是否已保存站点、国家、货币、语言
        boolean suc = true;
        // Each getter returns "NONE" when nothing is stored, so suc stays true only when all four
        // values are saved; one missing value makes it false.
        suc &= !"NONE".equals(MMKVSettingHelper.getInstance().getSiteCode("NONE"));
        suc &= !"NONE".equals(MMKVSettingHelper.getInstance().getCountryCode("NONE"));
        suc &= !"NONE".equals(MMKVSettingHelper.getInstance().getCurrency("NONE"));
        suc &= !"NONE".equals(MMKVSettingHelper.getInstance().getLanguageCode("NONE"));
        // Server values overwrite the local selection when the server asks for a reset or any of
        // the four is missing; otherwise the saved choice is kept.
        if (countryInfoBean.isCountrySelectionReset || !suc){
            MMKVSettingHelper.getInstance().putSiteCode(countryInfoBean.siteCode);
            MMKVSettingHelper.getInstance().putSiteId(countryInfoBean.siteId);
            MMKVSettingHelper.getInstance().putCountryCodeByManual(countryInfoBean.simpleCode,countryInfoBean.countryName);
            MMKVSettingHelper.getInstance().putCurrencyByManual(countryInfoBean.currency, countryInfoBean.currencySymbol);
            TranslationManager.getInstance().setLanguageByManual(countryInfoBean.languageCode, countryInfoBean.countryLanguage);
            MMKVSettingHelper.getInstance().putPDCountryId(countryInfoBean.id);
            MMKVSettingHelper.getInstance().putPDCountryCode(countryInfoBean.simpleCode);
        }
        // The language code is read after the possible overwrite above, so translations are
        // fetched for the language now in effect.
        mWelComeInteractor.getTranslation(MMKVSettingHelper.getInstance().getLanguageCode(),this);
        if (!MMKVSettingHelper.getInstance().getBooleanValue("had_report_country_language_currency")) {
            // The flag is set before reporting, so the initial country, language and currency
            // report is sent at most once while the flag stays stored.
            MMKVSettingHelper.getInstance().putBooleanValue("had_report_country_language_currency", true);
            // 初始化站点国家语言货币
            ReportPointManager.getInstance().reportInitializeCountryCurrencyLanguage(MMKVSettingHelper.getInstance().getCountryCode(),
                    MMKVSettingHelper.getInstance().getLanguageCode(),
                    MMKVSettingHelper.getInstance().getCurrency());
        }
    }

    @Override public void getIPCountryInfoFailed(ResultException resultException) {
        // Closes at once with no two-second hold; HelloWorldSuccess also calls closeWelCome, so
        // the view can receive it twice.
        mWelComeView.closeWelCome(0);
    }

    public void getUserInfoAndUserGroupInfo() {
        mWelComeInteractor.getUserInfoAndUserGroupInfo();
    }

    @Override
    public void release() {
        mWelComeView=null;
        mWelComeInteractor=null;
    }
}
