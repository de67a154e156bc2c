package com.solneno.ui.activity.main;

import com.solneno.base.BaseView;

/**
 * Main View层
 */
public interface MainView extends BaseView {

    /**
     * 重启Main Activity
     */
    void restartSelf();

}
