package com.solneno.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

public class ShapeUtil {
    /**
     * 创建round drawable
     *
     * @param roundRadio  圆角值
     * @param strokeColor 描边颜色
     * @param isSolid     inside fill or not
     * @param strokeWidth 描边宽度
     * @return drawable
     */
    public static GradientDrawable getRoundRectDrawable(int roundRadio, int strokeColor, boolean isSolid, int strokeWidth) {
        // Each of the four corners takes an x and a y radius, hence eight equal values. When
        // solid, the shape is filled with strokeColor and strokeWidth is ignored. Otherwise it is
        // a transparent fill with a strokeWidth outline.
        float r = roundRadio;
        float[] outerRadis = {r, r, r, r, r, r, r, r};
        GradientDrawable border = new GradientDrawable();
        border.setCornerRadii(outerRadis);
        border.setColor(isSolid ? strokeColor : Color.TRANSPARENT);
        border.setStroke(isSolid ? 0 : strokeWidth, strokeColor);
        return border;
    }
}
