/*
 * A developer tools screen that changes which backend the app talks to, shows device identifiers,
 * clears stored flags and opens test pages, dialogs and notifications. onCreate calls initView,
 * which binds every view, restores the saved multi-test environment and prefills the URL fields
 * from the stored environment number. It then calls fetchGrayStatus and bindEnvButtons. The
 * grayRouteStatus field holds the server-side gray routing state; fetchGrayStatus and
 * ToggleObserver write it through static helpers, and updateEnvToggleText renders it. URL choices
 * are only stored until setOK, which saves both URLs, resets the network config and returns to the
 * main screen.
 */
package com.solneno.ui.activity.settings;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.solneno.R;
import com.solneno.base.BaseBindingActivity;
import com.solneno.base.SessionState;
import com.solneno.core.CiderApplication;
import com.solneno.core.UserSession;
import com.solneno.databinding.AcEnvSettingBinding;
import com.solneno.databinding.DialogJumpCollectionBinding;
import com.solneno.databinding.DialogTestUrlBinding;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.CompanyReportPointManager;
import com.solneno.manager.FeatureFlagManager;
import com.solneno.manager.PushTokenManager;
import com.solneno.network.ProductApi;
import com.solneno.network.RetrofitHelper;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultException;
import com.solneno.ui.activity.flutter.FlutterViewActivity;
import com.solneno.ui.bean.MultiTestEnvBean;
import com.solneno.ui.bean.notification.MsgBean;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import com.solneno.utils.flutter.FlutterUtil;
import com.solneno.widget.dialog.ForceBlockingDialog;
import com.solneno.widget.dialog.TransInfoDialog;
import com.solneno.widget.fonts.FontsTextView;
import com.google.gson.Gson;
import com.statsig.androidsdk.IStatsigCallback;
import com.statsig.androidsdk.InitializationDetails;

import app.comments.FinishEvent2;
import org.greenrobot.eventbus.EventBus;
import app.util.ImageLoader;
import app.route.RouterHelper;
import app.notify.NotificationHelper;
import router.RouterManager;
import com.bumptech.glide.request.target.Target;
import app.util2.AppUtils;
import app.util2.Logger2;
import app.util2.ScreenSize;
import app.util2.SpannableFactory;
import app.util2.ToastUtils;
import app.router.UrlRouter;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * The router can open this screen by this path as well as by class.
 */
@Route(path = "/cider/envSettings")
public class EnvSettingsActivity extends BaseBindingActivity<AcEnvSettingBinding> {
    /**
     * Holds the API base URL that setOK stores; it is prefilled in initView and overwritten by the
     * set*Env methods.
     */
    public EditText apiBaseUrlInput;
    /**
     * Holds the pay base URL, handled the same way as apiBaseUrlInput and stored by setOK under
     * its own key.
     */
    public EditText payBaseUrlInput;
    public TextView fcmTokenText;
    public TextView deviceIdText;
    public TextView gaidText;
    public TextView notificationInfoText;
    public TextView resultText;
    public EditText skipInappInput;
    public FontsTextView spannableText;
    public EditText abTestKeyInput;

    public View fullWidthBackgroundView;
    public View progressFillView;
    public TextView progressTipText;
    /**
     * The raw text of this field is both validated and appended to the URL in
     * jumpToLetterViewById.
     */
    public EditText letterIdInput;
    public TextView ownCountText;
    public TextView scatterCountText;
    public TextView track2CountText;
    /**
     * Mirrors the session flag isCartEmpty in both directions: it is set from the flag in
     * initView, and each check change writes the flag back.
     */
    public CheckBox debugModeCheckBox;
    /**
     * Hidden by setTestEnv and setTestEnvYK after a test environment is picked; nothing in this
     * class shows it again.
     */
    public LinearLayout testEnvLayout;
    public Button refreshButton;
    public Button toggleEnvButton;
    /**
     * Shows the chosen multi-test environment as "name===username"; tapping it loads the list, and
     * the popup is anchored beneath it.
     */
    public TextView multiTestEnvText;
    public EditText productIdInput;
    public Button productDetailButton;
    public Button quickAddCartButton;
    /**
     * Last known gray routing state on the server. It starts false, fetchGrayStatus sets it from
     * the server's reply, and ToggleObserver flips it after a toggle request succeeds.
     */
    public boolean grayRouteStatus = false;
    /**
     * The environment list popup that is currently open, if any; it is replaced for each new list
     * and set to null after a selection.
     */
    public PopupWindow envPopupWindow;
    /**
     * Storage keys made per user by prefixing the uid, built once when the activity object is
     * constructed; the two clean methods store 0 under them.
     */
    public final String pccNameCheckSet = UserSession.getInstance().getUid() + "-pcc_korean_name_check_dialog";
    public final String pccNameRepeatedSet = UserSession.getInstance().getUid() + "-pcc_korean_name_repeated_dialog";
    public EditText extraInput;
    /**
     * Compared in onActivityResult, where only results carrying this code clear resultText.
     */
    public int requestCode = 100;
    public TextView crashText;
    /**
     * Fill percentage of the custom progress bar; for example, 40 on a 1080 px wide screen fills
     * 432 px.
     */
    public int progressValue = 40;

