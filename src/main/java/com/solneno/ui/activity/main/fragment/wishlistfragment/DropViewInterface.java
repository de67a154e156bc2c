/*
 * Callbacks a drop-down panel uses to tell its host about filter changes. Add and delete come in
 * plain and NoUpdate variants, each naming the calling panel. There are also calls to refresh,
 * show results, reset all, reset the price and show all categories.
 */
package com.solneno.ui.activity.main.fragment.wishlistfragment;

import com.solneno.ui.bean.FilterValueBean;

public interface DropViewInterface {
     void updateData();
     void viewResults();
     void addFilterValueBean(DropListView listItem,FilterValueBean RowValueBean);
     void deleteFilterValueBean(DropListView listItem, FilterValueBean RowValueBean);
     void resetAllFilterValueBean(DropListView listItem);

     void addFilterValueBeanNoUpdate(DropListView listItem,FilterValueBean RowValueBean);
     void deleteFilterValueBeanNoUpdate(DropListView listItem, FilterValueBean RowValueBean);

     void resetPrice();

     void showAllCategories();
}
