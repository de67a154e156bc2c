/*
 * Converts the four dp paddings of an item's extra data to pixels with the screen density and sets
 * them on the view; the other two methods are the same call under other names.
 */
package app.util2;

import android.content.Context;
import android.view.View;

import com.solneno.ui.bean.ItemListBean;

/**
 * Applies the paddings of a home/activity item's extra data (in dp) to its container view.
 */
public class ItemPaddingHelper {

    public static void applyPadding(Context context, View view, ItemListBean.ExtraDataBean extraData) {
        if (view == null || extraData == null) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5, which becomes 28.
        view.setPadding((int) (extraData.paddingLeft * density + 0.5f),
                (int) (extraData.paddingTop * density + 0.5f),
                (int) (extraData.paddingRight * density + 0.5f),
                (int) (extraData.paddingBottom * density + 0.5f));
    }

    public static void applyItemPadding(Context context, View view, ItemListBean.ExtraDataBean extraData) {
        applyPadding(context, view, extraData);
    }

    public static void setViewPadding(Context context, View view, ItemListBean.ExtraDataBean extraData) {
        applyPadding(context, view, extraData);
    }
}
