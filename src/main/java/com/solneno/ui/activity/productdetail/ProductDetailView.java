/*
 * Declares the callbacks through which the product detail screen receives results: the first
 * render of the product or a load failure, stock and cart-count state, like state, restock
 * subscription replies, shipping info, comment pages, size recommendations, translations and
 * size-guide details. Several results come as success/failure pairs, such as
 * initializeProductInformation with productDetailFailed, submitSizeSubscribeSuccess with
 * submitSizeSubscribeFailed, and refreshRecommendSizeSuccess with refreshRecommendSizeFailed,
 * which gives the implementation one method per outcome. Beyond its own methods, the interface
 * also inherits BaseView and ProductDetailInteractor.ReportContentDetail, so an implementing
 * screen has to meet those contracts as well.
 */
package com.solneno.ui.activity.productdetail;

import com.solneno.base.BaseView;
import com.solneno.network.result.ResultException;
import com.solneno.ui.bean.kt.CommentPagingBean;
import com.solneno.ui.bean.KeyValueBean;
import com.solneno.ui.bean.PreOrderCountryListBean;
import com.solneno.ui.bean.ProductDetailBean;
import com.solneno.ui.bean.ProductRecommendSizeBean;
import com.solneno.ui.bean.ShippingInfoBean;
import com.solneno.ui.bean.TagBean;
import com.solneno.ui.bean.kt.AddCartResult;
import com.solneno.ui.bean.kt.TranslationResult;

import java.util.List;

/**
 * Implementations receive everything through parameters. initializeProductInformation alone takes
 * the media list, picture strings, spu id, tags, prices and currency, the selected image index,
 * styles, SKUs and attributes, so adding a value to the first render means changing this signature
 * and every implementer together. Prices arrive as strings, not numeric types, and
 * getSalePriceRangeSuccess likewise passes its min and max as strings.
 */
public interface ProductDetailView extends BaseView, ProductDetailInteractor.ReportContentDetail {


    /**
     * 选择预售国家
     */
    void toChoosePreOrderCountry(PreOrderCountryListBean result);

    /**
     * 商品详情 初始化信息
     */
    void initializeProductInformation(List<ProductDetailBean.ProductStyleBean.ProductMediaBean> productMedia,
                                      List<String> picList,
                                      long spuId,
                                      List<TagBean> tags,
                                      String productName,
                                      String salePrice,
                                      String productPrice,
                                      String discount,
                                      String queryId,
                                      String sizeAdvise,
                                      String currency,
                                      int selectImgIndex,
                                      List<ProductDetailBean.ProductStyleBean> productStyles,
                                      List<ProductDetailBean.ProductStyleBean.SkuInfoBean> skuInfos,
                                      int styleRightNum,
                                      List<KeyValueBean> attributes
    );

    /**
     * 商品详情初始化失败
     */
    void productDetailFailed(ResultException e);


    /**
     * 是否是缺货返回
     */
    void isSoldOut(boolean isSoldOut);

    /**
     * 设置购物袋数量
     */
    void setShoppingNumber(String number);

    /**
     * 隐藏购物袋数量
     */
    void hideShoppingBagNumber();

    /**
     * 营销日销售价格区间
     */
    void getSalePriceRangeSuccess(String min,String max);


    /**
     * 设置商品id
     */
    void setProductId(long spu, String sku);


    /**
     * 提交到货通知成功
     */
    void submitSizeSubscribeSuccess(String message);

    /**
     * 提交到货通知失败
     * @param message
     */
    void submitSizeSubscribeFailed(String message);

    /**
     * 加入喜欢得商品
     */
    void likeProduct();

    /**
     * 取消喜欢得商品
     */
    void disLikeProduct();

    /**
     * 绘制物流信息
     */
    void initShippingInfoData(ShippingInfoBean shippingInfoBean);

    /**
     * 刷新推荐套餐view
     */
    void refreshCombinationView();

    /**
     * 显示live chat 入口
     */
    void showLiveChat(ProductDetailBean productDetailBean);

    /**
     * 获取用户评论分页数据
     */
    void commentPaging(CommentPagingBean bean);

    /**
     * 加入购物袋动画
     */
    void startAnimation(AddCartResult addCartResult);

    /**
     * 推荐尺码
     */
    void refreshRecommendSizeSuccess(ProductRecommendSizeBean bean);

    /**
     * 推荐尺码 - 失败，不显示推荐尺码的入口
     */
    void refreshRecommendSizeFailed();

    /**
     * 翻译结果
     */
    void translateSuccess(TranslationResult translationResult);

    /**
     * sizance
     */
    void setSizeDetail(String measurementUnit,
                       String sizance_advise,
                       String sizance_fit_model,
                       String sizance_best,
                       List<KeyValueBean> sizeInfoList,
                       List<TagBean> personalStyles,
                       String sizeGuideLink);


}
