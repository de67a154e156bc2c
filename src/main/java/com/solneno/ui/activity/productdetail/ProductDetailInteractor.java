/*
 * Forwards product-detail screen requests to NetworkManager or NetworkManagerKt, each tied to the
 * base class's getLifecycleOwner(). Every method hands its result to a callback interface declared
 * at the end of this class, and the interactor keeps no state of its own. Some error paths show
 * the server message as a toast, while others only pass it to the caller. A few successes also
 * write to CiderGlobalManager or post EventBus events, so other screens see the update.
 */
package com.solneno.ui.activity.productdetail;

import com.solneno.base.BaseInteractor;
import com.solneno.base.CiderGlobalManager;
import com.solneno.network.NetworkManager;
import com.solneno.network.NetworkManagerKt;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultCombin;
import com.solneno.network.result.ResultException;
import com.solneno.network.result.ResultSubscriber;
import com.solneno.ui.bean.AddressBean;
import com.solneno.ui.bean.BaseConfigByKeyBean;
import com.solneno.ui.bean.CombinationBean;
import com.solneno.ui.bean.kt.CommentPagingBean;
import com.solneno.ui.bean.PreOrderCountryListBean;
import com.solneno.ui.bean.ProductDetailBean;
import com.solneno.ui.bean.ProductRecommendSizeBean;
import com.solneno.ui.bean.ShippingInfoBean;
import com.solneno.ui.bean.kt.AddCartResult;
import com.solneno.ui.bean.kt.BodySizeInfo;
import com.solneno.ui.bean.kt.CartInfoBean;
import com.solneno.ui.bean.kt.ReportContent;
import com.solneno.ui.bean.kt.TranslationResult;
import com.solneno.ui.bean.request.CommentTranslateRequest;
import com.solneno.ui.event.UpdateBagNumEvent;
import com.solneno.ui.event.UpdateCartAddOnItem;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProductDetailInteractor extends BaseInteractor {

    /**
     * Fetches the detail and a config bundle in one combined request. productDetailActivities is
     * stored globally before ProductDetailSuccess runs, so the listener can already read it. A
     * null combined result triggers no callback at all, and dataFirst is passed on as it comes.
     */
    public void getProductDetail(long styleId, String skuUniqueName, long skuId, ProductDetail detailListener) {
        NetworkManager.getInstance().getProductDetailAndBanner(styleId, skuUniqueName, skuId, getLifecycleOwner(), new ResultSubscriber<ResultCombin<ProductDetailBean, BaseConfigByKeyBean>>() {

            @Override
            protected void onCustomError(ResultException e) {
                // No toast here; the caller gets the ResultException and decides how to show it.
                detailListener.ProductDetailFailed(e);
            }

            @Override
            public void onNext(ResultCombin<ProductDetailBean, BaseConfigByKeyBean> resultCombin) {
                if (resultCombin != null) {
                    if (resultCombin.dataSecond != null) {
                        CiderGlobalManager.getInstance().productDetailActivities = resultCombin.dataSecond.productDetailActivities;
                    }
                    detailListener.ProductDetailSuccess(resultCombin.dataFirst);
                }
            }
        });
    }

    /**
     * On error, shows a toast and then calls the failure callback, which receives no message.
     */
    public void getProductRecommendSize(long styleId, String skuUniqueName, ProductDetail detailListener) {
        NetworkManager.getInstance().getProductRecommendSize(styleId, skuUniqueName, getLifecycleOwner(), new ResultSubscriber<ProductRecommendSizeBean>() {
            @Override
            protected void onCustomError(ResultException e) {
                ToastUtil.showToast(e.getMsg());
                detailListener.getPDRecommendSizeFailed();
            }

            @Override
            public void onNext(ProductRecommendSizeBean data) {
                detailListener.getPDRecommendSizeSuccess(data);
            }
        });
    }

    public void getCombination(String styleId, CombinationProducts progress) {
        NetworkManager.getInstance().getCombination(styleId, getLifecycleOwner(), new ResultSubscriber<CombinationBean>() {
            @Override
            protected void onCustomError(ResultException e) {
                ToastUtil.showToast(e.getMsg());
                progress.getCombinationFailed();
            }

            @Override
            public void onNext(CombinationBean combinationBean) {
                progress.getCombinationSuccess(combinationBean);
            }
        });
    }

    /**
     * Errors only show a toast; the listener receives no failure callback, so a caller waiting for
     * setPreOrderCountryList gets nothing on failure.
     */
    public void getCountryList(String skuUniqueName, ProductDetail progress) {
        NetworkManager.getInstance().getPdpCountryStateList(skuUniqueName, 1, 0, true, getLifecycleOwner(), new ResultSubscriber<PreOrderCountryListBean>() {
            @Override
            protected void onCustomError(ResultException e) {
                ToastUtil.showToast(e.getMsg());
            }

            @Override
            public void onNext(PreOrderCountryListBean preOrderCountryList) {
                progress.setPreOrderCountryList(preOrderCountryList);
            }
        });

    }

    /**
     * As with getCountryList, a failure only shows a toast and the listener hears nothing.
     */
    public void getProductDetailShippingInfo(int countryId, long spuId, String skuUniqueName, String sizeId, String styleId, boolean fromPdp, ProductDetail progress) {
        NetworkManager.getInstance().getProductDetailShippingInfo(countryId, spuId, skuUniqueName, sizeId, styleId, fromPdp, getLifecycleOwner(), new ResultSubscriber<ShippingInfoBean>() {
            @Override
            protected void onCustomError(ResultException e) {
                ToastUtil.showToast(e.getMsg());
            }

            @Override
            public void onNext(ShippingInfoBean shippingInfoBean) {
                progress.setProductDetailShippingInfo(shippingInfoBean);
            }
        });
    }

    /** The black-list policy bar (pageType -1): stored and broadcast as the PDP's PolicyBarObserver does. */
    public void getBlackPolicyBar(int pageType) {
        NetworkManager.getInstance().getBlackPolicyBar(pageType, getLifecycleOwner(), new com.solneno.ui.activity.pdp.PolicyBarObserver());
    }

    /**
     * The error message goes to commentPagingFailed with no toast.
     */
    public void getCommentPaging(long skuId, int currentPage, int pageSize, int sort, ProductDetail productDetail) {
        NetworkManager.getInstance().getCommentPaging(skuId, currentPage, pageSize, sort, getLifecycleOwner(), new CiderObserver<CommentPagingBean>() {

            @Override
            protected void onCustomError(ResultException e) {
                productDetail.commentPagingFailed(e.getMsg());
            }

            @Override
            public void onNext(CommentPagingBean commentPagingBean) {
                productDetail.commentPagingSuccess(commentPagingBean);
            }
        });
    }

    /**
     * Sends the id as a string with source "ProductDetail". A failure only shows a toast, so
     * LikeProduct hears nothing.
     */
    public void likeProduct(long productId, LikeProduct likeProduct) {
        NetworkManager.getInstance().addUserFavor(String.valueOf(productId), "ProductDetail", getLifecycleOwner(), new CiderObserver<Object>() {
            @Override
            protected void onCustomError(ResultException e) {
                ToastUtil.showToast(e.getMsg());
            }

            @Override
            public void onNext(Object o) {
                likeProduct.likeSuccess();
            }
        });
    }

    /**
     * Shares the LikeProduct callback with likeProduct but calls DislikeSuccess on success.
     */
    public void disLikeProduct(long productId, LikeProduct disLikeProduct) {
        NetworkManager.getInstance().removeUserFavor(String.valueOf(productId), getLifecycleOwner(), new CiderObserver<Object>() {
            @Override
            protected void onCustomError(ResultException e) {
                ToastUtil.showToast(e.getMsg());
            }

            @Override
            public void onNext(Object o) {
                disLikeProduct.DislikeSuccess();
            }
        });
    }

    public void getBodySizeInfo(GetBodySizeListener getBodySizeListener) {
        NetworkManagerKt.getBodySizeInfo(getLifecycleOwner(), new CiderObserver<BodySizeInfo>() {
            @Override
            protected void onCustomError(ResultException e) {
                getBodySizeListener.getBodySizeFailed(e);
            }

            @Override
            public void onNext(BodySizeInfo info) {
                getBodySizeListener.getBodySizeSuccess(info);
            }
        });
    }

    /**
     * Passes every argument through to addItem in the same order, converting only styleId to a
     * string. The long positional list must stay aligned with addItem's parameters, or values land
     * in the wrong fields.
     */
    public void addToBag(long styleId, String skuUniqueName, int qty, String source, String from, String category, String preSource, String index, String upcId, String pushId, String connotativeSku, String displayId, String preSkuUniqueName, String vsSourceId, String itemFrom, String vid, String packageId, String isRecommend, String recommendMd5Key, String reportId, String pid, String kind, String extraInfo, AddToBag outProgress) {
        NetworkManager.getInstance()
                .addItem(
                        String.valueOf(styleId),
                        skuUniqueName,
                        qty, source,
                        from,
                        category,
                        preSource,
                        index,
                        upcId,
                        pushId,
                        connotativeSku,
                        displayId,
                        preSkuUniqueName,
                        vsSourceId,
                        itemFrom,
                        vid,
                        packageId,
                        isRecommend,
                        recommendMd5Key,
                        reportId,
                        pid,
                        kind,
                        extraInfo,
                        getLifecycleOwner(),
                        new CiderObserver<AddCartResult>() {
                            @Override
                            public void onNext(AddCartResult addCartResult) {
                                outProgress.addToBagSuccess(addCartResult);
                                // Posted after the caller's callback, so the bag-count event
                                // follows the screen's own success handling.
                                EventBus.getDefault().post(new UpdateBagNumEvent());
                            }

                            @Override
                            protected void onCustomError(ResultException e) {
                                // The failure callback runs before the toast and gets no message.
                                outProgress.addToBagFail();
                                ToastUtil.showToast(e.getMsg());
                            }
                        });
    }

    public void getPopupReportContent(ReportContentDetail reportContentDetail) {
        NetworkManagerKt.getPopupReportContent(getLifecycleOwner(), new CiderObserver<ReportContent>() {
            @Override
            public void onNext(ReportContent reportContent) {
                reportContentDetail.getReportContentSuccess(reportContent);
            }

            @Override
            protected void onCustomError(ResultException e) {
                reportContentDetail.getReportContentFailed(e);
            }
        });
    }

    public void getAddressList(GetAddressList getAddressListListener) {
        NetworkManager.getInstance().getAddressListNew(true, getLifecycleOwner(), new CiderObserver<List<AddressBean>>() {

            @Override
            protected void onCustomError(ResultException e) {
                getAddressListListener.getAddressListFailed(e.getMsg());
            }

            @Override
            public void onNext(List<AddressBean> addressList) {
                getAddressListListener.getAddressListSuccess(addressList);
            }

        });
    }

    /**
     * Requests the cart with an empty item list and fixed arguments. The result is stored globally
     * and not returned to any caller.
     */
    public void refreshCartInfoData() {
        int defaultCountry = MMKVSettingHelper.getInstance().getPDCountryId();
        NetworkManagerKt.getCartList(new ArrayList<>(), 0, "", "0", "0", "FROM_OUT", null, getLifecycleOwner(), new CiderObserver<CartInfoBean>() {

            @Override
            public void onNext(CartInfoBean lastCartInfo) {
                // Stored before the event is posted, so subscribers to UpdateCartAddOnItem read
                // the fresh cart. On error, the previous lastCartInfo stays.
                CiderGlobalManager.getInstance().lastCartInfo = lastCartInfo;
                EventBus.getDefault().post(new UpdateCartAddOnItem());
            }

            @Override
            protected void onCustomError(ResultException e) {

            }
        });
    }

    /**
     * The success callback echoes noticeType back, so the listener knows which channel was
     * subscribed.
     */
    public void submitSizeSubscribe(String styleId, String skuId, String sizeId, String noticeType, String email, String mobile, String countryCode, SubmitSizeSubscribeListener submitSizeSubscribeListener) {
        NetworkManager.getInstance().subscribeSize(styleId, skuId, sizeId, noticeType, email, mobile, countryCode, getLifecycleOwner(), new CiderObserver<Object>() {

            @Override
            public void onNext(Object app) {
                submitSizeSubscribeListener.submitSizeSubscribeSuccess(noticeType);
            }

            @Override
            protected void onCustomError(ResultException e) {
                submitSizeSubscribeListener.submitSizeSubscribeFailed(e.getMsg());
            }

        });
    }

    /**
     * noticeType is not sent with this request. It is only echoed to the shared
     * SubmitSizeSubscribeListener on success.
     */
    public void noticeWhenInStock(String noticeType, String email, long skuId, String mobile, String countryCode, SubmitSizeSubscribeListener submitSizeSubscribeListener) {
        NetworkManager.getInstance().noticeWhenInStock(email, skuId, mobile, countryCode, getLifecycleOwner(), new CiderObserver<Object>() {
            @Override
            public void onNext(Object app) {
                submitSizeSubscribeListener.submitSizeSubscribeSuccess(noticeType);
            }

            @Override
            protected void onCustomError(ResultException e) {
                submitSizeSubscribeListener.submitSizeSubscribeFailed(e.getMsg());
            }
        });
    }

    /**
     * The target language is the saved language code, and the request is tagged "product_comment".
     * On failure the callback is not invoked.
     */
    public void translateComments(List<CommentTranslateRequest> requestBeans, CommentsTranslate commentsTranslate) {
        NetworkManagerKt.translateComment(MMKVSettingHelper.getInstance().getLanguageCode(), requestBeans, "product_comment", getLifecycleOwner(), new CiderObserver<TranslationResult>(){

            @Override
            public void onNext(TranslationResult translationResult) {
                commentsTranslate.translateSuccess(translationResult);
            }

            @Override
            protected void onCustomError(ResultException e) {
            }
        });
    }

    public interface GetAddressList {
        void getAddressListSuccess(List<AddressBean> addressList);

        void getAddressListFailed(String resultMsg);
    }

    /**
     * Shared by likeProduct and disLikeProduct, which call different success methods. No failure
     * method exists, since both failures only show a toast.
     */
    public interface LikeProduct {
        void likeSuccess();

        void DislikeSuccess();
    }

    /**
     * Callbacks for several requests at once. getProductDetail, getProductRecommendSize,
     * getCountryList, getProductDetailShippingInfo and getCommentPaging each call only their own
     * methods, so an implementer must still provide them all.
     */
    public interface ProductDetail {
        void ProductDetailSuccess(ProductDetailBean model);

        void preOrderCountryList();

        void ProductDetailFailed();

        void ProductDetailFailed(ResultException e);

        void commentPagingSuccess(CommentPagingBean model);

        void commentPagingFailed(String errorMsg);

        void getPDRecommendSizeSuccess(ProductRecommendSizeBean data);

        void getPDRecommendSizeFailed();

        void setPreOrderCountryList(PreOrderCountryListBean preOrderCountryList);

        void setProductDetailShippingInfo(ShippingInfoBean shippingInfo);
    }

    public interface GetBodySizeListener {
        void getBodySizeSuccess(BodySizeInfo data);

        void getBodySizeFailed(ResultException e);
    }

    public interface AddToBag {
        void addToBagSuccess(AddCartResult bean);

        void addToBagFail();
    }

    public interface ReportContentDetail {
        void getReportContentSuccess(ReportContent reportContent);

        void getReportContentFailed(ResultException e);
    }

    public interface CombinationProducts {
        void getCombinationSuccess(CombinationBean combinationBean);

        void getCombinationFailed();
    }

    /**
     * Used by both submitSizeSubscribe and noticeWhenInStock, which tell themselves apart only
     * through the echoed noticeType.
     */
    public interface SubmitSizeSubscribeListener {
        void submitSizeSubscribeSuccess(String noticeType);

        void submitSizeSubscribeFailed(String msg);
    }

    /**
     * Has only a success method, matching translateComments, which reports nothing on failure.
     */
    public interface CommentsTranslate{
        void translateSuccess(TranslationResult data);
    }
}
