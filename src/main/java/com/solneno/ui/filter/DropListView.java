/*
 * Base for filter drop-down views: three abstract hooks supply the view and its updates, while
 * resetPrice and showAllCategories do nothing.
 */
package com.solneno.ui.filter;

import android.view.View;

/**
 * 下拉列表展示内容的View
 */
public abstract class DropListView {

    public abstract View getShowView();

    public abstract void notifyDataChange(String listType);

    public abstract void setViewResultsText(String num);

    public void resetPrice(){};

    public void showAllCategories(){};
}
