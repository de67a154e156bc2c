/*
 * Loads the cart's recommended products page by page and adds a product to the bag, reporting
 * outcomes through the RecommendList callback. Recommendation pages are requested ten items at a
 * time. Pages above 1 go to getRecommendListSuccessMore and any other page to
 * getRecommendListSuccess. Adding to the bag forwards every option to NetworkManager.addItem; on
 * success it passes the tracking values back to the listener and posts UpdateBagNumEvent.
 */
package com.solneno.ui.activity.shoppingbag;

import com.solneno.base.BaseInteractor;
import com.solneno.network.NetworkManager;
import com.solneno.network.NetworkManagerKt;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultException;
import com.solneno.ui.bean.ProductList;
import com.solneno.ui.bean.ProductListBean;
import com.solneno.ui.bean.kt.AddCartResult;
import com.solneno.ui.event.UpdateBagNumEvent;
import com.solneno.utils.ToastUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RecommendListInteractor extends BaseInteractor {
    public interface RecommendList {
        void getRecommendListSuccess(ProductList productListBean);

        void getRecommendListSuccessMore(ProductList productListBean);

        void getRecommendListFailed(String failedMsg);

        void addItemSuccess(AddCartResult addCartResult, ProductListBean mBean, String mSPM, Map<String, Object> extParams);

        void addItemFailed(ResultException resultBean);
    }

    /**
     * page selects the callback: for example page 2 goes to getRecommendListSuccessMore, while
     * page 1 (or 0) goes to getRecommendListSuccess.
     */
    public void getRecommendList(int page, RecommendList cartProductList) {
        NetworkManagerKt.getCartRecommendList(page, 10, getLifecycleOwner(), new CiderObserver<ProductList>() {
            @Override
            protected void onCustomError(ResultException resultBean) {
                // Errors are toasted here and their message is also passed to the callback.
                ToastUtil.showToast(resultBean.getMsg());
                cartProductList.getRecommendListFailed(resultBean.getMsg());
            }

            @Override
            public void onNext(@androidx.annotation.NonNull ProductList productList) {
                // A null body is turned into a failure with the message "no data" instead of a
                // success.
                if (productList != null) {
                    if (page > 1) {
                        cartProductList.getRecommendListSuccessMore(productList);
                    } else {
                        cartProductList.getRecommendListSuccess(productList);
                    }
                } else {
                    cartProductList.getRecommendListFailed("no data");
                }
            }
        });
    }

    /**
     * bean, SPM and extParams are not sent to the server; they are only handed back to the
     * listener on success for tracking.
     */
    public void addItemToBag(ProductListBean bean, String SPM, Map<String, Object> extParams,
                             long productId, String productSize, int quantity, String fromProductId,
                             String outFits, String customerSize, String freeOfficialSample, String omsApargo, String productType,
                             String iswilllist, String addCartSource, String loginRequired, String hideWishlist, String giftwrap,
                             String wishlistTrack, String emailTip, String grandStand, String optionalAttributes, String buyAgain, String bodyShapes,
                             String extraParam1, String extraParam2, String extraParam3, RecommendListInteractor.RecommendList listener) {
        // productId travels as a string; all other options go through unchanged, followed by the
        // lifecycle owner.
        NetworkManager.getInstance().addItem(String.valueOf(productId),
                productSize,
                quantity,
                fromProductId,
                outFits,
                customerSize,
                freeOfficialSample,
                omsApargo,
                productType,
                iswilllist,
                addCartSource,
                loginRequired,
                hideWishlist,
                giftwrap,
                wishlistTrack,
                emailTip,
                grandStand,
                optionalAttributes,
                buyAgain,
                bodyShapes,
                extraParam1,
                extraParam2,
                extraParam3,
                getLifecycleOwner(), new CiderObserver<AddCartResult>() {
                    @Override
                    public void onNext(AddCartResult addCartResult) {
                        // The listener runs before UpdateBagNumEvent is posted.
                        listener.addItemSuccess(addCartResult, bean, SPM, extParams);
                        //加购成功发送通知更新购物袋数量
                        EventBus.getDefault().post(new UpdateBagNumEvent());
                    }

                    @Override
                    protected void onCustomError(ResultException resultBean) {
                        // No toast here; the listener decides what to show for the failure.
                        listener.addItemFailed(resultBean);
                    }
                });
    }
}
