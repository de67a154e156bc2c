/*
 * Wraps the shopping bag's server calls, such as loading the cart, changing items, favorites,
 * discount codes, point redemption, share links, recommendations and third-party login. Each
 * method sends one ProductApi request bound to the inherited lifecycleOwner and turns the
 * CiderObserver's onNext or onCustomError into the matching callback of its own listener
 * interface. The only shared state is requestSeq: callers bump it with incrementRequestSeq, read
 * it with currentRequestSeq and pass that value to fetchCartInfo, so a response from an older
 * fetch is reported as an error rather than loaded. Some error paths show a toast before calling
 * the listener, and some success paths post an EventBus event after it.
 */
package com.solneno.ui.activity.shoppingbag

import app.comments.CartUpdatedEvent
import app.comments.FavorEvent
import app.util2.ToastUtils
import com.solneno.base.BaseModel
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultException
import com.solneno.ui.activity.main.fragment.homefragment.ProductHolder
import com.solneno.ui.bean.ApplyCodeBean
import com.solneno.ui.bean.ProductList
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.UserInfoBean
import com.solneno.ui.bean.kt.AddCartResult
import com.solneno.ui.bean.kt.CartInfoBean
import com.solneno.ui.bean.kt.FavorProduct
import com.solneno.ui.bean.kt.GuidePointRedeemBean
import com.solneno.ui.bean.kt.OptionFavorResBean
import com.solneno.ui.bean.kt.PostShare
import com.solneno.ui.bean.kt.Product
import com.solneno.ui.bean.kt.ProductSetCartParamBean
import com.solneno.ui.bean.kt.RedeemPointProductBean
import com.solneno.ui.bean.request.UpdateCartInfo
import org.greenrobot.eventbus.EventBus

class CartInteractor : BaseModel<CartView>() {
    /**
     * Sequence number of the newest cart fetch, starting at -1. Example: incrementRequestSeq makes
     * it 0 and a fetch is sent with seq 0. If another increment makes it 1 before that response
     * arrives, the response tagged 0 no longer matches and is reported through onCartInfoError.
     */
    private var requestSeq = -1

    /**
     * Call this before starting a new cart fetch. It invalidates any fetch still in flight,
     * because the comparison in fetchCartInfo reads requestSeq when the response arrives, not when
     * the request was sent.
     */
    fun incrementRequestSeq() {
        requestSeq++
    }

    interface CartInfoListener {
        fun onCartInfoLoaded(bean: CartInfoBean?, clearsProductSizes: Boolean)
        fun onCartInfoError(re: ResultException)
    }

    /**
     * All filter arguments go to getCartList unchanged, and a null listener means the outcome is
     * dropped. Network errors reach onCartInfoError without any sequence check. On success the
     * loaded callback always receives true for clearsProductSizes.
     */
    fun fetchCartInfo(
        seq: Int,
        productIds: List<String>?,
        productSet: Int?,
        code: String?,
        point: String?,
        source: String?,
        sourceDetail: String?,
        updateCartInfoList: List<UpdateCartInfo>?,
        listener: CartInfoListener?
    ) {
        ProductApi.getCartList(productIds, productSet, code, point, source, sourceDetail, updateCartInfoList, lifecycleOwner, object : CiderObserver<CartInfoBean>() {
            // A response that has been superseded is not discarded silently. It goes to
            // onCartInfoError as a locally built ResultException with the fixed message, so error
            // handlers also see stale results.
            override fun onNext(bean: CartInfoBean) {
                // Only the response to the latest request is delivered as a result
                if (seq == requestSeq) listener?.onCartInfoLoaded(bean, true)
                else listener?.onCartInfoError(ResultException(Exception("No processing required"), "No processing required"))
            }

            override fun onCustomError(re: ResultException) {
                listener?.onCartInfoError(re)
            }
        })
    }

    /**
     * Read this right after incrementRequestSeq to get the seq argument for fetchCartInfo.
     */
    fun currentRequestSeq(): Int {
        return requestSeq
    }

    interface QuantityListener {
        fun onQuantitySuccess(product: Product)
        fun onQuantityError()
    }

