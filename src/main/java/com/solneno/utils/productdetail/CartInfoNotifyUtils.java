/*
 * Refreshes the cached cart state. refreshCartInfoData requests the cart list with fixed
 * arguments, stores the response as CiderGlobalManager's lastCartInfo, and then posts
 * UpdateCartAddOnItem on the default EventBus.
 */
package com.solneno.utils.productdetail;

import com.solneno.base.CiderGlobalManager;
import com.solneno.network.NetworkManagerKt;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultException;
import com.solneno.ui.bean.kt.CartInfoBean;
import com.solneno.ui.event.UpdateCartAddOnItem;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CartInfoNotifyUtils {

    //刷新购物车信息
    public static void refreshCartInfoData() {
        NetworkManagerKt.getCartList(new ArrayList<>(), 0, "", "0", "0", "FROM_OUT",null,null, new CiderObserver<CartInfoBean>() {
            @Override
            public void onNext(CartInfoBean cartInfoBean) {
                // The cache is written before the event is posted, so subscribers that read
                // lastCartInfo when they get it see the new data.
                CiderGlobalManager.getInstance().lastCartInfo = cartInfoBean;
                EventBus.getDefault().post(new UpdateCartAddOnItem());
            }

            // Errors are ignored, so the previous lastCartInfo stays and no event is posted.
            @Override
            protected void onCustomError(ResultException ex) {
            }
        });

    }


}
