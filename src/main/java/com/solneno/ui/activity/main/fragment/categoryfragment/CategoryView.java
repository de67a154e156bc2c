/*
 * Callbacks the category screen implements: the navigation-bar result with its parsed CategoryList
 * (which may be null), a failure signal, and showing or hiding the shopping-bag count.
 */
package com.solneno.ui.activity.main.fragment.categoryfragment;

import com.solneno.base.BaseView;
import com.solneno.ui.bean.CategoryList;
import com.solneno.ui.bean.NavigationBarBean;

public interface CategoryView extends BaseView {

    void categoryListSuccess(NavigationBarBean navigationBarBean, CategoryList categoryList);

    void categoryListFailed();

    void setShoppingNumber(String number);

    void hintShoppingBagNumber();
}
