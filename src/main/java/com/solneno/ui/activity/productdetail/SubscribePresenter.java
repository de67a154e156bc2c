/*
 * Declares what a size-subscription presenter offers: finding subscription entries by spuCode or
 * by the user's country size, reading product identifiers, and submitting a user click.
 */
package com.solneno.ui.activity.productdetail;

import com.solneno.ui.bean.SimpleSizeSubscribeBean;

import java.util.List;

public interface SubscribePresenter {

    public List<SimpleSizeSubscribeBean> getSizeSubscribeList(String spuCode);

    public String getSpuCode();

    public String getProductCategoryId();

    public void submitUserClick(String productCategoryId, String productName, String keyWordSet);

    public List<SimpleSizeSubscribeBean> getCurSizeSubscribeList(String userCountrySize);

    public SimpleSizeSubscribeBean getCurSizeSubscribeBean(String userCountrySize);
}
