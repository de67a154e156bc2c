/*
 * Callbacks a DropListView uses to report selection changes to its host. The NoUpdate variants
 * record a change without refreshing, and viewResults follows the changes made by a click.
 */
package com.solneno.ui.filter;

import com.solneno.ui.bean.FilterValueBean;

public interface DropViewInterface {
    // 没有刷新页面的当前选择值删除
    void deleteFilterValueBeanNoUpdate(DropListView dropListView, FilterValueBean bean);

    // 没有刷新页面的当前选择值添加
    void addFilterValueBeanNoUpdate(DropListView dropListView, FilterValueBean bean);

    // 当前选择值添加
    void addFilterValueBean(DropListView dropListView, FilterValueBean bean);

    // 当前选择值删除
    void deleteFilterValueBean(DropListView dropListView, FilterValueBean bean);

    void resetAllFilterValueBean(DropListView dropListView);

    void viewResults();

    void resetPrice();

    void showAllCategories();

    void updateData();

}
