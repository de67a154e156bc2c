/*
 * Keeps the selection state for a product media screen: which colour style is current, which image
 * within it, and the product detail bean whose styles supply the media. setARouterParams seeds all
 * of this at once, and the setters adjust the indexes afterwards. getCurrListMedia reads the
 * bean's style at the current colour index to build the image list. setARouterParams or
 * setProductDetailBean must run before getCurrListMedia, which uses the bean without a null check.
 */
package com.solneno.ui.activity.productdetail;

import com.solneno.base.BaseInteractor;
import com.solneno.base.BasePresenter;
import com.solneno.base.BaseView;
import com.solneno.ui.bean.ProductDetailBean;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ProductMediaImagePresenter extends BasePresenter {
    /**
     * 当前颜色index
     */
    private int currColorIndex;

    /**
     * 颜色下的图片index
     */
    private int colorMediaIndex;

    /**
     * 当前颜色下的图片列表
     */
    private ArrayList<ProductDetailBean.ProductStyleBean.ProductMediaBean> currListMedia;
    /**
     * Source of all styles; getStyleList hands out this bean's own productStyle list, not a copy.
     */
    private ProductDetailBean mProductDetailBean;

    public ProductMediaImagePresenter(BaseView baseView, BaseInteractor baseInteractor) {
        super(baseView, baseInteractor);
    }

    // 初始参数设置
    public void setARouterParams(ArrayList<ProductDetailBean.ProductStyleBean.ProductMediaBean> currListMedia, int currColorIndex, int colorMediaIndex, ProductDetailBean productDetailBean) {
        this.currListMedia = currListMedia;
        this.currColorIndex = currColorIndex;
        this.colorMediaIndex = colorMediaIndex;
        this.mProductDetailBean = productDetailBean;
    }


    public void setProductDetailBean(ProductDetailBean productDetailBean) {
        this.mProductDetailBean = productDetailBean;
    }

    public void setCurrColorIndex(int currColorIndex) {
        this.currColorIndex = currColorIndex;
    }

    public int getCurrColorIndex() {
        return currColorIndex;
    }

    public void setColorMediaIndex(int colorMediaIndex) {
        this.colorMediaIndex = colorMediaIndex;
    }

    public int getColorMediaIndex() {
        return colorMediaIndex;
    }

    /**
     * 获取当前颜色下的图片列表
     * @return  图片列表
     */
    public List<ProductDetailBean.ProductStyleBean.ProductMediaBean> getCurrListMedia() {
        // A negative index falls back to the first style, so -1 reads style 0. An index at or past
        // the style count is not clamped, and get then throws.
        int index = currColorIndex < 0 ? 0 : currColorIndex;
        ProductDetailBean.ProductStyleBean productStyleBean = mProductDetailBean.productStyle.get(index);
        // Elements are copied into a fresh list, so the caller may change the returned list
        // without touching the bean. A null style or empty media gives an empty list, never null.
        List<ProductDetailBean.ProductStyleBean.ProductMediaBean> mediaBeans = new ArrayList<>();
        if(productStyleBean != null && AppUtils.notEmpty(productStyleBean.productMedia)) {
            int mediaSize = productStyleBean.productMedia.size();
            for(int i = 0; i < mediaSize; i++) {
                mediaBeans.add(productStyleBean.productMedia.get(i));
            }
        }
        return mediaBeans;
    }

    /**
     * 获取所有颜色商品列表
     * @return  商品列表
     */
    public List<ProductDetailBean.ProductStyleBean> getStyleList() {
        // Returns null only when no bean has been set; otherwise the caller shares the bean's
        // list.
        if(mProductDetailBean == null) {
            return null;
        }

        return mProductDetailBean.productStyle;
    }
}
