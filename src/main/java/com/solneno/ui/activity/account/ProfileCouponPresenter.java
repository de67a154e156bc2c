/*
 * Holds the data behind a two-tab coupon screen. It loads available coupons (status 0) and
 * not-available coupons (status 2) through the interactor. getCouponListSuccess sorts each
 * response into two sections by couponGroupFlag. getCurrTabList then flattens the selected tab
 * into one mixed list of translated header strings and coupon rows. Each response refills only the
 * lists of the status that answered, so the other tab's data stays as it was. The view is notified
 * only after the lists are rebuilt.
 */
package com.solneno.ui.activity.account;

import com.solneno.R;
import com.solneno.base.BaseInteractor;
import com.solneno.base.BasePresenter;
import com.solneno.base.BaseView;
import com.solneno.i18n.TranslationManager;
import com.solneno.network.result.ResultException;
import com.solneno.ui.bean.CouponNewListBean;
import com.solneno.ui.bean.CouponNewListHelperBean;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ProfileCouponPresenter extends BasePresenter implements ProfileCouponInteractor.GetCouponList {

    private ProfileCouponView profileCouponView;
    private ProfileCouponInteractor profileCouponInteractor;
    private final String QUERY_SOURCE = "USER_CENTER";
    private List<CouponNewListBean.CouponListsBean> availableUnusedList = new ArrayList<>();
    private List<CouponNewListBean.CouponListsBean> availableRestrictedList = new ArrayList<>();
    /**
     * Not-available coupons are wrapped in CouponNewListHelperBean, with the coupon code as name,
     * so their rows differ by type from available rows in a mixed list.
     */
    private List<CouponNewListHelperBean> notAvailableUsedList = new ArrayList<>();
    private List<CouponNewListHelperBean> notAvailableExpiredList = new ArrayList<>();
    private final int AVAILABLE_STATUS = 0;
    private final int NOT_AVAILABLE_STATUS = 2;
    /**
     * True selects the available tab and false the not-available tab. Only getCurrTabList reads
     * this flag, so changing it starts no request.
     */
    private boolean currLeftTab = true;
    private int redeemCouponNumber = 0;


    public ProfileCouponPresenter(BaseView view, BaseInteractor interactor){
        super(view, interactor);
        profileCouponView = (ProfileCouponView) view;
        profileCouponInteractor = (ProfileCouponInteractor) interactor;
    }

    public int getRedeemCouponNumber(){
        return redeemCouponNumber;
    }

    public void setCurrLeftTab(boolean leftTab){
        currLeftTab = leftTab;
    }

    public boolean isCurrLeftTab(){
        return currLeftTab;
    }

    /**
     * Returns a new list on each call, and a section with no coupons gets no header. Example: left
     * tab with two unused and zero restricted coupons gives [unused header, c1, c2]. If both
     * sections are empty, the list is empty.
     */
    public List<Object> getCurrTabList(){
        List<Object> list = new ArrayList<>();
        if(currLeftTab){
            //可用的
            if(AppUtils.notEmpty(availableUnusedList)){
                list.add(TranslationManager.getInstance().getTranslationByKey("checkout.codeUnused.couponsNone", R.string.unused_coupons));
                list.addAll(availableUnusedList);
            }
            if(AppUtils.notEmpty(availableRestrictedList)){
                list.add(TranslationManager.getInstance().getTranslationByKey("checkout.codeUnused.couponsRestricted", R.string.restricted_coupons));
                list.addAll(availableRestrictedList);
            }

        }else{
            //不可用的
            if (AppUtils.notEmpty(notAvailableUsedList)){
                list.add(TranslationManager.getInstance().getTranslationByKey("checkout.codeUsed.coupons", R.string.used_coupons));
                list.addAll(notAvailableUsedList);
            }
            if (AppUtils.notEmpty(notAvailableExpiredList)){
                list.add(TranslationManager.getInstance().getTranslationByKey("checkout.codeExpired.coupons", R.string.expired_coupons));
                list.addAll(notAvailableExpiredList);
            }

        }
        return list;
    }

    public void getAvailableData(){
        // This matches getNotAvailableData except for the status, which the interactor echoes back
        // so getCouponListSuccess knows which lists to refill.
        profileCouponInteractor.getCouponList(AVAILABLE_STATUS, "0", QUERY_SOURCE,"0",this);
    }

    public void getNotAvailableData(){
        profileCouponInteractor.getCouponList(NOT_AVAILABLE_STATUS, "0", QUERY_SOURCE,"0",this);
    }

    @Override
    public void getCouponListSuccess(CouponNewListBean couponNewListBean, int couponListStatus){
        List<CouponNewListBean.CouponListsBean> couponListsBeans = couponNewListBean.couponList;
        // A null or empty couponList still clears both lists for that status, so coupons from an
        // earlier load don't linger on screen.
        if(AppUtils.notEmpty(couponListsBeans)){
            //availableList couponGroupFlag = 1、2; not availableList couponGroupFlag = 3、4
            if(couponListStatus == AVAILABLE_STATUS){
                // The lists are cleared before the loop so that a repeated load replaces the
                // coupons instead of appending duplicates.
                availableUnusedList.clear();
                availableRestrictedList.clear();
                for(CouponNewListBean.CouponListsBean bean: couponListsBeans){
                    if(bean == null) continue;
                    if(bean.couponGroupFlag == 1){
                        availableUnusedList.add(bean);
                    }else if (bean.couponGroupFlag == 2){
                        availableRestrictedList.add(bean);
                    }
                }
            }else if(couponListStatus == NOT_AVAILABLE_STATUS){
                notAvailableUsedList.clear();
                notAvailableExpiredList.clear();
                for(CouponNewListBean.CouponListsBean bean: couponListsBeans){
                    if(bean == null) continue;
                    CouponNewListHelperBean helperBean = new CouponNewListHelperBean();
                    helperBean.name = bean.couponCode;
                    helperBean.bean = bean;
                    if(bean.couponGroupFlag == 3){
                        notAvailableUsedList.add(helperBean);
                    }else if (bean.couponGroupFlag == 4){
                        notAvailableExpiredList.add(helperBean);
                    }
                }
            }
        }else{
            if(couponListStatus == AVAILABLE_STATUS){
                availableUnusedList.clear();
                availableRestrictedList.clear();
            }else if(couponListStatus == NOT_AVAILABLE_STATUS){
                notAvailableUsedList.clear();
                notAvailableExpiredList.clear();
            }
        }

        // This is overwritten by every successful response, whichever status it came from, so it
        // holds the value from the most recent one.
        redeemCouponNumber = couponNewListBean.redeemCouponNumber;
        // The view is notified last, after the lists and counter are updated, so a getCurrTabList
        // call made in response sees the new data.
        profileCouponView.getCouponListSuccess();
    }
    @Override
    public void getCouponListFailed(ResultException e){
        profileCouponView.getCouponListFailed(e);
    }

    /**
     * Each listContains helper scans from the start and returns true at the first element of its
     * type. An empty list gives false.
     */
    public boolean listContainsBoolean(List<Object> list) {
        for (int index = 0; index < list.size(); index++) {
            if (list.get(index) instanceof Boolean) {
                return true;
            }
        }
        return false;
    }

    public boolean listContainsCouponListsBean(List<Object> list) {
        for (int index = 0; index < list.size(); index++) {
            if (list.get(index) instanceof CouponNewListBean.CouponListsBean) {
                return true;
            }
        }
        return false;
    }

    public boolean listContainsCouponNewListHelperBean(List<Object> list) {
        for (int index = 0; index < list.size(); index++) {
            if (list.get(index) instanceof CouponNewListHelperBean) {
                return true;
            }
        }
        return false;
    }

    public boolean listContainsString(List<Object> list) {
        for (int index = 0; index < list.size(); index++) {
            if (list.get(index) instanceof String) {
                return true;
            }
        }
        return false;
    }

}
