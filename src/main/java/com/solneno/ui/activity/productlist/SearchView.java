/*
 * Callbacks the search screen implements to receive query results or failure messages, each tagged
 * with its keyword.
 */
package com.solneno.ui.activity.productlist;

import com.solneno.base.BaseView;
import com.solneno.ui.bean.ProductList;

public interface SearchView extends BaseView {
    void getQuerySuccess(ProductList productListBean, String keyword);

    void getQueryFailed(String failedMsg, String keyword);
}
