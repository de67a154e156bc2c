/*
 * Contract through which models and presenters drive a screen's loading and error states and get
 * its context; remindUserPay does nothing by default.
 */
package com.solneno.base;

import android.content.Context;
import android.view.View;

import com.solneno.ui.bean.RemindUserPayBean;

public interface BaseView {
    void showErrorView(View.OnClickListener listener);
    void hideLoading();
    void showLoading();
    void hideEmptyAndErrorView();
    Context getCon();

    default void remindUserPay(RemindUserPayBean remindBean) {

    }
}