    /**
     * The quantity goes out as its decimal string, so 3 is sent as "3", alongside the fixed
     * literals "-1" and "1". On success the listener gets back the same Product it was given, not
     * data from the server. On failure the server message is toasted first, then onQuantityError
     * runs.
     */
    fun updateCartQuantity(
        cartId: String,
        product: Product,
        quantity: Long,
        listener: QuantityListener
    ) {
        ProductApi.updateCartItem(cartId, "-1", quantity.toString(), "1", lifecycleOwner, object : CiderObserver<Any>() {
            override fun onNext(t: Any) {
                listener.onQuantitySuccess(product)
            }

            override fun onCustomError(re: ResultException) {
                ToastUtils.showShortToast(re.msg)
                listener.onQuantityError()
            }
        })
    }

    /** Puts the given sku of the product back in the bag under its cart id, one piece. */
    fun addSkuToCart(cartId: String, product: Product, skuId: Long, listener: QuantityListener) {
        // The skuId is sent as a string with a quantity of "1". This method shares
        // QuantityListener and the toast-then-error behaviour with updateCartQuantity, so the
        // listener can only tell the two apart by the product it gets back.
        ProductApi.updateCartItem(cartId, skuId.toString(), "1", "1", lifecycleOwner, object : CiderObserver<Any>() {
            override fun onNext(t: Any) {
                listener.onQuantitySuccess(product)
            }

            override fun onCustomError(re: ResultException) {
                ToastUtils.showShortToast(re.msg)
                listener.onQuantityError()
            }
        })
    }

    /**
     * Sends the product set bean with the same fixed "-1" and "1" literals used for quantity
     * updates. The caller's Product is echoed to onQuantitySuccess on success.
     */
    fun updateProductSet(
        cartId: String,
        product: Product,
        productSet: ProductSetCartParamBean,
        listener: QuantityListener
    ) {
        ProductApi.updateCartProductSet(cartId, productSet, "-1", "1", lifecycleOwner, object : CiderObserver<Any>() {
            override fun onNext(t: Any) {
                listener.onQuantitySuccess(product)
            }

            override fun onCustomError(re: ResultException) {
                ToastUtils.showShortToast(re.msg)
                listener.onQuantityError()
            }
        })
    }

    interface ProductCartListener {
        fun onProductSuccess(product: Product)
        fun onProductError()
    }

    /**
     * The single cartId is wrapped in a one-element list so the batch delete endpoint can be
     * reused. On failure the error is toasted and onProductError runs without the message.
     */
    fun deleteCartItem(cartId: String, product: Product, listener: ProductCartListener) {
        ProductApi.batchDeleteCartItems(arrayListOf(cartId), lifecycleOwner, object : CiderObserver<String>() {
            override fun onNext(o: String) {
                listener.onProductSuccess(product)
            }

            override fun onCustomError(re: ResultException) {
                ToastUtils.showShortToast(re.msg)
                listener.onProductError()
            }
        })
    }

    interface DeleteCartListener {
        fun onDeleteSuccess()
        fun onDeleteError(msg: String?)
    }

    /**
     * Despite the name, the request is preCheckPointsProduct with the joined id string, and its
     * success is reported as onDeleteSuccess. No toast is shown here; the server message is handed
     * to onDeleteError for the caller to display.
     */
    fun deleteCartItems(cartIdStr: String, listener: DeleteCartListener) {
        ProductApi.preCheckPointsProduct(cartIdStr, lifecycleOwner, object : CiderObserver<Any>() {
            override fun onNext(t: Any) {
                listener.onDeleteSuccess()
            }

            override fun onCustomError(re: ResultException) {
                listener.onDeleteError(re.msg)
            }
        })
    }

    interface AddCartListener {
        fun onAddCartSuccess(result: AddCartResult, bean: ProductListBean, id: String, scmParams: MutableMap<String, Any>)
        fun onAddCartError(msg: String?)
    }

