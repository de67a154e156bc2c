/*
 * Drives a change of country/region. getCountryInfo loads the site, currency and language for the
 * choice; onCountryInfoBeanSuccess stores site and currency and then requests the translation.
 * onTranslationSuccess applies the new language, refreshes the experiment user and either restarts
 * the app or closes the screen. The loading indicator is hidden in each failure handler and in
 * onTranslationSuccess, but not after country info succeeds, so it stays up across both requests.
 */
package com.solneno.ui.activity.settings.coutryregion;

import cider.lib.utils.RTLUtil;

import com.solneno.R;
import com.solneno.base.BaseInteractor;
import com.solneno.base.BasePresenter;
import com.solneno.base.BaseView;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.CiderABBusiness;
import com.solneno.manager.ReportPointManager;
import com.solneno.network.result.ResultException;
import com.solneno.ui.bean.CountryInfoBean;
import com.solneno.ui.bean.PreOrderCountryListBean;
import com.solneno.ui.bean.TranslationBean;
import com.solneno.ui.event.CountryLanguageCurrencyEvent;
import com.solneno.ui.event.ShowUGCEvent;
import com.solneno.ui.event.UpdateFullScreenAdEvent;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.utils.ToastUtil;
import com.statsig.androidsdk.IStatsigCallback;
import com.statsig.androidsdk.InitializationDetails;

import org.greenrobot.eventbus.EventBus;

public class ChangeCountryRegionPresenter extends BasePresenter implements ChangeCountryRegionInteractor.ChangeCountryRegion {
    private ChangeCountryRegionView view;
    private ChangeCountryRegionInteractor interactor;

    public interface ChangeCountryRegionView extends BaseView {
        void showCountryRegionList(PreOrderCountryListBean countryListBean);

        void resetCountryInfo();

        void restartApp();

        void finishView();

    }

    /**
     * Casts the base view and interactor, so they must be a ChangeCountryRegionView and a
     * ChangeCountryRegionInteractor.
     */
    public ChangeCountryRegionPresenter(BaseView baseView, BaseInteractor baseInteractor) {
        super(baseView, baseInteractor);
        this.view = (ChangeCountryRegionView) baseView;
        this.interactor = (ChangeCountryRegionInteractor) baseInteractor;
    }

    // 获取支持的国家列表
    public void getCountryRegionList() {
        interactor.getCountryRegionList(this);
    }

    public void getCountryInfo(String lastCountryRegion) {
        interactor.getCountryInfo(lastCountryRegion, this);
    }

    @Override
    public void onCountryRegionListSuccess(PreOrderCountryListBean countryListBean) {
        view.hideLoading();
        view.showCountryRegionList(countryListBean);
    }

    @Override
    public void onCountryRegionListFailed(ResultException exception) {
        view.hideLoading();
    }

    @Override
    public void onCountryInfoBeanSuccess(String lastCountryRegion, CountryInfoBean countryInfoBean) {
        // A null body ends the flow: the screen closes and the refresh event is posted without
        // storing any setting.
        if (countryInfoBean == null) {
            view.finishView();
            //接口返回了，就刷新界面
            EventBus.getDefault().post(new CountryLanguageCurrencyEvent());
            return;
        }
        // The report reads the stored language code and currency before anything is written below.
        ReportPointManager.getInstance().reportChangeCountryCurrencyLanguage(lastCountryRegion, countryInfoBean.simpleCode, MMKVSettingHelper.getInstance().getLanguageCode(), countryInfoBean.languageCode, MMKVSettingHelper.getInstance().getCurrency(), countryInfoBean.currency);

        MMKVSettingHelper.getInstance().putSiteCode(countryInfoBean.siteCode);
        MMKVSettingHelper.getInstance().putSiteId(countryInfoBean.siteId);
        MMKVSettingHelper.getInstance().putCurrencyByManual(countryInfoBean.currency, countryInfoBean.currencySymbol);

        // Language is not stored here; it changes only once the translation for it has loaded.
        getTranslation(countryInfoBean.languageCode, countryInfoBean.countryLanguage);
    }

    @Override
    public void onCountryInfoBeanFailed(String lastCountryRegion, ResultException exception) {
        // On failure the view resets its country info and the screen stays open.
        view.resetCountryInfo();
        view.hideLoading();
    }

    private void getTranslation(String languageCode, String language) {
        interactor.getTranslation(languageCode, language, this);
    }

    @Override
    public void onTranslationSuccess(String languageCode, String language, TranslationBean translationBean) {
        view.hideLoading();
        // A null translation shows a generic service error and closes the screen without applying
        // the language.
        if (translationBean == null) {
            ToastUtil.showToast(TranslationManager.getInstance().getTranslationByKey("base.service.errortips", R.string.service_error_please_try_again));
            view.finishView();
            return;
        }
        // 处理阿拉伯语
        boolean isRefresh = RTLUtil.needChangeDirection(MMKVSettingHelper.getInstance().getLanguageCode(), languageCode);

        // isRefresh was taken from the stored language code before the manual language is set
        // here, comparing the previous code with the new one.
        TranslationManager.getInstance().setLanguageByManual(languageCode, language);
        TranslationManager.getInstance().setTranslationTime(translationBean.lastUpdateTime);
        TranslationManager.getInstance().setTranslationMap(translationBean.translationMap);

        // Only onStatsigUpdateUser reacts, posting ShowUGCEvent; both initialize callbacks are
        // empty.
        CiderABBusiness.Companion.getInstance().updateUserAsync(new IStatsigCallback() {
            @Override
            public void onStatsigInitialize() {

            }

            @Override
            public void onStatsigUpdateUser() {
                EventBus.getDefault().post(new ShowUGCEvent());
            }

            @Override
            public void onStatsigInitialize(InitializationDetails initDetails) {

            }
        });

        // When the text direction changes the app is restarted; otherwise the full-screen ad event
        // is posted and the screen closes.
        if (isRefresh) {
            view.restartApp();
        } else {
            //接口返回了，就刷新界面
            EventBus.getDefault().post(new UpdateFullScreenAdEvent());
            view.finishView();
        }
    }

    @Override
    public void onTranslationFaild(ResultException exception) {
        // Only the loading indicator is hidden; the interactor has already shown the toast and
        // posted the refresh event, and the screen stays open.
        view.hideLoading();
    }
}
