/*
 * Screen size, system bar and unit helpers. The size methods without a Context use the
 * application's WindowManager and getSize, those with a Context read DisplayMetrics, and
 * getRealWindowHeight uses getRealSize for the whole display. Many methods only delegate.
 */
package app.util2;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;

import com.solneno.core.CiderApplication;

public class ScreenSize {

    public static int getScreenHeight() {
        WindowManager wm = (WindowManager)
                CiderApplication.getApplicationInstance().getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        return size.y;
    }


    public static int getScreenWidth() {
        WindowManager wm = (WindowManager)
                CiderApplication.getApplicationInstance().getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        return size.x;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getRealWindowHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getRealSize(size);
        return size.y;
    }

    public static int getStatusBarHeight(Context context) {
        // The platform dimension is looked up by name; getIdentifier returns 0 when it does not
        // exist, and the height is then 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int getStatusNavHeight(Context context) {
        int resId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int navHeight = resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
        // Example at density 2 with a 24 dp status bar and a 48 dp navigation bar: 48 px plus 96
        // px gives 144.
        return getStatusBarHeight(context) + navHeight;
    }

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel: 1.5 dp at density 3 is 4.5, plus 0.5 gives 5; dpToPx below
        // returns the unrounded 4.5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int dp2px(float dp) {
        return dp2px(CiderApplication.getApplicationInstance(), dp);
    }

    public static int dp2Px(float dp) {
        return dp2px(dp);
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static boolean isVisibleView(View view) {
        // True only when the view exists, it and all its ancestors are visible and attached to a
        // window, and some part of it lies inside its parents' visible area.
        return view != null && view.isShown() && view.getLocalVisibleRect(new Rect());
    }

    public static boolean isVisibleOnScreen(View view) {
        return isVisibleView(view);
    }

    public static boolean isViewVisible(View view) {
        return isVisibleView(view);
    }

    public static int getWidth() {
        return getScreenWidth();
    }
}
