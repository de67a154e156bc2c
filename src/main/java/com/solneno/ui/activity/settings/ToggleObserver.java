/*
 * Handles the reply to a gray status toggle: success flips the activity's stored status and
 * redraws its label, and an error only shows a toast.
 */
package com.solneno.ui.activity.settings;

import android.annotation.SuppressLint;

import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultException;

import app.util2.ToastUtils;

public class ToggleObserver extends CiderObserver<Boolean> {
    private final EnvSettingsActivity owner;

    public ToggleObserver(EnvSettingsActivity activity) {
        super();
        this.owner = activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onNext(Boolean data) {
        // 收到服务器响应即切换状态
        EnvSettingsActivity activity = owner;
        // The status is flipped rather than taken from data.
        EnvSettingsActivity.setGrayEnv(activity, !EnvSettingsActivity.isGrayEnv(activity));
        // 界面按钮文案切换
        EnvSettingsActivity.refreshEnvLabel(owner);
    }

    @Override
    public void onCustomError(ResultException t) {
        ToastUtils.showShortToast("更新状态失败");
    }
}
