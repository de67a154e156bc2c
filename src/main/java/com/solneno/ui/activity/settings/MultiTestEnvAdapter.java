/*
 * A BaseQuickAdapter that shows each MultiTestEnvBean as one text row joining its environment name
 * and username with "===".
 */
package com.solneno.ui.activity.settings;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.solneno.ui.bean.MultiTestEnvBean;

public class MultiTestEnvAdapter extends BaseQuickAdapter<MultiTestEnvBean,
        QuickViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull QuickViewHolder quickViewHolder, int
            position, @Nullable MultiTestEnvBean multiTestEnvBean) {
        // A null item leaves the holder with whatever text it held before.
        if (multiTestEnvBean == null) {
            return;
        }
        // Example: envName "test" and username "u1" show as "test===u1".
        quickViewHolder.setText(2131364451, multiTestEnvBean.envName + "===" + multiTestEnvBean.username);

    }

    @NonNull
    @Override
    public QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull
    ViewGroup viewGroup, int i) {
        // Each holder is built from the same layout, whatever the view type.
        return new QuickViewHolder(2131558973, viewGroup);
    }

}
