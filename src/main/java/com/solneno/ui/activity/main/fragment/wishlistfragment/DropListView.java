/*
 * Base for filter drop-down panels: subclasses supply the panel view and text updates, while
 * resetPrice and showAllCategories default to doing nothing.
 */
package com.solneno.ui.activity.main.fragment.wishlistfragment;

import android.view.View;

public abstract class DropListView {
    public abstract void setViewResultsText(String text);

    public abstract void notifyDataChange(String size);

    public abstract View getShowView();

    public void resetPrice(){

    }
    public void showAllCategories(){

    }
}
