/*
 * Splash view contract; closeWelCome gets the delay in milliseconds before closing.
 */
package com.solneno.ui.activity.splash;

import com.solneno.base.BaseView;

public interface WelComeView extends BaseView {
    void closeWelCome(long time);
}
