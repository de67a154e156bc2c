/*
 * Requests the cart info with fixed arguments. On success it stores the result in the session
 * singleton and posts a CartUpdateEvent on the default EventBus, so subscribers can refresh.
 */
package app.ui.adapter;

import com.solneno.base.SessionState;
import com.solneno.network.ProductApi;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultException;
import com.solneno.ui.bean.kt.CartInfoBean;

import java.util.ArrayList;

import app.comments.CartUpdateEvent;

import org.greenrobot.eventbus.EventBus;

public class CartInfoLoader {
    public static void loadCartInfo() {
        ProductApi.fetchCartInfo(
                new ArrayList<>(),
                0,
                "",
                "0",
                "0",
                "FROM_OUT",
                null,
                null,
                new CiderObserver<CartInfoBean>() {
                    @Override
                    public void onNext(CartInfoBean bean) {
                        // The session state is written before the event is posted, so any
                        // subscriber that reads it when the event arrives sees the new cart.
                        SessionState.getInstance().cartInfo = bean;
                        EventBus.getDefault().post(new CartUpdateEvent());
                    }

                    @Override
                    public void onCustomError(ResultException e) {
                        // Errors are ignored.
                    }
                }
        );
    }
}