    /**
     * Only the product, style, sku, source, source detail, promotion, activity and slot arguments
     * vary. Every other position is a fixed 0 or empty string. On success the spm argument is
     * passed as the id parameter of onAddCartSuccess. CartUpdatedEvent is posted only on success,
     * after the listener has run.
     */
    fun addToCart(
        bean: ProductListBean,
        spm: String,
        scmParams: MutableMap<String, Any>,
        productId: Long,
        productStyleId: String?,
        skuId: String?,
        source: String?,
        sourceDetail: String?,
        promotionId: String?,
        activityId: String?,
        slotIndex: String?,
        listener: AddCartListener
    ) {
        ProductApi.addCartItem(
            productId.toString(), productStyleId, 0, "", skuId, "", "", "", "", "", "", "", "", "", "", "",
            source, "", sourceDetail, promotionId, "", activityId, slotIndex, lifecycleOwner, object : CiderObserver<AddCartResult>() {
                override fun onNext(addCartResult: AddCartResult) {
                    listener.onAddCartSuccess(addCartResult, bean, spm, scmParams)
                    EventBus.getDefault().post(CartUpdatedEvent())
                }

                override fun onCustomError(re: ResultException) {
                    listener.onAddCartError(re.msg)
                }
            })
    }

    interface FavorToggleListener {
        fun onFavorToggled(product: Product?, bean: OptionFavorResBean)
        fun onFavorToggleError(product: Product?)
    }

    /**
     * The nullable product is only echoed back to the listener. After onFavorToggled, a
     * REMOVE_FAVOR FavorEvent carrying the raw productId is posted. Failures toast the message and
     * report the same product.
     */
    fun unfavorProduct(productId: String, product: Product?, listener: FavorToggleListener) {
        ProductApi.removeUserFavor(productId, lifecycleOwner, object : CiderObserver<OptionFavorResBean>() {
            override fun onNext(bean: OptionFavorResBean) {
                listener.onFavorToggled(product, bean)
                EventBus.getDefault().post(FavorEvent(ProductHolder.Action.REMOVE_FAVOR, productId))
            }

            override fun onCustomError(re: ResultException) {
                ToastUtils.showShortToast(re.msg)
                listener.onFavorToggleError(product)
            }
        })
    }

    interface GuidePointListener {
        fun onGuidePointLoaded(bean: GuidePointRedeemBean)
        fun onGuidePointError()
    }

    /**
     * The error details are dropped, so onGuidePointError carries no message or code.
     */
    fun fetchGuidePoint(listener: GuidePointListener) {
        ProductApi.checkPointsProductQuickRedeem(lifecycleOwner, object : CiderObserver<GuidePointRedeemBean>() {
            override fun onNext(t: GuidePointRedeemBean) {
                listener.onGuidePointLoaded(t)
            }

            override fun onCustomError(re: ResultException) {
                listener.onGuidePointError()
            }
        })
    }

    interface ApplyCodeListener {
        fun onApplyCodeSuccess(bean: ApplyCodeBean?)
        fun onApplyCodeError(msg: String?)
    }

    /**
     * All three nullable arguments go to applyDiscountCode unchanged. The server message is
     * forwarded on failure without a toast.
     */
    fun applyCode(code: String?, orderNo: String?, type: String?, listener: ApplyCodeListener) {
        ProductApi.applyDiscountCode(code, orderNo, type, lifecycleOwner, object : CiderObserver<ApplyCodeBean>() {
            override fun onNext(bean: ApplyCodeBean) {
                listener.onApplyCodeSuccess(bean)
            }

            override fun onCustomError(re: ResultException) {
                listener.onApplyCodeError(re.msg)
            }
        })
    }

    interface RedeemListener {
        fun onRedeemSuccess()
        fun onRedeemError()
    }

    /**
     * The returned RedeemPointProductBean is ignored, and both outcomes are reported without any
     * data.
     */
    fun redeemPointProduct(itemId: String, skuId: String, listener: RedeemListener) {
        ProductApi.exchangeRedeemProduct(itemId, skuId, lifecycleOwner, object : CiderObserver<RedeemPointProductBean>() {
            override fun onNext(bean: RedeemPointProductBean) {
                listener.onRedeemSuccess()
            }

            override fun onCustomError(re: ResultException) {
                listener.onRedeemError()
            }
        })
    }

    interface FavorListener {
        fun onFavorSuccess(products: ArrayList<Product>?, bean: OptionFavorResBean)
        fun onFavorError(products: ArrayList<Product>?)
    }