    /**
     * The title and views are set only after super.onCreate has returned.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBinding().titleBar.setTitle("ToolsActivity");
        initView();
    }

    @Override
    public boolean isAutonomousLayout() {
        return true;
    }

    /**
     * Binds views and listeners, restores the saved environment label and prefills the URLs, then
     * requests the gray status last.
     */
    private void initView() {
        // The saved choice is the JSON written by onMultiTestEnvSelected, or an empty string after
        // clearMultiTestEnv.
        String jsonStr = MMKVSettingHelper.getInstance().getString("multi_test_env_selected_key");
        MultiTestEnvBean multiTestEnvBean = null;
        // A parse failure is ignored and leaves the bean null, so the label keeps its layout text.
        try {
            multiTestEnvBean = RetrofitHelper.getGson().fromJson(jsonStr, MultiTestEnvBean.class);
        } catch (Exception ignored) {
        }

        ownCountText = findViewById(R.id.ownCountText);
        // These three counters are read from session state once, here, and are not refreshed while
        // the screen stays open.
        ownCountText.setText("自建总数: " + SessionState.getInstance().pageIndex);
        scatterCountText = findViewById(R.id.scatterCountText);
        scatterCountText.setText("散点总数: " + SessionState.getInstance().pageSize);
        track2CountText = findViewById(R.id.track2CountText);
        track2CountText.setText("埋点2.0总数: " + SessionState.getInstance().totalPages);
        testEnvLayout = findViewById(R.id.test_env_layout);
        refreshButton = findViewById(R.id.refreshButton);
        toggleEnvButton = findViewById(R.id.toggle_env_button);
        multiTestEnvText = findViewById(R.id.multi_test_env_text);
        // The label changes only when a saved environment has a non-empty name.
        if (multiTestEnvBean != null && !TextUtils.isEmpty(multiTestEnvBean.envName)) {
            multiTestEnvText.setText(multiTestEnvBean.envName + "===" + multiTestEnvBean.username);
        }
        multiTestEnvText.setOnClickListener(v -> {
            //发请求拉取环境列表
            loadMultiTestEnvs();
        });
        debugModeCheckBox = findViewById(R.id.debugModeCheckBox);
        debugModeCheckBox.setChecked(SessionState.getInstance().isCartEmpty);
        debugModeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SessionState.getInstance().isCartEmpty = isChecked;
            }
        });
        apiBaseUrlInput = findViewById(R.id.apiBaseUrlInput);
        payBaseUrlInput = findViewById(R.id.payBaseUrlInput);
        extraInput = findViewById(R.id.extraInput);

        productIdInput = findViewById(R.id.productIdInput);
        productIdInput.setHint("请输入商品ID");

        productDetailButton = findViewById(R.id.productDetailButton);
        productDetailButton.setText("跳转商详");
        productDetailButton.setOnClickListener(v -> {
            // Empty text, or text that is not a whole number, shows the input prompt instead.
            String productId = productIdInput.getText().toString().trim();
            if (TextUtils.isEmpty(productId)) {
                ToastUtils.showShortToast(" please input productId");
            } else {
                try {
                    RouterManager.getInstance().build("/product/detail")
                            .withLong("pid", Long.parseLong(productId))
                            .withLong("styleId", 0)
                            .navigation();
                } catch (NumberFormatException e) {
                    ToastUtils.showShortToast(" please input productId");
                }
            }
        });

        quickAddCartButton = findViewById(R.id.quickAddCartButton);
        quickAddCartButton.setText("跳转快速加购");
        quickAddCartButton.setOnClickListener(v -> {
            // Same checks as the product detail button. This route takes the id under
            // the key "productId" rather than "pid".
            String productId = productIdInput.getText().toString().trim();
            if (TextUtils.isEmpty(productId)) {
                ToastUtils.showShortToast(" please input productId");
            } else {
                try {
                    RouterManager.getInstance().build("/product/detailQuickAddCart")
                            .withLong("productId", Long.parseLong(productId))
                            .withLong("styleId", 0)
                            .navigation();
                } catch (NumberFormatException e) {
                    ToastUtils.showShortToast(" please input productId");
                }
            }
        });


        skipInappInput = findViewById(R.id.skipInappInput);
        // The stored number picks the prefill: 2 and 3 match setTestEnv and setTestEnvYK, and 0,
        // also the default when nothing is stored, matches setOnlineEnv. Any other value leaves
        // both fields as laid out.
        int appEnv = MMKVSettingHelper.getInstance().getInt("APP_ENV_KEY", 0);
        if (appEnv == 2) {
            apiBaseUrlInput.setText("https://devapi.store.example");
            payBaseUrlInput.setText("https://devpay.store.example");
        } else if (appEnv == 3) {
            apiBaseUrlInput.setText("https://api-aws.store.example/");
            payBaseUrlInput.setText("https://pay.store.example");
        } else if (appEnv == 0) {
            apiBaseUrlInput.setText("https://api.store.example");
            payBaseUrlInput.setText("https://pay.store.example");
        }
        fcmTokenText = findViewById(R.id.fcmTokenText);
        // The token is captured once here; the click copies this captured value even if the
        // manager's token changes later.
        String fcmToken = PushTokenManager.getInstance().getToken();
        fcmTokenText.setText("FCM token:" + '\n' + fcmToken);
        fcmTokenText.setOnClickListener(v -> {
            AppUtils.copyToClipboard(EnvSettingsActivity.this, fcmToken);
            ToastUtils.showShortToast(getString(R.string.action_copied));
            Logger2.logLocation("FCM token:" + fcmToken);
        });
        deviceIdText = findViewById(R.id.deviceIdText);
        // Captured once, like the token, and handed to copyDeviceId on each click.
        String deviceId = UserSession.getInstance().getDeviceId();
        deviceIdText.setText("DeviceId:" + '\n' + deviceId);
        deviceIdText.setOnClickListener(v -> copyDeviceId(deviceId, v));

        gaidText = findViewById(R.id.gaidText);
        // The GAID read here is both shown and passed to all three copy handlers below.
        String gaid = MMKVSettingHelper.getInstance().getGaid();
        gaidText.setText("GAID(AAID):" + '\n' + gaid);
        gaidText.setOnClickListener(v -> copyGaid(gaid, v));

        notificationInfoText = findViewById(R.id.accessAuthorization);
        // The row is filled and made clickable only when a region code exists; otherwise it keeps
        // its layout text and has no click action.
        if (!TextUtils.isEmpty(SessionState.getInstance().regionCode)) {
            notificationInfoText.setText(SessionState.getInstance().regionCode);
            notificationInfoText.setOnClickListener(v -> copyNotificationInfo(gaid, v));
        }

        TextView branchDataInfo = findViewById(R.id.branch_data);
        // Same rule as the region row: the row is filled and clickable only when the session's
        // languageCode is non-empty.
        if (!TextUtils.isEmpty(SessionState.getInstance().languageCode)) {
            branchDataInfo.setText("Branch data：" + '\n' + SessionState.getInstance().languageCode);
            branchDataInfo.setOnClickListener(v -> copyBranchInfo(gaid, v));
        }
        resultText = findViewById(R.id.resultText);
        spannableText = findViewById(R.id.spannableText);
        abTestKeyInput = findViewById(R.id.abTestKeyInput);

        fullWidthBackgroundView = findViewById(R.id.fullWidthBackgroundView);
        progressFillView = findViewById(R.id.progressFillView);
        progressTipText = findViewById(R.id.progressTipText);
        letterIdInput = findViewById(R.id.letterIdInput);

        // Asking for the status before bindEnvButtons is fine, because the label is redrawn when
        // the reply arrives. Until then, the label shows the non-gray text for the default false.
        fetchGrayStatus();
        bindEnvButtons();
    }

    /**
     * Copies the session's languageCode, the value shown in the Branch data row, and reads it at
     * click time rather than when the row was filled.
     */
    private void copyBranchInfo(String gaid, View v) {
        AppUtils.copyToClipboard(EnvSettingsActivity.this, SessionState.getInstance().languageCode);
        ToastUtils.showShortToast("copied successfully");
        Logger2.logLocation("Branch Info:" + gaid);
    }

    /**
     * Copies the device id captured in initView, then toasts and logs it.
     */
    private void copyDeviceId(String deviceId, View v) {
        AppUtils.copyToClipboard(EnvSettingsActivity.this, deviceId);
        ToastUtils.showShortToast("DeviceId copied successfully");
        Logger2.logLocation("deviceUniqueness_DeviceId:" + deviceId);
    }

    /**
     * Copies the GAID captured in initView, then toasts and logs it.
     */
    private void copyGaid(String gaid, View v) {
        AppUtils.copyToClipboard(EnvSettingsActivity.this, gaid);
        ToastUtils.showShortToast("GAID(AAID) copied successfully");
        Logger2.logLocation("deviceUniqueness_GAID:" + gaid);
    }

    /**
     * Copies the session's region code as read at click time.
     */
    private void copyNotificationInfo(String gaid, View v) {
        AppUtils.copyToClipboard(EnvSettingsActivity.this, SessionState.getInstance().regionCode);
        ToastUtils.showShortToast("copied successfully");
        Logger2.logLocation("notification Info:" + gaid);
    }

    /**
     * Re-reads the status from the server so the label picks up changes made elsewhere.
     */
    private void onRefreshClick(View view) {
        fetchGrayStatus();
    }

    /**
     * Identifies the user by email, or by device id when there is no email, and asks the server to
     * set the opposite of the locally known status.
     */
    private void onToggleEnvClick(View view) {
        String userEmail = UserSession.getInstance().getUserEmail();
        String userName = TextUtils.isEmpty(userEmail) ? UserSession.getInstance().getDeviceId() : userEmail;
        // ToggleObserver flips the local value on success instead of reading the reply, so the
        // label is right only if the local value matched the server before the tap; Refresh
        // re-reads it.
        ProductApi.updateGrayStatus(userName, !grayRouteStatus,
                this, new ToggleObserver(EnvSettingsActivity.this));
    }

    /**
     * Applies the tapped entry in three places: the session object, the stored JSON that initView
     * reads on the next open, and the label.
     */
    private void onMultiTestEnvSelected(List<MultiTestEnvBean> list, BaseQuickAdapter adapter, View view, int position) {
        MultiTestEnvBean bean = list.get(position);
        UserSession.getInstance().multiTestEnv = bean;
        MMKVSettingHelper.getInstance().putString("multi_test_env_selected_key", new Gson().toJson(bean));
        ToastUtils.showShortToast("多环境切换至:" + bean.envName + "===" + bean.username);
        multiTestEnvText.setText(bean.envName + "===" + bean.username);
        // The popup is dismissed and set to null only while it is still showing.
        if (envPopupWindow != null && envPopupWindow.isShowing()) {
            envPopupWindow.dismiss();
            envPopupWindow = null;
        }
    }

    /**
     * Draws the label from the current status before the listeners are attached, so the button
     * never shows its layout text.
     */
    private void bindEnvButtons() {
        updateEnvToggleText();
        refreshButton.setOnClickListener(this::onRefreshClick);
        toggleEnvButton.setOnClickListener(this::onToggleEnvClick);
    }

    /**
     * Picks one of two fixed labels from grayRouteStatus; each label names the current state and
     * the state a tap switches to.
     */
    private void updateEnvToggleText() {
        if (grayRouteStatus) {
            toggleEnvButton.setText("处于灰度环境(切换至正式环境)");
        } else {
            toggleEnvButton.setText("处于正式环境(切换至灰度环境)");
        }
    }

    /**
     * Builds a fresh popup listing the server's environments below the label.
     */
    public void showMultiTestEnvPopup(List<MultiTestEnvBean> list) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_multi_test_env_layout, null);

        RecyclerView recyclerView = popupView.findViewById(R.id.multi_test_env_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        MultiTestEnvAdapter adapter = new MultiTestEnvAdapter();
        adapter.submitList(list);

        // The click handler indexes the same list that was submitted, so each adapter position
        // maps directly to an entry.
        adapter.setOnItemClickListener((a, v, position) -> {
            onMultiTestEnvSelected(list, a, v, position);
        });
        recyclerView.setAdapter(adapter);

        // PopupWindow
        if (envPopupWindow != null && envPopupWindow.isShowing()) {
            envPopupWindow.dismiss();
        }
        // The popup is full width, as tall as its content, and created non-focusable (last
        // argument false).
        envPopupWindow = new PopupWindow(
                popupView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                false
        );
        envPopupWindow.setOutsideTouchable(true);
        // Sets the popup's input method mode and resize behaviour for when a soft keyboard is
        // open.
        envPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        envPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        envPopupWindow.showAsDropDown(multiTestEnvText);
    }

    /**
     * Stores 0 under the user-scoped key rather than removing the key.
     */
    public void cleanPccNameCheckCache(View view) {
        MMKVSettingHelper.getInstance().putLong(pccNameCheckSet, 0);
        ToastUtils.showShortToast("清除成功");
    }

    public void cleanPccNameRepeatedCache(View view) {
        MMKVSettingHelper.getInstance().putLong(pccNameRepeatedSet, 0);
        ToastUtils.showShortToast("清除成功");
    }

    /**
     * Stores 0 under a fixed key that is not scoped to the user.
     */
    public void cleanRiskDialogTime(View v) {
        MMKVSettingHelper.getInstance().putLong("mmkv_key_risk_dialog_show", 0); // 清除风控弹窗缓存值

        ToastUtils.showShortToast("清除风控弹窗缓存成功");
    }

    /**
     * Stores a time exactly one day before now; for example, a tap at 10:00 stores 10:00 on the
     * previous day. The next three methods do the same for their own keys.
     */
    public void cleanShareIconStateActivity(View v) {
        MMKVSettingHelper.getInstance().putLong("mmkv_key_share_benefit_activity_page", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)); // 清除活动页分享icon气泡状态值
        ToastUtils.showShortToast("清除活动页分享Icon气泡状态值成功");
    }

    public void cleanShareIconStatePDP(View v) {
        MMKVSettingHelper.getInstance().putLong("mmkv_key_share_benefit_product_detail_page", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)); // 清除PDP页分享icon气泡状态值
        ToastUtils.showShortToast("清除PDP分享Icon气泡状态值成功");
    }

    public void cleanShareIconStateProductList(View v) {
        MMKVSettingHelper.getInstance().putLong("mmkv_key_share_benefit_product_list_page", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)); // 清除商品列表页分享icon气泡状态值
        ToastUtils.showShortToast("清除商品列表分享Icon气泡状态值成功");
    }

    public void cleanShareIconStateWishList(View v) {
        MMKVSettingHelper.getInstance().putLong("mmkv_key_share_benefit_wish_list_page", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)); // 清除心愿单页分享icon气泡状态值
        ToastUtils.showShortToast("清除心愿单分享Icon气泡状态值成功");
    }

    /**
     * Turns the cart tip off and empties its stored record.
     */
    public void clearCart(View v) {
        MMKVSettingHelper.getInstance().setCartTipEnabled(false); // 清除购物车提示
        MMKVSettingHelper.getInstance().setCartTipRecord("");
        ToastUtils.showShortToast("清除购物车提示成功");
    }

    public void clearCiderClubGuide(View v) {
        MMKVSettingHelper.getInstance().putBoolean("showClubNewLead", false); // 清除会员俱乐部引导记录
        ToastUtils.showShortToast("清除MemberClub引导记录成功");
    }

    public void clearCommunityTip(View v) {
        // Resets the counter to 0 and empties the tip record; the toast asks the tester to
        // restart.
        MMKVSettingHelper.getInstance().putInt("open_community_count", 0);
        MMKVSettingHelper.getInstance().setCommunityTipRecord("");
        ToastUtils.showShortToast("清除社区红点提示成功，请重启进入");
    }

    /**
     * Sets the first-session flag to 1 after the toast is shown.
     */
    public void clearIsFirstSession(View v) {
        ToastUtils.showShortToast("Clear successfully");
        CompanyReportPointManager.getInstance().setFirstSessionFlag(1);
    }

    /**
     * Undoes onMultiTestEnvSelected: resets the label, empties the stored JSON so the next
     * initView parses nothing, and clears the session choice.
     */
    public void clearMultiTestEnv(View v) {
        multiTestEnvText.setText("点击选择后端环境");
        MMKVSettingHelper.getInstance().putString("multi_test_env_selected_key", "");
        UserSession.getInstance().multiTestEnv = null;
        ToastUtils.showShortToast("Clear successfully");
    }

    /**
     * Empties both the OneId and its cached copy.
     */
    public void clearOneId(View v) {
        MMKVSettingHelper.getInstance().setOneId("");
        MMKVSettingHelper.getInstance().setOneIdCache("");
        ToastUtils.showShortToast("清除本地OneId成功");
    }

    /**
     * Empties both the review date and the four-star review date.
     */
    public void clearReviewDate(View v) {
        MMKVSettingHelper.getInstance().setReviewDate("");
        MMKVSettingHelper.getInstance().setFourStarReviewDate(""); // 清除最近一次给四星好评的日期记录
        ToastUtils.showShortToast("清除四星好评后保存的日期信息成功");
    }

    public void clearUgcTip(View v) {
        MMKVSettingHelper.getInstance().putBoolean("showed_ugc_guide", false);
        ToastUtils.showShortToast("清除社区提示提示成功，请重启进入");
    }

    public void clearUgcVideoTip(View v) {
        MMKVSettingHelper.getInstance().putBoolean("ugc_video_feed_tip", false); // 社区视频 可滑动到下一页提示
        ToastUtils.showShortToast("清除社区视频可滑动到下一页提示成功");
    }

    public void createANR(View v) {
        // Long blocking on the main thread
        try {
            // 1,000,000 ms is about 16.7 minutes.
            Thread.sleep(1000000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void createCrash(View v) {
        // crashText is never assigned, so this throws on purpose
        crashText.setText("");
    }

    /**
     * An empty or whitespace-only key does nothing; otherwise the gate check result is shown as
     * text.
     */
    public void getABTestResult(View v) {
        String abTestKey = abTestKeyInput.getText().toString().trim();
        if (!TextUtils.isEmpty(abTestKey)) {
            ToastUtils.showShortToast("" + FeatureFlagManager.Companion.getInstance().checkGate(abTestKey));
        }
    }

    /**
     * Empty input, or input that parses to zero or below, opens the letter list page; a positive
     * id opens the detail page. For example, "0" or "-5" go to the list and "12" goes to detail.
     */
    public void jumpToLetterViewById(View v) {
        if (TextUtils.isEmpty(letterIdInput.getText().toString()) ||
                AppUtils.parseIntOrZero(letterIdInput.getText().toString()) <= 0) {
            ToastUtils.showShortToast("站内信ID为=" + letterIdInput.getText().toString() + ",跳转到站内信主页面");
            UrlRouter.getInstance().dispatch(this, "https://m.store.example/letter/view");
            return;
        }

        ToastUtils.showShortToast("站内信ID为=" + letterIdInput.getText().toString() + ",跳转到站内信详情详情详情");
        // The raw field text, not the parsed number, is appended to the query.
        String url = "https://m.store.example/letter/view?letterId=" + letterIdInput.getText();
        UrlRouter.getInstance().dispatch(this, url);
        Logger2.logLocation("路由信息 --> " + url);
    }

    /**
     * The dialog is prefilled with 6666; confirming routes with whatever the field holds at that
     * moment.
     */
    public void nativeActivities(View view) {
        DialogJumpCollectionBinding jumpBinding = DialogJumpCollectionBinding.inflate(getLayoutInflater());
        jumpBinding.inputCollection.setText("6666");
        AlertDialog alertDialog = new AlertDialog.Builder(this
                , android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                .setTitle("跳转到活动页默认6666")
                .setView(jumpBinding.getRoot())
                .setPositiveButton("跳转", (dialog, which) -> navigateToNativeActivity(jumpBinding, dialog, which))
                .setNegativeButton("取消", null)
                .create();
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.show();
    }

    /**
     * Reads the field when the button is clicked, so edits made in the dialog are used; an empty
     * field is sent as an empty activity_id.
     */
    public static void navigateToNativeActivity(DialogJumpCollectionBinding binding, DialogInterface dialog, int which) {
        String collectionStr = binding.inputCollection.getText().toString().trim();
        RouterManager.getInstance()
                .build("/cider/native_activities")
                .withString("activity_id", collectionStr)
                .navigation();
    }

    /**
     * Only results carrying this screen's requestCode clear resultText; any other code is passed
     * to super only.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            resultText.setText("");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * These static accessors let ToggleObserver read and write the status and redraw the label
     * through the activity it holds.
     */
    public static boolean isGrayEnv(EnvSettingsActivity activity) {
        return activity.grayRouteStatus;
    }

    public static void setGrayEnv(EnvSettingsActivity activity, boolean status) {
        activity.grayRouteStatus = status;
    }

    public static void refreshEnvLabel(EnvSettingsActivity activity) {
        activity.updateEnvToggleText();
    }

    /**
     * Posts a test push notification whose id and tag are random, so each tap makes a separate
     * notification.
     */
    public void openOneNotification(View view) {
        // Math.random() yields a value in [0, 1), for example "0.731...", used as text for the id.
        String id = String.valueOf(Math.random());
        String outerTag = String.valueOf(Math.random());
        String imgUrl = "https://img1.store.example/product/1659420555000-mwseGB.jpg";
        String title = "测试用Title";
        // A one-element array lets the anonymous listener assign the message, because a plain
        // local would have to be effectively final.
        final MsgBean[] msgBean = {null};

        if (TextUtils.isEmpty(imgUrl)) {
            SessionState.getInstance().cachedBytes = null;
            msgBean[0] = new MsgBean(
                    "这是测试Alert",
                    imgUrl,
                    title,
                    "custom",
                    id, "store://product/list?collection_id=2061",
                    "",
                    "",
                    outerTag);
            NotificationHelper.Companion.getInstance(this).sendPushNotification(this, msgBean[0].getMsgId(), msgBean[0]);
        } else {
            // The image is preloaded before sending; both outcomes build the same message and
            // differ only in the session bytes.
            ImageLoader.preloadBitmap(CiderApplication.getApplicationInstance(), imgUrl, new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    // On failure the cached bytes are cleared, so the notification is sent without
                    // image bytes from an earlier run.
                    SessionState.getInstance().cachedBytes = null;
                    msgBean[0] = new MsgBean(
                            "这是测试Alert",
                            imgUrl,
                            title,
                            "custom",
                            id, "store://product/list?collection_id=2061",
                            "",
                            "",
                            outerTag);
                    NotificationHelper.Companion.getInstance(EnvSettingsActivity.this).sendPushNotification(EnvSettingsActivity.this, msgBean[0].getMsgId(), msgBean[0]);
                    // Returning false lets the loader's normal failure handling go on to the
                    // target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // The image is compressed as JPEG at quality 80 of 100, and the resulting
                    // bytes are kept in session state before sending.
                    resource.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    byte[] bytesArrayBitmapData = out.toByteArray();
                    SessionState.getInstance().cachedBytes = bytesArrayBitmapData;
                    msgBean[0] = new MsgBean(
                            "这是测试Alert",
                            imgUrl,
                            title,
                            "custom",
                            id, "store://product/list?collection_id=2061",
                            "",
                            "",
                            outerTag);
                    NotificationHelper.Companion.getInstance(EnvSettingsActivity.this).sendPushNotification(EnvSettingsActivity.this, msgBean[0].getMsgId(), msgBean[0]);
                    // Returning true marks the image as handled, so it is not passed on to the
                    // target.
                    return true;
                }
            });
        }
    }

    public void resetCartAddItemFlag(View v) {
        MMKVSettingHelper.getInstance().setCartAddItemTime(0); // 清除购物车凑单时间标记
        ToastUtils.showShortToast("清除购物车凑单时间标记成功！");
    }

    /**
     * Stores a device id through AppUtils, then shows the toast.
     */
    public void resetDeviceId(View view) {
        AppUtils.persistDeviceId();
        ToastUtils.showShortToast("reset deviceId successfully");
    }

    public void resetPdpSizeRecommendFlag(View v) {
        MMKVSettingHelper.getInstance().setPdpSizeRecommendTime(""); // 清除商详尺码推荐时间标记
        ToastUtils.showShortToast("清除商详尺码推荐时间标记成功！");
    }

    /**
     * Applies the typed URLs: clears the chosen environment's id, name, domain, group and version
     * to -1 or empty, stores both trimmed URLs, and resets the network config.
     */
    public void setOK(View view) {
        MMKVSettingHelper.getInstance().setSelectedEnvId(-1);
        MMKVSettingHelper.getInstance().setSelectedEnvName("");
        MMKVSettingHelper.getInstance().setSelectedEnvDomain("");
        MMKVSettingHelper.getInstance().setSelectedEnvGroupId(-1L);
        MMKVSettingHelper.getInstance().setSelectedEnvVersion(-1L);

        // The URLs are taken as typed, without any check; empty fields are stored as empty
        // strings.
        String apiBaseUrl = apiBaseUrlInput.getText().toString().trim();
        String payBaseUrl = payBaseUrlInput.getText().toString().trim();
        MMKVSettingHelper.getInstance().putString("api_base_url", apiBaseUrl);
        MMKVSettingHelper.getInstance().putString("api_pci_base_url", payBaseUrl);
        CiderApplication.resetNetworkConfig();
        // A FinishEvent2 is posted on the default bus before navigating to the main screen.
        EventBus.getDefault().post(new FinishEvent2());
        RouterManager.getInstance()
                .build("/cider/main")
                .withTransition(R.anim.anim_alpha_in, R.anim.anim_fade_out)
                .navigation(EnvSettingsActivity.this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard path) {
                        // Finishing only on arrival keeps this screen open if the navigation does
                        // not arrive.
                        finish();
                    }
                });
    }

    /**
     * Only fills the fields and stores 0; nothing is applied until setOK.
     */
    public void setOnlineEnv(View v) {
        apiBaseUrlInput.setText("https://api.store.example");
        payBaseUrlInput.setText("https://pay.store.example");
        MMKVSettingHelper.getInstance().putInt("APP_ENV_KEY", 0);
    }

    /**
     * An empty entry is rejected with a toast; otherwise the trimmed name is kept in session
     * state.
     */
    public void setSkipCalInappName(View v) {
        String inname = skipInappInput.getText().toString().trim();
        if (TextUtils.isEmpty(inname)) {
            ToastUtils.showShortToast("Please enter skipCalInappName");
        } else {
            SessionState.getInstance().skipCalInappName = inname;
            ToastUtils.showShortToast(SessionState.getInstance().skipCalInappName + " entered successfully");
        }
    }

    /**
     * Stores 2, which initView maps back to these same URLs on the next open, and hides the test
     * environment layout.
     */
    public void setTestEnv(View v) {
        apiBaseUrlInput.setText("https://devapi.store.example");
        payBaseUrlInput.setText("https://devpay.store.example");
        MMKVSettingHelper.getInstance().putInt("APP_ENV_KEY", 2);
        testEnvLayout.setVisibility(View.GONE);
    }

    /**
     * Stores 3, the value initView maps to these URLs.
     */
    public void setTestEnvYK(View v) {
        apiBaseUrlInput.setText("https://api-aws.store.example/");
        payBaseUrlInput.setText("https://pay.store.example");
        MMKVSettingHelper.getInstance().putInt("APP_ENV_KEY", 3);
        testEnvLayout.setVisibility(View.GONE);
    }

    /**
     * Identical to showBottomDialog2 except that this dialog is not cancelable and its cancel
     * button has a background.
     */
    public void showBottomDialog1(View v) {
        new ForceBlockingDialog.ForceBlockingBuilder(mActivity)
                .setTitle("Title")
                .setContent("ContentText")
                .setCancelable(false)
                .setConfirmText("OK")
                .setConfirmTextStyle(1)
                .setConfirmTextColor(ContextCompat.getColor(mActivity, R.color.color_222))
                .setConfirmBackground(AppCompatResources.getDrawable(mActivity, R.drawable.gray_10_bg))
                .setOkClickListener((dialog, view) -> dialog.dismiss())
                .setCancelText("CANCEL")
                .setCancelTextColor(ContextCompat.getColor(mActivity, R.color.color_999))
                .setCancelTextStyle(1)
                .setCancelBackground(AppCompatResources.getDrawable(mActivity, R.drawable.white_100_bg_alpha))
                .setCancelClickListener((dialog, view) -> dialog.dismiss())
                .build()
                .show();
    }

    public void showBottomDialog2(View v) {
        new ForceBlockingDialog.ForceBlockingBuilder(mActivity)
                .setTitle("Title")
                .setContent("ContentText")
                .setCancelable(true)
                .setConfirmText("OK")
                .setConfirmTextStyle(1)
                .setConfirmTextColor(ContextCompat.getColor(mActivity, R.color.color_222))
                .setConfirmBackground(AppCompatResources.getDrawable(mActivity, R.drawable.gray_10_bg))
                .setOkClickListener((dialog, view) -> dialog.dismiss())
                .setCancelText("CANCEL")
                .setCancelTextColor(ContextCompat.getColor(mActivity, R.color.color_999))
                .setCancelTextStyle(1)
                .setCancelBackground(null)
                .setCancelClickListener((dialog, view) -> dialog.dismiss())
                .build()
                .show();
    }

    public void showSpannableStr(View v) {
        SpannableFactory.SpannableBuilder builder = SpannableFactory.newBuilder("");
        builder.setText("aaaaaaaa111111第一段文字").bold().setBackgroundColor(Color.parseColor("#ff0000")).setForegroundColor(Color.parseColor("#0000ff")).italic().underline().apply().strikethrough().appendNewline()
                .setText("bbbbbbbb222222222第二段文字").apply().setBoldItalic().setText("CCCCCCCC3333333第三段文字").apply()
                .setText("ddddddddd444444444第四段文字").setForegroundColor(Color.parseColor("#0000ff")).bold().apply()
                .setText("eeeeeeeeee55555555第五段文字").apply();
        spannableText.setText(builder.build());
    }

    public void startFlutter(View v) {
        startActivity(FlutterUtil.Companion.getInstance().createIntent(EnvSettingsActivity.this, FlutterViewActivity.class, true, null, "debug-list"));
    }

    public void testAppsflyer(View v) {
        // AF归因测试 => 做AppsFlyer归因
        String deepLink = "https://app.appsflyer.com/com.my.app?pid=devtest&c=test1&advertising_id=********-****-****-****-************";
        RouterHelper.openWebUrlDefault(deepLink);
    }

    public void testCardIo(View v) {
    }

    /**
     * Sets the colours, makes the background span the screen width and sizes the fill to
     * progressValue percent of that width.
     */
    public void testCustomProcessColor(View v) {
        progressTipText.setText("Eligible for FREE shipping! You're US$44.20 away from scoring a Giveaway.");
        fullWidthBackgroundView.setBackgroundColor(Color.parseColor("#E6F9B2"));
        progressFillView.setBackgroundColor(Color.parseColor("#358F18"));

        int parentWidth = ScreenSize.getScreenWidth(CiderApplication.getApplicationInstance());
        // Set the width of the entire background to screen width, height to -1 (auto adapt to Layout properties)
        ViewGroup.LayoutParams bgLayoutParams = fullWidthBackgroundView.getLayoutParams();
        bgLayoutParams.width = parentWidth;
        bgLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        fullWidthBackgroundView.setLayoutParams(bgLayoutParams);
        // Calculate and set the width of the filled view
        int fillViewWidth = parentWidth * progressValue / 100;
        ViewGroup.LayoutParams fillLayoutParams = progressFillView.getLayoutParams();
        fillLayoutParams.width = fillViewWidth;
        fillLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        progressFillView.setLayoutParams(fillLayoutParams);
    }

    public void testJSBridge(View v) {
        RouterHelper.openWebUrlDefault("https://devm9.store.example/bridge-demo");
    }

    /**
     * Shows an empty dialog; confirming opens the product list filtered by the typed collection
     * id.
     */
    public void testJumpToCollection(View v) {
        DialogJumpCollectionBinding jumpBinding = DialogJumpCollectionBinding.inflate(getLayoutInflater());
        AlertDialog alertDialog = new AlertDialog.Builder(this
                , android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                .setTitle("测跳转Collection")
                .setView(jumpBinding.getRoot())
                .setPositiveButton("跳", (dialog, which) -> jumpToProductList(jumpBinding, dialog, which))
                .setNegativeButton("取消", null)
                .create();
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.show();
    }

    /**
     * The map holds one entry, the trimmed text under collectionId, which is empty if nothing was
     * typed.
     */
    public static void jumpToProductList(DialogJumpCollectionBinding binding, DialogInterface dialog, int which) {
        String collectionStr = binding.inputCollection.getText().toString().trim();
        Map<String, String> filterIdMap = new HashMap<>();
        filterIdMap.put("collectionId", collectionStr);
        RouterManager.getInstance()
                .build("/product/list")
                .withObject("filterIdMap", filterIdMap)
                .navigation();
    }

    public void testJumpToUrl(View view) {
        DialogTestUrlBinding jumpUrlBinding = DialogTestUrlBinding.inflate(getLayoutInflater());
        AlertDialog alertDialog = new AlertDialog.Builder(this
                , android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                .setTitle("网页测试")
                .setView(jumpUrlBinding.getRoot())
                .setPositiveButton("确定", (dialog, which) -> openTestUrlPage(jumpUrlBinding, dialog, which))
                .setNegativeButton("取消", null)
                .create();
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.show();
    }

    /**
     * Empty input falls back to a fixed default page.
     */
    private void openTestUrlPage(DialogTestUrlBinding binding, DialogInterface dialog, int which) {
        String urlAddress = binding.urlInput.getText().toString().trim();
        if (TextUtils.isEmpty(urlAddress)) {
            urlAddress = "https://devm.store.example/";
        }
        UrlRouter.getInstance().dispatch(mActivity, urlAddress);
    }

    public void testLottery(View v) {
        RouterHelper.openWebUrlDefault("https://devm4.store.example/lottery-draw/index");
    }

    public void testReportPoint(View v) {
    }

    public void testTransInfoDialog(View v) {
        // The title, content and confirm text are looked up by translation key, with a string
        // resource as the fallback.
        new TransInfoDialog.TransInfoBuilder(mActivity)
                .setTitle(TranslationManager.getTranslationOrResource("point.points.taskWhatsAppSubscribeTitle", R.string.text_227))
                .setContent(TranslationManager.getTranslationOrResource("point.points.taskWhatsAppSubscribeDesc", R.string.text_226))
                .setConfirmText(TranslationManager.getTranslationOrResource("static.common.ok", R.string.text_110))
                .setConfirmBackground(AppCompatResources.getDrawable(mActivity, R.drawable.gray_10_bg))
                .setConfirmTextColor(ContextCompat.getColor(mActivity, R.color.color_222))
                .setConfirmTextStyle(1)
                .setOkClickListener((dialog, view) -> dismissTransDialog(dialog, view))
                .setCancelText("Cancel")
                .setCancelClickListener((dialog, view) -> dialog.dismiss())
                .setCloseClickListener((dialog, view) -> dismissForceDialog(dialog, view))
                .setDismissListener(((dialog, source) -> {
                    Logger2.logData("dialog； setDialogDismissListener；" + ";\ndialog:" + dialog + ";\nsource:" + source);
                }))
                .build()
                .show();
    }

    public static void dismissTransDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void dismissForceDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Adds 10 on each tap and recomputes the fill. Six taps from 40 reach 100; at 110 on a 1080 px
     * screen the fill is 1188 px, wider than the background.
     */
    public void testUpdateCustomProgressValue(View v) {
        progressValue += 10;
        int parentWidth = ScreenSize.getScreenWidth(CiderApplication.getApplicationInstance());
        int fillViewWidth = parentWidth * progressValue / 100;
        ViewGroup.LayoutParams fillLayoutParams = progressFillView.getLayoutParams();
        fillLayoutParams.width = fillViewWidth;
        fillLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        progressFillView.setLayoutParams(fillLayoutParams);
    }

    public void testYY(View v) {
        RouterHelper.openWebUrlDefault("http://devm4.store.example/activity/end-of-year-sale");
    }

    public void toH5Demo(View v) {
        RouterHelper.openWebUrlDefault("https://devm.store.example/bridge-demo");
    }

    /**
     * On success, stores the server's value and redraws the label; on a custom error, only redraws
     * the label from the unchanged value.
     */
    private void fetchGrayStatus() {
        ProductApi.checkGrayRoute(EnvSettingsActivity.this, new CiderObserver<Boolean>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(Boolean data) {
                setGrayEnv(EnvSettingsActivity.this, data);
                refreshEnvLabel(EnvSettingsActivity.this);
            }

            @Override
            public void onCustomError(ResultException t) {
                refreshEnvLabel(EnvSettingsActivity.this);
            }
        });
    }

    /**
     * The toast shows only when the user update callback fires; the two initialize callbacks do
     * nothing.
     */
    public void updateABTest(View v) {
        FeatureFlagManager.Companion.getInstance().refreshUser(new IStatsigCallback() {
            @Override
            public void onStatsigUpdateUser() {
                ToastUtils.showShortToast("更新成功");
            }

            @Override
            public void onStatsigInitialize(@NonNull InitializationDetails details) {
            }

            @Override
            public void onStatsigInitialize() {
            }
        });
    }

    /**
     * Requests the environment list with a fixed id and shows it in the popup; an error toasts the
     * server's message.
     */
    private void loadMultiTestEnvs() {
        ProductApi.getMultiTestEnv(773L, this, new CiderObserver<List<MultiTestEnvBean>>() {
            @Override
            public void onNext(List<MultiTestEnvBean> data) {
                showMultiTestEnvPopup(data);
            }

            @Override
            public void onCustomError(ResultException t) {
                ToastUtils.showShortToast(t.getMsg());
            }
        });
    }

    /**
     * Inflates the view binding for this screen's layout.
     */
    @NotNull
    @Override
    public AcEnvSettingBinding initBinding(@NotNull LayoutInflater inflater) {
        return AcEnvSettingBinding.inflate(inflater);
    }
}
