package com.solneno.ui.activity.productdetail;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solneno.R;
import com.solneno.core.HttpConfig;
import com.solneno.i18n.TranslationManager;
import com.solneno.ui.bean.SimpleSizeSubscribeBean;
import com.solneno.ui.bean.UserInfoBean;
import com.solneno.utils.NotificationsUtils;
import com.solneno.utils.ToastUtil;
import com.solneno.widget.CiderEditTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Restock subscription sheet: the sizes of the product that can be watched (from the presenter)
 * and the channel, push or the account's email. OK sends the picked size through
 * {@link SubscribePresenter#submitUserClick}; the page hands the answer back through
 * submitSizeSubscribeSuccess/Failed.
 */
public class SubscribeBottomDialog extends BottomSheetDialog {
    private SubscribePresenter presenter;
    private SizeSubscribeAdapter sizeAdapter;
    private SimpleSizeSubscribeBean selectedSize;
    private final CheckBox cbNotifyByPush;
    private final CiderEditTextView cetEmail;
    private final RecyclerView rvSubscribeSize;

    public SubscribeBottomDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_subscribe_com);
        cbNotifyByPush = findViewById(R.id.cbNotifyByPush);
        cetEmail = findViewById(R.id.cetEmail);
        rvSubscribeSize = findViewById(R.id.rvSubscribeSize);
        rvSubscribeSize.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        findViewById(R.id.ivCloseDialog).setOnClickListener(v -> dismiss());
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.ok).setOnClickListener(v -> submit());
        // Push needs the system permission: without it the box stays unchecked and the settings
        // page opens; enableNotificationPush checks it once the user comes back with it granted.
        cbNotifyByPush.setOnCheckedChangeListener((box, checked) -> {
            if (checked && !NotificationsUtils.isNotificationEnabled(getContext())) {
                box.setChecked(false);
                if (getContext() instanceof Activity) {
                    NotificationsUtils.openPushSetting((Activity) getContext());
                }
            }
        });
    }

    /** Fills the sheet for the product the presenter holds; defaultSize is the size shown first. */
    public void setPresenter(SubscribePresenter presenter, String defaultSize) {
        this.presenter = presenter;
        showSizes(presenter.getCurSizeSubscribeList(defaultSize), presenter.getCurSizeSubscribeBean(defaultSize));
    }

    /** Lists the sizes that can be watched, with preselected (may be null) marked. */
    protected void showSizes(List<SimpleSizeSubscribeBean> sizes, SimpleSizeSubscribeBean preselected) {
        sizeAdapter = new SizeSubscribeAdapter(new ArrayList<>(sizes));
        rvSubscribeSize.setAdapter(sizeAdapter);
        selectedSize = preselected;
        if (selectedSize != null) {
            sizeAdapter.setSelectSize(selectedSize.getSizeName());
        }
        sizeAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectedSize = sizeAdapter.getItem(position);
            sizeAdapter.setSelectSize(selectedSize.getSizeName());
            sizeAdapter.notifyDataSetChanged();
        });
        UserInfoBean user = HttpConfig.getInstance().getUserInfoBean();
        if (user != null && !TextUtils.isEmpty(user.email)) {
            cetEmail.setText(user.email);
        }
        cbNotifyByPush.setChecked(NotificationsUtils.isNotificationEnabled(getContext()));
    }

    private void submit() {
        if (selectedSize == null) {
            return;
        }
        submit(cbNotifyByPush.isChecked() ? "PUSH" : "EMAIL", selectedSize);
    }

    /** Sends the subscription for the picked size over the channel (PUSH or EMAIL). */
    protected void submit(String noticeType, SimpleSizeSubscribeBean size) {
        if (presenter != null) {
            presenter.submitUserClick(noticeType, size.getSizeName(), size.getI18nName());
        }
    }

    public void submitSizeSubscribeSuccess(String noticeType) {
        ToastUtil.showToast(TranslationManager.getTranslationOrResource("static.common.subscribeSuccessfully", R.string.subscribe_successfully));
        dismiss();
    }

    public void submitSizeSubscribeFailed(String tips) {
        if (!TextUtils.isEmpty(tips)) {
            ToastUtil.showToast(tips);
        }
    }

    /** Called when the user is back from the system settings with notifications allowed. */
    public void enableNotificationPush() {
        cbNotifyByPush.setChecked(true);
    }
}
