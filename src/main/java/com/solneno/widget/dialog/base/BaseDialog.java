/*
 * Provides a dialog base whose constructor drops the title, gives the window a transparent
 * background and a light dim, and adds fullscreen flags when a subclass reports immersive mode.
 * Setters return the dialog so calls can be chained before show(). Both show() and the dismiss
 * listener style the host activity's system bars through ImmersionBar, using the shared
 * statusBarColor and navigationBarColor fields. Color changes therefore have to happen before show
 * or dismissal to take effect. The back key can be swallowed through blockBackKey, which onKeyDown
 * checks.
 */
package com.solneno.widget.dialog.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;

public class BaseDialog extends Dialog {

    /**
     * When true, onKeyDown consumes the back key so the dialog stays open; every other key passes
     * through.
     */
    public boolean blockBackKey = false;

    /**
     * Color handed to ImmersionBar on show and dismiss; setStatusBarColor replaces it.
     */
    public int statusBarColor = 2131101213;
    public int navigationBarColor = 2131101213;
    /**
     * Kept from the constructor; system bar styling runs only when this is an Activity.
     */
    public Context context;

    public BaseDialog(Context context, int styleId) {
        super(context, styleId);
        this.context = context;

        // A window feature has to be requested before any content is added, which is why this
        // comes first in the constructor.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // isImmersive is called during construction, so an override runs before the subclass's own
        // fields are initialised and should return a constant.
        if (isImmersive()) {
            int flags =
                    View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(flags);
            getWindow()
                    .setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // A transparent drawable replaces the theme's window background, so only the content
        // view's own background shows.
        GradientDrawable defaultBg = new GradientDrawable();
        defaultBg.setColor(Color.TRANSPARENT);
        getWindow().setBackgroundDrawable(defaultBg);
        // Dim runs from 0 (nothing behind is darkened) to 1 (fully dark); 0.2 gives a light shade.
        setDimAmount(0.2f);
        // A Dialog holds one dismiss listener, so a later setOnDismissListener call replaces this
        // one and the bars are no longer restored.
        setOnDismissListener(this::applyImmersionOnDismiss);
    }

    public BaseDialog setBlockBackKey(boolean value) {
        blockBackKey = value;
        return this;
    }

    public BaseDialog setCanceledOnTouch(boolean canceledOnTouchOutside) {
        this.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    /**
     * Sets the view on the window directly rather than through Dialog.setContentView;
     * ViewBindingDialog installs its binding root this way.
     */
    public BaseDialog setDialogView(@NonNull View view) {
        this.getWindow().setContentView(view);
        return this;
    }

    public BaseDialog contentView(View contentView) {
        setContentView(contentView);
        return this;
    }

    public BaseDialog contentView(int contentViewId) {
        setContentView(contentViewId);
        return this;
    }

    public BaseDialog contentView(View contentView, ViewGroup.LayoutParams params) {
        setContentView(contentView, params);
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public BaseDialog setDimAmount(float value) {
        this.getWindow().getAttributes().dimAmount = value;
        return this;
    }

    public BaseDialog setGravityValue(int value) {
        this.getWindow().setGravity(value);
        return this;
    }

    /**
     * Returning false here skips the fullscreen flags in the constructor; subclasses override it
     * to turn them on.
     */
    public boolean isImmersive() {
        return false;
    }

    // Restores the host activity's system bar styling once the dialog closes
    public final void applyImmersionOnDismiss(DialogInterface dialogInterface) {
        if (context != null && context instanceof Activity) {
            ImmersionBar.with((Activity) context, this)
                    .keyboardEnable(false)
                    .statusBarDarkFont(true)
                    .navigationBarColor(navigationBarColor)
                    .statusBarColor(statusBarColor)
                    .navigationBarDarkIcon(true)
                    .init();
        }
    }

    /**
     * A null argument leaves the window size as it is; width and height may be exact pixels or
     * MATCH_PARENT and WRAP_CONTENT.
     */
    public BaseDialog setWindowSize(@Nullable ViewGroup.LayoutParams params) {
        if (params != null) {
            this.getWindow().setLayout(params.width, params.height);
        }
        return this;
    }

    /**
     * Only stores the value; it is applied the next time show or dismiss styles the bars.
     */
    public void setStatusBarColor(@ColorRes int color) {
        statusBarColor = color;
    }

    public void setNavigationBarColor(@ColorRes int color) {
        navigationBarColor = color;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the event handled, so Dialog's default back handling, which cancels
        // the dialog, never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && blockBackKey) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        super.show();
        // The show path sets only the bar colors and navigation icons; keyboard handling and dark
        // status font are set on dismiss.
        if (context != null && context instanceof Activity) {
            ImmersionBar.with((Activity) context, this)
                    .navigationBarColor(navigationBarColor)
                    .statusBarColor(statusBarColor)
                    .navigationBarDarkIcon(true)
                    .init();
        }
    }

    /**
     * Entry directions with stable integer codes, from CENTER 0 to BOTTOM 4, read through
     * getIntType.
     */
    public enum AnimInType {
        CENTER(0),
        LEFT(1),
        TOP(2),
        RIGHT(3),
        BOTTOM(4);

        final int intType;

        AnimInType(int intType) {
            this.intType = intType;
        }

        public int getIntType() {
            return intType;
        }
    }
}
