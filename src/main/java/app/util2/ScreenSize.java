package app.util2;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.solneno.core.CiderApplication;

public class ScreenSize {

    /**
     * getSize gives the area the app can use, which can leave out system bars.
     * DeviceUtils.getRealScreenWidth measures the full display.
     */
    public static int getScreenHeight() {
        WindowManager wm = (WindowManager)
                CiderApplication.getApplicationInstance().getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        return size.y;
    }


    /**
     * Same measure as above, but the width instead of the height.
     */
    public static int getScreenWidth() {
        WindowManager wm = (WindowManager)
                CiderApplication.getApplicationInstance().getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        return size.x;
    }
}
