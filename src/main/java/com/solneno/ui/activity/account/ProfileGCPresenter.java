/*
 * Drives a paged gift card screen with two tabs, available (status 0) and expired (status 2), each
 * loaded ten items at a time through OrderGCInteractor. Each tab keeps its own page counter, so
 * paging one never moves the other. An init call resets its tab to page 1, and a more call
 * advances to the next page. Results come back through three callbacks that are forwarded
 * unchanged to the view, with the status telling which tab they belong to.
 */
package com.solneno.ui.activity.account;

import com.solneno.base.BaseInteractor;
import com.solneno.base.BasePresenter;
import com.solneno.base.BaseView;
import com.solneno.ui.activity.order.OrderGCInteractor;
import com.solneno.ui.bean.GCListBean;
import com.solneno.ui.bean.GCListHelperBean;

import java.util.List;

public class ProfileGCPresenter extends BasePresenter implements OrderGCInteractor.GetGCList {

    private ProfileGCView profileGCView;
    private OrderGCInteractor orderGCInteractor;
    private final String QUERY_SOURCE = "USER_CENTER";
    private final int AVAILABLE_STATUS = 0;
    private final int EXPIRED_STATUS = 2;
    private final int PAGE_SIZE = 10;
    /**
     * Both counters start at 1 and change only through the init and more methods of their own
     * status.
     */
    private int currPageNum_available = 1;
    private int currPageNum_expired = 1;


    public ProfileGCPresenter(BaseView view, BaseInteractor interactor){
        super(view, interactor);
        profileGCView = (ProfileGCView) view;
        orderGCInteractor = (OrderGCInteractor) interactor;
    }

    /**
     * This resets the counter to 1 and requests the first page.
     */
    public void getInitAvailableData(){
        currPageNum_available = 1;
        orderGCInteractor.getGCList(AVAILABLE_STATUS, currPageNum_available, PAGE_SIZE,"0",QUERY_SOURCE,this);
    }

    public void getMoreAvailableData(){
        // The page is advanced before the request, for example from 1 to 2 after the first load.
        // Nothing in this class lowers it again if that request fails.
        currPageNum_available++;
        orderGCInteractor.getGCList(AVAILABLE_STATUS, currPageNum_available, PAGE_SIZE,"0",QUERY_SOURCE,this);
    }

    public void getInitExpiredData(){
        currPageNum_expired = 1;
        orderGCInteractor.getGCList(EXPIRED_STATUS, currPageNum_expired, PAGE_SIZE,"0",QUERY_SOURCE,this);
    }
    public void getMoreExpiredData(){
        currPageNum_expired++;
        orderGCInteractor.getGCList(EXPIRED_STATUS, currPageNum_expired, PAGE_SIZE,"0",QUERY_SOURCE,this);
    }
    @Override
    public void GetGCListSuccess(GCListBean mBean, int status) {
        profileGCView.GetGCListSuccess(mBean,status);
    }

    @Override
    public void GetGCListFailed(boolean isRefresh){
        profileGCView.GetGCListFailed(isRefresh);
    }

    @Override
    public void GetGCListSuccessMore(GCListBean mBean, int status) {
        profileGCView.GetGCListSuccessMore(mBean,status);
    }

    /**
     * Like the other listContains helpers, this stops at the first match and returns false for an
     * empty list.
     */
    public boolean listContainsGiftCardListBean(List<Object> list) {
        for (int index = 0; index < list.size(); index++) {
            if (list.get(index) instanceof GCListBean.GiftCardListBean) {
                return true;
            }
        }
        return false;
    }

    public boolean listContainsGCListHelperBean(List<Object> list) {
        for (int index = 0; index < list.size(); index++) {
            if (list.get(index) instanceof GCListHelperBean) {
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

    public boolean listContainsBoolean(List<Object> list) {
        for (int index = 0; index < list.size(); index++) {
            if (list.get(index) instanceof Boolean) {
                return true;
            }
        }
        return false;
    }
}
