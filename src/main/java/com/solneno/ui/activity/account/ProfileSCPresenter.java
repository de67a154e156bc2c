/*
 * Loads paged lists for two statuses, available (0) and expired (2), through OrderSCInteractor and
 * registers itself as the callback. Every request uses page size 10, the "USER_CENTER" source and
 * "0". Each status keeps its own page counter: the init methods reset it to 1, and the getMore
 * methods advance it before requesting. Results and failures go on unchanged to the ProfileSCView
 * it was built with. The listContains helpers let callers test a mixed list for the types of its
 * items.
 */
package com.solneno.ui.activity.account;

import com.solneno.base.BaseInteractor;
import com.solneno.base.BasePresenter;
import com.solneno.base.BaseView;
import com.solneno.ui.activity.order.OrderSCInteractor;
import com.solneno.ui.bean.SCListBean;
import com.solneno.ui.bean.SCListHelperBean;

import java.util.List;

public class ProfileSCPresenter extends BasePresenter implements OrderSCInteractor.GetSCList {
    private final String QUERY_SOURCE = "USER_CENTER";
    private final int AVAILABLE_STATUS = 0;
    private final int EXPIRED_STATUS = 2;
    private final int PAGE_SIZE = 10;

    private ProfileSCView profileSCView;
    private OrderSCInteractor orderSCInteractor;
    /**
     * Pages count from 1. The counters grow through the getMore methods and go back to 1 on an init load.
     */
    private int currPageNum_available = 1;
    private int currPageNum_expired = 1;


    /**
     * The same pair is handed to the base class as given and also kept here as casts to
     * ProfileSCView and OrderSCInteractor, so passing any other types fails at once with
     * ClassCastException.
     */
    public ProfileSCPresenter(BaseView view, BaseInteractor interfaceInfo){
        super(view, interfaceInfo);
        profileSCView=(ProfileSCView) view;
        orderSCInteractor=(OrderSCInteractor) interfaceInfo;
    }


    public void getInitAvailableData(){
        currPageNum_available=1;
        orderSCInteractor.getSCList(AVAILABLE_STATUS,currPageNum_available,PAGE_SIZE,"0",QUERY_SOURCE,this);
    }

    /**
     * Advances the counter before asking. After an init load, two calls request page 2 and then
     * page 3. No callback in this class moves the counter back.
     */
    public void getMoreAvailableData(){
        currPageNum_available=currPageNum_available+1;
        orderSCInteractor.getSCList(AVAILABLE_STATUS,currPageNum_available,PAGE_SIZE,"0",QUERY_SOURCE,this);
    }

    public void getInitExpiredData(){
        currPageNum_expired=1;
        orderSCInteractor.getSCList(EXPIRED_STATUS,currPageNum_expired,PAGE_SIZE,"0",QUERY_SOURCE,this);
    }

    /**
     * Uses the expired counter only, so paging one list never shifts the other.
     */
    public void getMoreExpiredData(){
        currPageNum_expired=currPageNum_expired+1;
        orderSCInteractor.getSCList(EXPIRED_STATUS,currPageNum_expired,PAGE_SIZE,"0",QUERY_SOURCE,this);
    }

    /**
     * 请求成功 : 初始化数据
     */
    @Override
    public void GetSCListSuccess(SCListBean scListBean,int type) {
        // The int is passed through untouched; the view receives it under the name pagerCount.
        profileSCView.GetSCListSuccess(scListBean,type);
    }

    /**
     * 请求失败
     */
    @Override
    public void GetSCListFailed(boolean isRefresh) {
        profileSCView.GetSCListFailed(isRefresh);
    }

    /**
     * 加载更多
     */
    @Override
    public void GetSCListSuccessMore(SCListBean scListBean,int type) {
        profileSCView.GetSCListSuccessMore(scListBean,type);
    }


    /********* 判断列表中的类型 **********/
    public boolean listContainsString(List<Object> results){
        // Linear scan that stops at the first String. An empty list gives false, and a null list
        // throws NullPointerException. The three helpers below follow the same pattern for another
        // type.
        for(int i = 0; i < results.size(); i++){
            if(results.get(i) instanceof String){
                return true;
            }
        }
        return false;
    }

    public boolean listContainsStoreCreditListBean(List<Object> results){
        for(int i = 0; i < results.size(); i++){
            if(results.get(i) instanceof SCListBean.StoreCreditListBean){
                return true;
            }
        }
        return false;
    }

    public boolean listContainsSCListHelperBean(List<Object> results){
        for(int i = 0; i < results.size(); i++){
            if(results.get(i) instanceof SCListHelperBean){
                return true;
            }
        }
        return false;
    }

    public boolean listContainsBoolean(List<Object> results){
        for(int i = 0; i < results.size(); i++){
            if(results.get(i) instanceof Boolean){
                return true;
            }
        }
        return false;
    }

}
