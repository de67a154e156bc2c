/*
 * Runs the product-list screen's network requests through ProductApi and hands each result to a
 * ProductListCallback. Each method starts one request bound to the model's lifecycle owner. Its
 * CiderObserver maps success and CiderObserver errors onto callback methods. Paged loads choose
 * the first-page or next-page callback by testing page > 1, so page 1, 0 or a negative page are
 * all handled as a first page. Successful list loads pass along a fixed pair of event and
 * algorithm strings for each endpoint. loadFeedRecommend and loadShortList share the disposable
 * field, so starting either one disposes the other's pending request. A successful add-to-cart
 * also posts CartUpdatedEvent, and the mood subscription reports only through toasts.
 */
package com.solneno.ui.activity.productlist;

import com.solneno.base.BaseModel;
import com.solneno.base.SessionState;
import com.solneno.i18n.TranslationManager;
import com.solneno.network.ProductApi;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultException;
import com.solneno.ui.bean.ProductList;
import com.solneno.ui.bean.ProductListBean;
import com.solneno.ui.bean.kt.AddCartResult;
import com.solneno.ui.bean.kt.SuspensionWindow;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.comments.CartUpdatedEvent;

import app.util2.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class ProductListInteractor extends BaseModel {

    /**
     * Holds the subscription of the latest feed-recommend or short-list request. It is set in
     * onSubscribe and cleared on completion or error.
     */
    public Disposable disposable;

    /**
     * The observer is not stored in disposable, so overlapping calls are not cancelled. Errors
     * produce no toast here.
     */
    public void loadProductList(long id, String orderBy, int page, int pageSize, HashMap<String, String> attrTags, final ProductListCallback callback) {
        ProductApi.fetchDropList(
                id,
                orderBy,
                page,
                pageSize,
                attrTags,
                getLifecycleOwner(),
                new CiderObserver<ProductList>() {
                    @Override
                    public void onNext(ProductList t) {
                        // Page 2 and higher go to onNextPageLoaded, and anything else goes to
                        // onFirstPageLoaded. The same pairs of strings go to both.
                        if (page > 1) {
                            callback.onNextPageLoaded(t, "1oi0UF", "IKkLUA");
                        } else {
                            callback.onFirstPageLoaded(t, "1oi0UF", "IKkLUA");
                        }
                    }

                    @Override
                    public void onCustomError(final ResultException e) {
                        if (page > 1) {
                            callback.onLoadMoreFailed();
                        } else {
                            callback.onFirstPageFailed();
                        }
                    }
                });
    }

    public void loadFeedRecommend(int page, int pageSize, HashMap<String, String> attrTags, final ProductListCallback callback) {
        // Disposes any request still held from this method or loadShortList before the new one
        // starts.
        if (null != disposable) {
            disposable.dispose();
        }
        ProductApi.fetchFeedRecommendList(
                page,
                pageSize,
                attrTags,
                getLifecycleOwner(),
                new CiderObserver<ProductList>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so that the next feed or short-list call can dispose this
                        // request.
                        disposable = d;
                    }

                    @Override
                    public void onNext(ProductList t) {
                        if (page > 1) {
                            callback.onNextPageLoaded(t, "1044473", "1044884");
                        } else {
                            callback.onFirstPageLoaded(t, "1044473", "1044884");
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Cleared when the stream completes, so a finished request is not disposed
                        // later.
                        disposable = null;
                    }

                    @Override
                    public void onCustomError(ResultException e) {
                        // The field is cleared, the server message is shown as a toast, and the
                        // failure is then routed by page like the success path.
                        disposable = null;
                        ToastUtils.showShortToast(e.getMsg());
                        if (page > 1) {
                            callback.onLoadMoreFailed();
                        } else {
                            callback.onFirstPageFailed();
                        }
                    }
                });
    }

    /**
     * Works like loadFeedRecommend but also sends measureX. It uses the same event and algorithm
     * pair and the same shared disposable field.
     */
    public void loadShortList(int page, int pageSize, int measureX, HashMap<String, String> attrTags, final ProductListCallback callback) {
        if (null != disposable) {
            disposable.dispose();
        }
        ProductApi.getShortProductList(
                page,
                pageSize,
                measureX,
                attrTags,
                getLifecycleOwner(),
                new CiderObserver<ProductList>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(ProductList t) {
                        if (page > 1) {
                            callback.onNextPageLoaded(t, "1044473", "1044884");
                        } else {
                            callback.onFirstPageLoaded(t, "1044473", "1044884");
                        }
                    }

                    @Override
                    public void onComplete() {
                        disposable = null;
                    }

                    @Override
                    public void onCustomError(ResultException e) {
                        disposable = null;
                        ToastUtils.showShortToast(e.getMsg());
                        if (page > 1) {
                            callback.onLoadMoreFailed();
                        } else {
                            callback.onFirstPageFailed();
                        }
                    }
                });
    }

    public void loadFeedRecommendPage(String measureX, String ref, String refName, ProductListCallback callback) {
        // Read once before the request is sent. It is the id sent to the server and the one marked
        // as seen.
        final long requestedEventId = SessionState.getInstance().lastEventId;
        // Always asks for page 1 with 10 items. The result is not split into first and next pages.
        ProductApi.fetchFeedRecommendPage(
                1,
                10,
                measureX,
                requestedEventId,
                ref,
                refName,
                getLifecycleOwner(),
                new CiderObserver<ProductList>() {
                    @Override
                    public void onNext(ProductList t) {
                        // The id is recorded as seen only after a successful response. The id that
                        // was sent with the request is the one recorded, even if lastEventId
                        // changed while the request was in flight.
                        SessionState.getInstance().seenIds.add(requestedEventId);
                        callback.onHistoryLoaded(t, "fi9v3f", "g41YDk");
                    }

                    @Override
                    public void onCustomError(final ResultException e) {
                        // The exception itself is forwarded, with no toast.
                        callback.onHistoryFailed(e);
                    }
                });
    }

    /**
     * Always reports through onProductsReloaded or onReloadFailed, whatever pageNum is.
     */
    public void loadRecommendList(int pageNum, int pageSize, String channelType, ProductListCallback callback) {
        ProductApi.getFeedRecommendList(pageNum, pageSize, channelType, getLifecycleOwner(), new CiderObserver<ProductList>() {
            @Override
            public void onNext(ProductList t) {
                callback.onProductsReloaded(t, "fi9v3f", "g41YDk");
            }

            @Override
            public void onCustomError(ResultException e) {
                callback.onReloadFailed();
            }
        });
    }

    /**
     * Fetches recommendations for the given order numbers. It reports through the same reload
     * callbacks as loadRecommendList, but with its own event and algorithm pair.
     */
    public void loadRecommendByOrder(int pageNum, int pageSize, List<Long> orderNoList, ProductListCallback callback) {
        ProductApi.getRecommendListByOrder(pageNum, pageSize, orderNoList, getLifecycleOwner(), new CiderObserver<ProductList>() {
            @Override
            public void onNext(ProductList t) {
                callback.onProductsReloaded(t, "q0Rwr7", "goMgTN");
            }

            @Override
            public void onCustomError(ResultException e) {
                callback.onReloadFailed();
            }
        });
    }

    /**
     * Success goes to onProductListFetched for any page and carries no event or algorithm pair.
     * Failures are still split by page.
     */
    public void loadBrowseHistory(final int page, int pageSize, HashMap<String, String> attrTag, final ProductListCallback callback) {
        ProductApi.fetchUserBrowseRecords(page, pageSize, attrTag, getLifecycleOwner(), new CiderObserver<ProductList>() {

            @Override
            public void onCustomError(ResultException e) {
                if (page > 1) {
                    callback.onLoadMoreFailed();
                } else {
                    callback.onFirstPageFailed();
                }
            }

            @Override
            public void onNext(ProductList t) {
                callback.onProductListFetched(t);
            }
        });
    }

    /**
     * A keyword search that is paged like loadProductList. Its errors also produce no toast.
     */
    public void queryProducts(int page, int pageSize, String keyword, HashMap<String, String> attrTags, ProductListCallback callback) {
        ProductApi.queryProductList(
                page,
                pageSize,
                keyword,
                attrTags,
                getLifecycleOwner(),
                new CiderObserver<ProductList>() {
                    @Override
                    public void onNext(ProductList t) {
                        if (page > 1) {
                            callback.onNextPageLoaded(t, "fi9v3f", "sr8Who");
                        } else {
                            callback.onFirstPageLoaded(t, "fi9v3f", "sr8Who");
                        }
                    }

                    @Override
                    public void onCustomError(ResultException e) {
                        if (page > 1) {
                            callback.onLoadMoreFailed();
                        } else {
                            callback.onFirstPageFailed();
                        }
                    }
                });
    }

    /**
     * skcId is sent as its decimal string. item, source and trackExtraMap are not sent; they are
     * only handed back to the callback on success.
     */
    public void addToCart(ProductListBean item, String source, Map<String, Object> trackExtraMap, long skcId, String skuId, int qty, String sourceSkcId, String resultSkcId, String resultSkuId, String items, String imageUrl, String variants, String streamID, String pageSource, String quality, String totalTime, String likeCount, String commentCount, String watchCount, String isFollow, String shareCount, String talentID, String cardID, String rfName, String rfKey, String skuSaleAttrValueList, ProductListCallback callback) {
        ProductApi.addCartItem(String.valueOf(skcId), skuId, qty, sourceSkcId, resultSkcId, resultSkuId, items,
                imageUrl, variants, streamID, pageSource, quality, totalTime,
                likeCount, commentCount, watchCount, isFollow, shareCount,
                talentID, cardID, rfName, rfKey, skuSaleAttrValueList, getLifecycleOwner(),
                new CiderObserver<AddCartResult>() {
                    @Override
                    public void onNext(AddCartResult data) {
                        callback.onAddToCartSuccess(data, item, source, trackExtraMap);
                        // Posted after the callback returns, so the callback runs before any cart
                        // listeners are notified.
                        EventBus.getDefault().post(new CartUpdatedEvent());
                    }

                    @Override
                    public void onCustomError(ResultException e) {
                        callback.onAddToCartFailed(e);
                    }
                });
    }

    /**
     * Subscribes the mood tag under the fixed type PICK_A_MOOD. There is no callback, so the
     * result is shown only as a translated toast.
     */
    public void subscribePickAMood(String moodTagId) {
        ProductApi.addSubscription("PICK_A_MOOD", moodTagId, getLifecycleOwner(), new CiderObserver<Object>() {
            @Override
            public void onCustomError(ResultException e) {
                ToastUtils.showShortToast(TranslationManager.getTranslationOrResource("collection.pickamood.subscribefail", 2131954007));
            }

            @Override
            public void onNext(Object o) {
                ToastUtils.showShortToast(TranslationManager.getTranslationOrResource("collection.pickamood.subscribesuccess", 2131954008));
            }
        });
    }

    /**
     * Forwards the suspension window data to the callback, or reports a failure with no error
     * detail.
     */
    public void loadSuspensionWindow(ProductListCallback callback) {
        ProductApi.getSuspensionWindow(getLifecycleOwner(), new CiderObserver<SuspensionWindow>() {
            @Override
            public void onNext(SuspensionWindow suspensionWindow) {
                callback.onSuspensionWindowLoaded(suspensionWindow);
            }

            @Override
            public void onCustomError(ResultException e) {
                callback.onSuspensionWindowFailed();
            }
        });
    }

    /**
     * The first-page and next-page methods are driven by the paged loads and queryProducts. The
     * reload pair is driven by the two recommendation loads, and the history pair is driven only
     * by loadFeedRecommendPage.
     */
    public interface ProductListCallback {
        // ==================== 列表数据加载 ====================
        void onFirstPageLoaded(ProductList data, String event, String algorithm);
        void onNextPageLoaded(ProductList data, String event, String algorithm);
        void onFirstPageFailed();
        void onLoadMoreFailed();

        void onProductsReloaded(ProductList data, String event, String algorithm);
        void onReloadFailed();

        void onHistoryLoaded(ProductList data, String event, String algorithm);
        /**
         * Along with onAddToCartFailed, this is one of the only two failure callbacks that receive
         * the exception.
         */
        void onHistoryFailed(ResultException e);

        void onProductListFetched(ProductList data);

        // ==================== 购物车相关 ====================
        void onAddToCartSuccess(AddCartResult data, ProductListBean item, String source, Map<String, Object> trackExtraMap);
        void onAddToCartFailed(ResultException e);

        // ==================== 悬浮窗 ====================
        void onSuspensionWindowLoaded(SuspensionWindow data);
        void onSuspensionWindowFailed();
    }
}
