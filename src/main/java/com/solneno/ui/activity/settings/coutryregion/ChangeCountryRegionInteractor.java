/*
 * Issues the network calls behind the country/region settings screen and reports each outcome
 * through the ChangeCountryRegion callback. The country list and translation requests use a
 * ResultSubscriber built with the context, while the country info request uses a CiderObserver.
 * Every error handler shows the server message as a toast before notifying the callback. The
 * country info error, the translation error and the translation success also post
 * CountryLanguageCurrencyEvent on the default EventBus so other screens refresh.
 */
package com.solneno.ui.activity.settings.coutryregion;

import com.solneno.base.BaseInteractor;
import com.solneno.network.NetworkManager;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultException;
import com.solneno.network.result.ResultSubscriber;
import com.solneno.ui.bean.CountryInfoBean;
import com.solneno.ui.bean.PreOrderCountryListBean;
import com.solneno.ui.bean.TranslationBean;
import com.solneno.ui.bean.TranslationEntry;
import com.solneno.ui.event.CountryLanguageCurrencyEvent;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class ChangeCountryRegionInteractor extends BaseInteractor {
    /**
     * Implemented by the presenter; lastCountryRegion and the language code and name are passed
     * back unchanged, so the receiver gets back the values it sent.
     */
    public interface ChangeCountryRegion {
        //获取支持的国家列表
        void onCountryRegionListSuccess(PreOrderCountryListBean countryListBean);

        void onCountryRegionListFailed(ResultException exception);

        //根据country_code获取同站点同内容的语言及货币
        void onCountryInfoBeanSuccess(String lastCountryRegion, CountryInfoBean countryInfoBean);

        void onCountryInfoBeanFailed(String lastCountryRegion, ResultException exception);

        //多语言
        void onTranslationSuccess(String languageCode, String language, TranslationBean translationBean);

        void onTranslationFaild(ResultException exception);
    }

    public void getCountryRegionList(ChangeCountryRegion changeCountryRegion) {
        NetworkManager.getInstance().getPreOrderCountryList(1, 0, false, getLifecycleOwner(), new ResultSubscriber<PreOrderCountryListBean>(mContext, true) {
            @Override
            protected void onCustomError(ResultException resultBean) {
                // Errors are toasted here as well as passed to the callback.
                ToastUtil.showToast(resultBean.getMsg());
                changeCountryRegion.onCountryRegionListFailed(resultBean);
            }

            @Override
            public void onNext(PreOrderCountryListBean preOrderCountryListBean) {
                changeCountryRegion.onCountryRegionListSuccess(preOrderCountryListBean);
            }
        });
    }

    /**
     * lastCountryRegion is not sent with the request; it is only handed back to the callback.
     */
    public void getCountryInfo(String lastCountryRegion, ChangeCountryRegion changeCountryRegion) {
        NetworkManager.getInstance().getCountryInfo(getLifecycleOwner(), new CiderObserver<CountryInfoBean>() {
                    @Override
                    protected void onCustomError(ResultException resultBean) {
                        ToastUtil.showToast(resultBean.getMsg());
                        //接口返回了，就刷新界面
                        EventBus.getDefault().post(new CountryLanguageCurrencyEvent());
                        changeCountryRegion.onCountryInfoBeanFailed(lastCountryRegion, resultBean);
                    }

                    @Override
                    public void onNext(CountryInfoBean countryInfoBean) {
                        changeCountryRegion.onCountryInfoBeanSuccess(lastCountryRegion, countryInfoBean);
                    }
                }
        );
    }

    public void getTranslation(String languageCode, String language, ChangeCountryRegion changeCountryRegion) {
        // The stored translation time for this language code is sent with the request alongside
        // the code.
        NetworkManager.getInstance().getTranslation(languageCode, MMKVSettingHelper.getInstance().getTranslationTime(languageCode), getLifecycleOwner(), new ResultSubscriber<TranslationBean>(mContext, true) {
            @Override
            protected void onCustomError(ResultException resultBean) {
                ToastUtil.showToast(resultBean.getMsg());
                //接口返回了，就刷新界面
                EventBus.getDefault().post(new CountryLanguageCurrencyEvent());

                changeCountryRegion.onTranslationFaild(resultBean);
            }

            @Override
            public void onNext(TranslationBean translationBean) {
                // The callback runs first, so CountryLanguageCurrencyEvent and TranslationEntry
                // are posted only after it returns.
                changeCountryRegion.onTranslationSuccess(languageCode, language, translationBean);

                //接口返回了，就刷新界面
                EventBus.getDefault().post(new CountryLanguageCurrencyEvent());

                EventBus.getDefault().post(new TranslationEntry());
            }
        });
    }

}
