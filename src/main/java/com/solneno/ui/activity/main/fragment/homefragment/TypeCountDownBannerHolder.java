/*
 * Shows the time left on a flash sale as a title plus three clock fields. The product's countdown
 * value is divided by 1000 to get whole seconds, and the fields are filled only when that result
 * is above zero.
 */
package com.solneno.ui.activity.main.fragment.homefragment;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solneno.R;
import com.solneno.i18n.TranslationManager;
import com.solneno.ui.bean.ProductListBean;
import com.solneno.widget.fonts.FontsTextView;

import app.util2.TimeUtils;

public class TypeCountDownBannerHolder extends RecyclerView.ViewHolder {
    /**
     * The context is stored, but binding reads nothing from it.
     */
    public Context context;
    public FontsTextView titleText;
    public FontsTextView daysText;
    public FontsTextView hoursText;
    public FontsTextView minutesText;

    public TypeCountDownBannerHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        titleText = itemView.findViewById(R.id.tv_count_down_title);
        daysText = itemView.findViewById(R.id.tv_clock_day1);
        hoursText = itemView.findViewById(R.id.tv_clock_hour1);
        minutesText = itemView.findViewById(R.id.tv_clock_minute1);
    }


    public void bindCountDown(ProductListBean bean) {
        if (null != bean) {
            // Integer division drops the remainder, so any value under 1000 becomes 0 and the
            // fields are left untouched; 59999 becomes 59 and is shown.
            long countDown = bean.flashShoppingCountdown / 1000L;
            if (countDown > 0L) {
                // The title is translated from the endsIn key, with a string resource as fallback
                // and an empty template argument.
                String desc = TranslationManager.translateTemplateByKey("static.common.endsIn", com.solneno.R.string.static_common__ends_in, "");
                titleText.setText(desc);
                // The three strings returned by TimeUtils are written in order to the day, hour
                // and minute fields.
                String[] array = TimeUtils.splitHoursMinutes(countDown);
                daysText.setText(array[0]);
                hoursText.setText(array[1]);
                minutesText.setText(array[2]);
            }
        }
    }
}