    /**
     * Builds one FavorProduct per product from its productId and productStyleId strings. A null
     * list still sends an empty request. The productIds string is not part of the request; it is
     * used only in the ADD_FAVOR event posted after onFavorSuccess.
     */
    fun addFavor(productIds: String, products: ArrayList<Product>?, listener: FavorListener?) {
        val list: MutableList<FavorProduct> = ArrayList()
        if (products != null) {
            for (product in products) {
                val bean = FavorProduct()
                bean.productId = product.productId.toString()
                bean.skcId = product.productStyleId.toString()
                list.add(bean)
            }
        }
        ProductApi.addUserFavor(list, lifecycleOwner, object : CiderObserver<OptionFavorResBean>() {
            override fun onNext(bean: OptionFavorResBean) {
                listener?.onFavorSuccess(products, bean)
                EventBus.getDefault().post(FavorEvent(ProductHolder.Action.ADD_FAVOR, productIds))
            }

            override fun onCustomError(re: ResultException) {
                ToastUtils.showShortToast(re.msg)
                listener?.onFavorError(products)
            }
        })
    }

    interface ChooseItemsListener {
        fun onItemsChosen(products: ArrayList<Product>)
        fun onChooseError(msg: String?)
    }

    /**
     * The nullable ids go straight to the batch delete endpoint. On success the caller's products
     * list is echoed to onItemsChosen. Failures forward the message without a toast.
     */
    fun deleteSelectedItems(ids: List<String>?, products: ArrayList<Product>, listener: ChooseItemsListener?) {
        ProductApi.batchDeleteCartItems(ids, lifecycleOwner, object : CiderObserver<String>() {
            override fun onNext(str: String) {
                listener?.onItemsChosen(products)
            }

            override fun onCustomError(re: ResultException) {
                listener?.onChooseError(re.msg)
            }
        })
    }

    interface ShareListener {
        fun onShareSuccess(result: PostShare, cartProductIds: List<String>)
        fun onShareError(re: ResultException)
    }

    /**
     * An empty list returns at once and no listener callback runs.
     */
    fun postShare(list: List<String>, listener: ShareListener) {
        if (list.isEmpty()) {
            return
        }
        // The list's string form joins elements with a comma and a space inside brackets, so ["a",
        // "b"] becomes "[a, b]". Trimming the first and last characters then sends "a, b".
        val productIds = list.toString()
        if (productIds.length < 2) {
            return
        }
        // Drop the surrounding brackets of the list's string form
        ProductApi.getCartShareLink(productIds.substring(1, productIds.length - 1), lifecycleOwner, object : CiderObserver<PostShare>() {
            override fun onNext(t: PostShare) {
                listener.onShareSuccess(t, list)
            }

            override fun onCustomError(re: ResultException) {
                listener.onShareError(re)
            }
        })
    }

    interface ProductListListener {
        fun onProductListLoaded(bean: ProductList)
        fun onProductListError(re: ResultException)
    }

    /**
     * page and pageSize go to the recommendation endpoint unchanged, and the full ResultException
     * is forwarded on error.
     */
    fun fetchProductList(page: Int, pageSize: Int, listener: ProductListListener) {
        ProductApi.getCartRecommendProducts(page, pageSize, lifecycleOwner, object : CiderObserver<ProductList>() {
            override fun onNext(bean: ProductList) {
                listener.onProductListLoaded(bean)
            }

            override fun onCustomError(re: ResultException) {
                listener.onProductListError(re)
            }
        })
    }

    interface UserInfoListener {
        fun onLoginSuccess(bean: UserInfoBean, thirdMethod: String?)
        fun onLoginError(code: Long, msg: String?)
    }

    /**
     * Sends an empty string as the third login argument. The thirdMethod is echoed to
     * onLoginSuccess so the caller knows which provider succeeded. Failures pass both the error
     * code and the message.
     */
    fun loginWithThirdParty(token: String, thirdMethod: String, listener: UserInfoListener, actionTriggerSource: String) {
        ProductApi.loginWithThirdParty(token, thirdMethod, "", actionTriggerSource, lifecycleOwner, object : CiderObserver<UserInfoBean>() {
            override fun onNext(t: UserInfoBean) {
                listener.onLoginSuccess(t, thirdMethod)
            }

            override fun onCustomError(re: ResultException) {
                listener.onLoginError(re.code, re.msg)
            }
        })
    }
}
