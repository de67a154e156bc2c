/*
 * Lets the user fill in a first name, last name, phone number and one tax identifier for an order,
 * then sends them to PayFillMyTaxInfoPresenter. The tax identifier field is shared by PCC mode
 * ("0") and ARC mode ("1"), and tapping tvCitizenChoose switches between them. Display data comes
 * either from the injected payShowInfoBean or, when that is null, from getPayShowInfo. In both
 * cases setPayShowInfoData or initView fills the fields, records the loaded names as a baseline
 * and may start a PCC pre-check. On submit, every field is checked for emptiness and against the
 * server regexes. ARC saves go straight to updateOrderTaxNumber, while PCC saves may first show
 * one of two name dialogs, each limited to once per 24 hours through timestamps kept in MMKV.
 * setTaxNumberShowInfoData then closes the screen or moves on to the payment success page.
 */
package com.solneno.ui.activity.order.pay;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solneno.R;
import com.solneno.base.BaseActivity;
import com.solneno.core.HttpConfig;
import com.solneno.databinding.LayoutPccKoreanNameRepeatedBinding;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.ReportPointManager;
import com.solneno.router.CRouter;
import com.solneno.ui.bean.PayShowInfoBean;
import com.solneno.ui.bean.StatusBean;
import com.solneno.ui.bean.TaxNumberShowInfoBean;
import com.solneno.ui.bean.kt.PccCheckResultBean;
import com.solneno.ui.bean.kt.PccPreCheckBean;
import com.solneno.ui.event.ClosePaymentSuccessEvent;
import com.solneno.ui.mmkv.MMKVSettingHelper;
import app.util2.InputValidator;
import app.util2.Logger2;
import com.solneno.utils.NotificationsUtils;
import app.util2.RichTextBuilder;
import app.util2.AppUtils;
import com.solneno.widget.CiderEditTextView;
import com.solneno.widget.dialog.BaseBottomDialog;
import com.solneno.widget.dialog.ForceBlockingDialog;
import com.solneno.widget.dialog.TransInfoDialog;
import com.solneno.widget.fonts.FontsTextView;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class PayFillMyTaxInfoActivity extends BaseActivity implements PayFillMyTaxInfoView {
    private CiderEditTextView cetFirstName;
    private CiderEditTextView cetLastName;
    private CiderEditTextView cetPhoneNumber;
    private FontsTextView tvContactInfoTitle;
    private FontsTextView tvCitizenChoose;
    private LinearLayout llPccContainer;
    private TextView tvTipsTaxPccInfo;
    private CiderEditTextView cetTaxPccInfo;
    private TextView tvInstructionTitle;
    private TextView tvTaxInfo1Title;
    private TextView tvTaxInfo1Content;
    private TextView tvTaxInfo2Title;
    private TextView tvTaxInfo2Content;
    private TextView tvTaxInfo3Title;
    private TextView tvTaxInfo3Content;
    private FontsTextView btnSubmit;
    private PayFillMyTaxInfoPresenter payFillMyTaxInfoPresenter;
    /**
     * taxNumber and passPortNumber keep the PCC and ARC values apart because both modes type into
     * cetTaxPccInfo. A toggle or a submit copies the field text into the variable of the current
     * mode, and a toggle restores the other mode's value from its variable.
     */
    private String taxNumber = "";
    private String passPortNumber = "";
    private LinearLayout llActPaymentTaxInfo;
    /**
     * Also passed to the presenter as the type argument; any value other than "0" takes the ARC
     * branches throughout.
     */
    private String selectType = "0";      //0：PCC，1：ARC
    /**
     * True from the start of the fade-out until onAnimationEnd; taps on tvCitizenChoose are
     * ignored while it is set, so a toggle cannot restart mid-swap.
     */
    private boolean isPlayAnimation = false;
    /**
     * Reset at the start of submitAddress and set by any failing check, so all checks still run
     * and show their errors, but one failure is enough to stop the save.
     */
    private boolean isChecked;  // 校验提交信息是否通过，false表示通过
    /**
     * A 50 ms flash started on every accepted toggle tap before validation, so it plays even when
     * an invalid value blocks the switch.
     */
    AlphaAnimation splashAnimation;
    /**
     * Built lazily on the first toggle and reused afterwards, together with the two fades it
     * contains.
     */
    AnimationSet animationSet;
    AlphaAnimation fadeInAnimation;     //渐显动画
    AlphaAnimation fadeOutAnimation;   //渐隐动画

    StatusBean statusBean;
    PayShowInfoBean payShowInfoBean;
    /**
     * Order id used for presenter saves, pre-checks and report points. It comes from statusBean,
     * or from the routed oid only for the order-detail entry; otherwise it stays empty.
     */
    private String mOid = "";
    /**
     * Routed order id. getPayShowInfo and the success route fallback read it directly instead of
     * mOid.
     */
    String oid;

    /**
     * Injected by ARouter and handed out unchanged through getIsAppStartRouter.
     */
    public String isAppStartRouter;

    boolean isFromOrderDetail;      //区分是不是订单详情入口进入的页面
    /**
     * Stays null until a pre-check started with isFromOrigin true succeeds. If it is still null
     * when an unchanged name is submitted, the save happens without a dialog.
     */
    private PccPreCheckBean oriPccPreCheckBean;     //在进入pcc/arc页面后调用pcc接口的结果

    /**
     * Inflated on the first repeated-name dialog and reused for each later one.
     */
    private LayoutPccKoreanNameRepeatedBinding repeatedBinding;

    /**
     * 手机号输入框内为数字及*格式时，首次拿到焦点后进行清空（仅有且一次逻辑）
     */
    private boolean isFirstVisit = true;

    /**
     * 用于在点保存前调用的PCC预校验接口，可以获取是英文名还是相同名字的类型和名字信息，作为判断依据
     */
    private String oriFirstName = null;
    /**
     * Holds the last name as it was when the form was filled, paired with oriFirstName. Submit
     * compares the trimmed inputs with both to decide whether oriPccPreCheckBean still applies.
     */
    private String oriLastName = null;

    /**
     * KR英文名检查弹窗上次展示时间的mmkv标识
     */
    private final String KOREAN_NAME_CHECK_DIALOG_SHOW_MMKV_KEY = HttpConfig.getInstance().getUid() + "-pcc_korean_name_check_dialog";

    /**
     * KR相同名检查弹窗上次展示时间的mmkv标识
     */
    private final String KOREAN_NAME_REPEATED_DIALOG_SHOW_MMKV_KEY = HttpConfig.getInstance().getUid() + "-pcc_korean_name_repeated_dialog";

    /**
     * Last show times in epoch milliseconds, reloaded from MMKV by every checkDialogTime call. A
     * value of 0 means never shown, and that always passes the 24-hour test.
     */
    private long lastShowKoreanNameCheckDialogTime = 0;
    private long lastShowKoreanNameRepeatedDialogTime = 0;
    /**
     * Equals 86,400,000 ms, which fits in int arithmetic. A dialog may show again only when
     * strictly more time than this has passed since its stored time.
     */
    private final long twentyFourTimeMills = 24 * 3600 * 1000;
    /**
     * The initial true values never decide anything, because every reader calls checkDialogTime
     * first, and that call overwrites both flags.
     */
    private boolean canShowCheckDialog = true;
    private boolean canShowRepeatedDialog = true;
    /**
     * Time taken by the latest checkDialogTime call; this is the value written to MMKV when a
     * dialog is shown.
     */
    private long currentTimeMillis;

    @Override
    public boolean isAutonomousLayout() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_payment_fill_my_tax_info);

        setTopBarTitle("checkout.payment.fillMyTaxInfo", R.string.pay_success_fill_my_text_info);
        setTopRightView(false, false);

        // The presenter must exist before initView, because initView may call getPayShowInfo or
        // pccPreCheck on it.
        payFillMyTaxInfoPresenter = new PayFillMyTaxInfoPresenter(this,
                new PayFillMyTaxInfoInteractor());
        // mOid prefers statusBean's oid. The routed oid is used only for the order-detail entry,
        // so other entries without statusBean leave mOid empty.
        if (statusBean != null) {
            mOid = statusBean.oid;
        } else {
            if (isFromOrderDetail) {
                mOid = oid;
            }
        }
        initView();
    }

    /**
     * Binds the views, sets the labels and listeners, then fills the form either from the injected
     * payShowInfoBean or by asking the presenter for it.
     */
    private void initView() {
        tvContactInfoTitle = findViewById(R.id.tvContactInfoTitle);
        tvContactInfoTitle.toUpperCase();
        llActPaymentTaxInfo = findViewById(R.id.llActPaymentTaxInfo);
        cetFirstName = findViewById(R.id.cetFirstName);
        cetLastName = findViewById(R.id.cetLastName);
        cetPhoneNumber = findViewById(R.id.cetPhoneNumber);
        tvCitizenChoose = findViewById(R.id.tvCitizenChoose);
        llPccContainer = findViewById(R.id.llPccContainer);
        tvTipsTaxPccInfo = findViewById(R.id.tvTipsTaxPccInfo);
        cetTaxPccInfo = findViewById(R.id.cetTaxPccInfo);
        tvInstructionTitle = findViewById(R.id.tvInstructionTitle);
        tvTaxInfo1Title = findViewById(R.id.tvTaxInfo1Title);
        tvTaxInfo1Content = findViewById(R.id.tvTaxInfo1Content);
        tvTaxInfo2Title = findViewById(R.id.tvTaxInfo2Title);
        tvTaxInfo2Content = findViewById(R.id.tvTaxInfo2Content);
        tvTaxInfo3Title = findViewById(R.id.tvTaxInfo3Title);
        tvTaxInfo3Content = findViewById(R.id.tvTaxInfo3Content);
        btnSubmit = findViewById(R.id.btnSubmit);

        cetFirstName.setTitle(TranslationManager.getInstance().getTranslationByKey("static.common.firstName", R.string.first_name));
        cetFirstName.setHintString(TranslationManager.getInstance().getTranslationByKey("static.common.firstName", R.string.first_name_star));
        cetFirstName.setSubtitle("*");

        cetLastName.setTitle(TranslationManager.getInstance().getTranslationByKey("static.common.lastName", R.string.last_name));
        cetLastName.setHintString(TranslationManager.getInstance().getTranslationByKey("static.common.lastName", R.string.last_name_star));
        cetLastName.setSubtitle("*");

        cetPhoneNumber.setTitle(TranslationManager.getInstance().getTranslationByKey("login.userSetting.phoneNumber", R.string.phone_number));
        cetPhoneNumber.setHintString(TranslationManager.getInstance().getTranslationByKey("login.userSetting.phoneNumber", R.string.phone_number));
        cetPhoneNumber.setSubtitle("*");

        cetPhoneNumber.getEtInputView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    Editable phoneNumberEdit = cetPhoneNumber.getEtInputView().getText();
                    String phoneNumber = phoneNumberEdit != null ? phoneNumberEdit.toString().trim() : "";
                    // isFirstVisit is cleared only when the field is actually emptied. So if the
                    // first focus finds a value that does not match, a later focus can still clear
                    // a matching one.
                    if (InputValidator.isNumericAndAsterisk(phoneNumber) && isFirstVisit) {
                        cetPhoneNumber.setText("");
                        isFirstVisit = false;
                    }
                }
            }
        });
        cetTaxPccInfo.setSubtitle("*");

        // Draws labels for the initial selectType "0" before the server's default mode is known;
        // they are redrawn once payShowInfoBean is applied below.
        setPccOrArcUI(payShowInfoBean);

        /** 创建AlphaAnimation对象，设置动画效果*/
        splashAnimation = new AlphaAnimation(1f, 0.5f);
        splashAnimation.setDuration(50);
        splashAnimation.setFillAfter(false); //动画结束后不停留在当前状态

        // The top-bar back button and the system back key both go through showTipsDialog, so
        // leaving always needs a confirmation.
        resetTopBarLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipsDialog();
            }
        });

        cetPhoneNumber.setRightIcon(ContextCompat.getDrawable(this, R.mipmap.icon_phone_problem_v2), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopWindow(cetPhoneNumber.getRightView(), 100, -76);

            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAddress();
            }
        });

        // Toggles between PCC and ARC. The typed value is saved and checked for the current mode,
        // the mode is flipped, and the container's fade swaps the labels and the text.
        tvCitizenChoose.setOnClickListener(v -> {
            if (isPlayAnimation) {
                return;
            }
            llPccContainer.startAnimation(splashAnimation);
            //拿到当前的值
            if (TextUtils.equals(selectType, "0")) {
                // A non-empty value that fails its regex keeps the current mode, shows the field
                // error and sets isChecked; an empty value may switch freely.
                taxNumber = cetTaxPccInfo.getText();
                if (!TextUtils.isEmpty(taxNumber)) {
                    if (!checkTaxOrPccValue(cetTaxPccInfo, "0")) {
                        return;
                    }
                }
                // selectType flips before the animation so that onAnimationEnd redraws for the new
                // mode. For example, in PCC mode with "123" typed, taxNumber becomes "123",
                // selectType becomes "1", and the field then shows passPortNumber.
                selectType = "1";
            } else {
                passPortNumber = cetTaxPccInfo.getText();
                if (!TextUtils.isEmpty(passPortNumber)) {
                    if (!checkTaxOrPccValue(cetTaxPccInfo, "1")) {
                        return;
                    }
                }
                selectType = "0";
            }
            if (fadeOutAnimation == null) {
                //初始化渐隐动画：透明度从1到0.5，所需时长250毫秒
                fadeOutAnimation = new AlphaAnimation(1f, 0.5f);
                fadeOutAnimation.setDuration(250);
            }
            if (fadeInAnimation == null) {
                //初始化渐显动画：透明度从0.5到1，所需时长250毫秒
                fadeInAnimation = new AlphaAnimation(0.5f, 1f);
                fadeInAnimation.setDuration(250);
            }
            if (animationSet == null) {
                //将两个动画添加到复合动画：按出现顺序执行规则实现渐隐、渐显的效果
                animationSet = new AnimationSet(true);
                animationSet.addAnimation(fadeOutAnimation);
                animationSet.addAnimation(fadeInAnimation);
                //渐隐结束后确定执行渐显，即设定渐显延时
                fadeInAnimation.setStartOffset(250);
            }
            //为当前注册监听器（将回调对象作为参数传入）
            fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                //动画开始执行时调用
                @Override
                public void onAnimationStart(Animation animation) {
                    isPlayAnimation = true;
                }

                //动画执行结束后调用
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (TextUtils.equals(selectType, "0")) {
                        setPccOrArcUI(payShowInfoBean);
                        cetTaxPccInfo.setText(taxNumber);
                    } else {
                        setPccOrArcUI(payShowInfoBean);
                        cetTaxPccInfo.setText(passPortNumber);
                    }
                    isPlayAnimation = false;
                }

                //动画重复执行时调用
                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            if (!isPlayAnimation) {
                llPccContainer.startAnimation(animationSet);
            }
        });


        // Injected-data path: fill the form here and run the early pre-check. Otherwise the data
        // is requested from the presenter, and setPayShowInfoData does the equivalent work on the
        // result.
        if (payShowInfoBean != null) {
            // The server's default mode replaces "0", and the labels are redrawn for that mode.
            selectType = payShowInfoBean.defaultInputBoxShowType;
            setPccOrArcUI(payShowInfoBean);
            if (payShowInfoBean.checkIsKorea) {
                llActPaymentTaxInfo.setVisibility(View.VISIBLE);
            } else {
                llActPaymentTaxInfo.setVisibility(View.GONE);
            }
            setTaxNumberInstructions(payShowInfoBean);

            // 刷新名字、手机号和税号
            if (payShowInfoBean != null && payShowInfoBean.orderTaxNumberVO != null) {
                if (!TextUtils.isEmpty(payShowInfoBean.orderTaxNumberVO.firstName)) {
                    cetFirstName.setText(payShowInfoBean.orderTaxNumberVO.firstName);
                } else {
                    cetFirstName.setText("");
                }
                if (!TextUtils.isEmpty(payShowInfoBean.orderTaxNumberVO.lastName)) {
                    cetLastName.setText(payShowInfoBean.orderTaxNumberVO.lastName);
                } else {
                    cetLastName.setText("");
                }
                if (!TextUtils.isEmpty(payShowInfoBean.orderTaxNumberVO.phoneNumber)) {
                    cetPhoneNumber.setText(payShowInfoBean.orderTaxNumberVO.phoneNumber);
                    // The phone code is shown on the left only when a stored phone number exists.
                    if (!TextUtils.isEmpty(payShowInfoBean.phoneCode)) {
                        cetPhoneNumber.setLeftText(payShowInfoBean.phoneCode);
                    }
                } else {
                    cetPhoneNumber.setText("");
                }
                // The field shows only the current mode's stored value. Both values are still
                // copied into taxNumber and passPortNumber below, so a later toggle can restore
                // the other one.
                if (TextUtils.equals(selectType, "0") && !TextUtils.isEmpty(payShowInfoBean.orderTaxNumberVO.taxNumber)) {
                    cetTaxPccInfo.setText(payShowInfoBean.orderTaxNumberVO.taxNumber);
                } else if (TextUtils.equals(selectType, "1") && !TextUtils.isEmpty(payShowInfoBean.orderTaxNumberVO.passPortNumber)) {
                    cetTaxPccInfo.setText(payShowInfoBean.orderTaxNumberVO.passPortNumber);
                } else {
                    cetTaxPccInfo.setText("");
                }
                setPccOrArcUI(payShowInfoBean);
                if (!TextUtils.isEmpty(payShowInfoBean.orderTaxNumberVO.taxNumber)) {
                    taxNumber = payShowInfoBean.orderTaxNumberVO.taxNumber;
                }
                if (!TextUtils.isEmpty(payShowInfoBean.orderTaxNumberVO.passPortNumber)) {
                    passPortNumber = payShowInfoBean.orderTaxNumberVO.passPortNumber;
                }
            }

            // The names as loaded become the baseline that dealKoreanSaveOperation compares with
            // at submit time.
            oriFirstName = cetFirstName.getText();
            oriLastName = cetLastName.getText();
            getPccCheckDataBeforeSave();
            Logger2.d("PCC税号页面:payShowInfoBean不为空");

        } else {
            // With no injected data, the routed oid (not mOid) and the notification permission
            // state are sent. setPayShowInfoData is the view callback that fills the form from the
            // resulting data.
            payFillMyTaxInfoPresenter.getPayShowInfo(oid, NotificationsUtils.isNotificationEnabled(mActivity));
        }
    }



    /**
     * 在编辑页面，调用pcc接口，保存保存值，用于点击保存时判断展示那个弹窗
     */
    public void getPccCheckDataBeforeSave() {
        // Refreshes the 24-hour flags first. When neither dialog could show, a pre-check result
        // would never be used, so no request is made.
        checkDialogTime();
        if (!canShowRepeatedDialog && !canShowCheckDialog) {
            return;
        }
        // Both baseline names must be non-empty. Passing isFromOrigin true makes pccPreCheckEnd
        // only store the result and pccPreCheckError do nothing, so no dialog appears while the
        // page loads.
        if (!TextUtils.isEmpty(oriFirstName) && !TextUtils.isEmpty(oriLastName)) {
            Logger2.d("PCC税号页面:调用pcc接口--beforeSave");
            payFillMyTaxInfoPresenter.pccPreCheck(mOid, oriFirstName, oriLastName, cetPhoneNumber.getText(), taxNumber, passPortNumber, selectType,true);
        }
    }

    @Override
    public String getIsAppStartRouter() {

        return isAppStartRouter;
    }

    @Override
    public void onBackPressed() {
        // Back never calls super, so the screen closes only through finish() in the dialog's
        // confirm button or in setTaxNumberShowInfoData.
        showTipsDialog();
    }

    public void showTipsDialog() {
        String dialogTitle = TranslationManager.getInstance().getTranslationByKey("checkout.payment.closePage", R.string.fill_my_tax_info_dialog_title);
        String dialogContent = TranslationManager.getInstance().getTranslationByKey("checkout.payment.completeTax", R.string.fill_my_tax_info_dialog_content);
        String confirmText = TranslationManager.getInstance().getTranslationByKey("static.common.confirm", R.string.confirm);
        String notNow = TranslationManager.getInstance().getTranslationByKey("static.common.notNow", R.string.not_now);
        // Confirm closes the screen without saving the form. Not now only dismisses the dialog and
        // keeps the entered values.
        new ForceBlockingDialog.Builder(this)
                .setTitle(dialogTitle)
                .setContentText(dialogContent)
                .setCloseXGone(true)
                .setOKBtnText(confirmText)
                .setOkTextFont(Typeface.BOLD)
                .setOKBtnTextColor(ContextCompat.getColor(mActivity, R.color.color_FFFFFF))
                .setOKBtnBackground(AppCompatResources.getDrawable(mActivity, R.drawable.bg_btn_select_black))
                .setOKBtnListener(new BaseBottomDialog.ActionListener() {
                    @Override
                    public void onClick(@NonNull Dialog dialog, @NonNull View v) {
                        finish();
                        dialog.dismiss();
                    }
                })
                .setCancelBtnText(notNow)
                .setCancelTextFont(2)
                .setCancelBtnTextColor(ContextCompat.getColor(mActivity, R.color.color_000000))
                .setCancelBtnListener(new BaseBottomDialog.ActionListener() {
                    @Override
                    public void onClick(@NonNull Dialog dialog, @NonNull View v) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Redraws the switch text and the shared field's title, hint and reminder for selectType.
     * Server texts serve as translation fallbacks only when addressRules and taxNumberShowInfo are
     * both present; otherwise bundled strings are used.
     */
    private void setPccOrArcUI(PayShowInfoBean payShowInfoBean) {
        //0表示PCC，1表示ARC
        if (TextUtils.equals(selectType, "0")) {
            // The switch button carries the key of the mode it would switch to: in PCC mode it
            // uses the ARC switch key, and in ARC mode the PCC one.
            tvCitizenChoose.setText(TranslationManager.getInstance().getTranslationByKey("order.ARC.switchButton",
                    R.string.kr_citizen_choose_no));
            if (payShowInfoBean != null && payShowInfoBean.addressRules != null && payShowInfoBean.taxNumberShowInfo != null) {
                cetTaxPccInfo.setTitle(TranslationManager.getInstance().getTranslationByKey("order-service:order.PCC.title",
                        payShowInfoBean.addressRules.taxTitle));
                cetTaxPccInfo.setHintString(TranslationManager.getInstance().getTranslationByKey("order-service:order.PCC.placeHolder",
                        payShowInfoBean.addressRules.taxRegularText));
                tvTipsTaxPccInfo.setText(TranslationManager.getInstance().getTranslationByKey("order-service:order.PCC.reminder",
                        payShowInfoBean.taxNumberShowInfo.taxNumberNotice));
            } else {
                cetTaxPccInfo.setTitle(TranslationManager.getInstance().getTranslationByKey("order-service:order.PCC.title",
                        R.string.kr_pcc));
                cetTaxPccInfo.setHintString(TranslationManager.getInstance().getTranslationByKey("order-service:order.PCC.placeHolder",
                        R.string.kr_pcc_placeHolder));
                tvTipsTaxPccInfo.setText(TranslationManager.getInstance().getTranslationByKey("order-service:order.PCC.reminder",
                        R.string.kr_pcc_mind));
            }
        } else {
            tvCitizenChoose.setText(TranslationManager.getInstance().getTranslationByKey("order.PCC.switchButton",
                    R.string.kr_citizen_choose_yes));
            if (payShowInfoBean != null && payShowInfoBean.addressRules != null && payShowInfoBean.taxNumberShowInfo != null) {
                cetTaxPccInfo.setTitle(TranslationManager.getInstance().getTranslationByKey("order-service:order.ARC.title",
                        payShowInfoBean.addressRules.passPortTitle));
                cetTaxPccInfo.setHintString(TranslationManager.getInstance().getTranslationByKey("order-service:order.ARC.placeHolder",
                        payShowInfoBean.addressRules.passPortRegularText));
                tvTipsTaxPccInfo.setText(TranslationManager.getInstance().getTranslationByKey("order-service:order.ARC.reminder",
                        payShowInfoBean.taxNumberShowInfo.passPortNumberNotice));
            } else {
                cetTaxPccInfo.setTitle(TranslationManager.getInstance().getTranslationByKey("order-service:order.ARC.title",
                        R.string.kr_arc));
                cetTaxPccInfo.setHintString(TranslationManager.getInstance().getTranslationByKey("order-service:order.ARC.placeHolder",
                        R.string.kr_arc_placeHolder));
                tvTipsTaxPccInfo.setText(TranslationManager.getInstance().getTranslationByKey("order-service:order.ARC.reminder",
                        R.string.kr_arc_mind));
            }
        }
    }

    private void submitAddress() {
        // Cleared first; every check below may set it, and the save is reached only if none did.
        isChecked = false;

        String firstName = cetFirstName.getText().trim();
        String lastName = cetLastName.getText().trim();
        String pccOrArcNumber = cetTaxPccInfo.getText().trim();
        String phoneNumber = cetPhoneNumber.getText().trim();
        // The phone code is stripped when the number starts with it: code "82" and "821012345678"
        // give "1012345678". String.replace removes every occurrence of the code, not only the
        // leading one.
        String phoneCode = payShowInfoBean == null ? "" : payShowInfoBean.phoneCode;
        if (!TextUtils.isEmpty(phoneCode) && phoneNumber.startsWith(phoneCode)) {
            phoneNumber = phoneNumber.replace(phoneCode, "");
        }
        // These emptiness checks read each field's untrimmed text. They run before any return, so
        // all empty fields are marked together.
        checkInputValuable(cetFirstName);
        checkInputValuable(cetLastName);
        // Phone checks are skipped only while the field still holds the untouched masked value
        // (isFirstVisit is true and the value contains "*").
        if (!isFirstVisit || !phoneNumber.contains("*")) {
            // An empty phone field shows the translated server toast when addressRules exists, and
            // the default prompt otherwise.
            checkInputValuable(cetPhoneNumber, payShowInfoBean != null && payShowInfoBean.addressRules != null ?
                    TranslationManager.getInstance().getTranslationByKey("checkout.address.mustRequire",
                            payShowInfoBean.addressRules.phoneNumberRegularToast) : null);
        }
        // The shared field's trimmed text is stored in the current mode's variable, so
        // checkTaxOrPccValue below validates what was just typed rather than an older value.
        if (TextUtils.equals(selectType, "0")) {
            taxNumber = pccOrArcNumber;
            // Passing taxRegularText makes an empty PCC field show the rule text instead of the
            // generic prompt, whenever that text is non-empty.
            checkInputValuable(cetTaxPccInfo, payShowInfoBean != null && payShowInfoBean.addressRules != null ?
                    payShowInfoBean.addressRules.taxRegularText : null);
        } else {
            passPortNumber = pccOrArcNumber;
            checkInputValuable(cetTaxPccInfo, payShowInfoBean != null && payShowInfoBean.addressRules != null ?
                    payShowInfoBean.addressRules.passPortRegularText : null);
        }
        //校验手机号
        if (!TextUtils.isEmpty(phoneNumber) && (!isFirstVisit || !phoneNumber.contains("*"))) {
            if (payShowInfoBean != null && payShowInfoBean.addressRules != null) {
                String phoneNumberRegular = payShowInfoBean.addressRules.phoneNumberRegular;
                String phoneNumberRegularToast = payShowInfoBean.addressRules.phoneNumberRegularToast;
                if (!TextUtils.isEmpty(phoneNumberRegular) && !Pattern.matches(phoneNumberRegular, phoneNumber)) {
                    cetPhoneNumber.setErrorAndContentRed(phoneNumberRegularToast);
                    isChecked = true;
                }
            }
        }
        //根据选择类型进行校验
        if (TextUtils.equals(selectType, "0")) {   //pcc
            // The return value is not needed here, because a failure also sets isChecked.
            checkTaxOrPccValue(cetTaxPccInfo, "0");
        } else {   //arc
            checkTaxOrPccValue(cetTaxPccInfo, "1");
        }
        if (isChecked) {
            return;
        }

        // PCC saves go through the name pre-check flow; ARC saves are sent to the presenter
        // directly.
        if (selectType.equals("0")) { // 输入pcc的，对名字进行统一检查

            dealKoreanSaveOperation(firstName, lastName, phoneNumber);
        } else {
            payFillMyTaxInfoPresenter.updateOrderTaxNumber(mOid, firstName, lastName, phoneNumber, taxNumber, passPortNumber, selectType);
        }
    }

    /**
     * 韩国PCC保存操作：根据名字是否与进入页面时一致，展示弹窗、调用PCC检查或直接保存
     */
    private void dealKoreanSaveOperation(String firstName, String lastName, String phoneNumber) {
        // Refreshes currentTimeMillis and both 24-hour flags, which decide whether a fresh
        // pre-check is worth making.
        checkDialogTime();
        //现在符合条件可以弹窗
        boolean canShowDialog = canShowCheckDialog || canShowRepeatedDialog;
        //条件1：名字跟进入页面时一致，使用进入页面时的pcc接口结果
        if (!TextUtils.isEmpty(oriFirstName) && !TextUtils.isEmpty(oriLastName)
                && TextUtils.equals(firstName, oriFirstName) && TextUtils.equals(lastName, oriLastName)) {
            // Names unchanged since loading: the stored pre-check result is reused, or the save
            // happens directly if no result exists, because the early call failed, was skipped for
            // cooldown, or has not answered yet.
            Logger2.d("PCC税号页面:点save的时候名字跟进来的时候一致");

            //条件2：有回调的情况，根据类型展示弹窗
            if (oriPccPreCheckBean != null) {
                Logger2.d("PCC税号页面:回调不为空，展示弹窗或者直接保存");
                // showDialogOrSaveDirectly checks the cooldowns again, so a stored result whose
                // dialog is still on cooldown leads to a direct save.
                showDialogOrSaveDirectly(oriPccPreCheckBean);
                return;
            } else {
                //条件3：没有回调直接保存
                Logger2.d("PCC税号页面:回调为空，直接保存");
                saveInfoDirectly();
                return;
            }

        } else {
            //名字修改了，不可以用之前的接口回调，查看是否需要调用更新后的pcc接口
            if (canShowDialog) {
                // Changed names need a fresh pre-check. With isFromOrigin false, pccPreCheckEnd
                // hides this loading and shows a dialog or saves, and pccPreCheckError saves.
                Logger2.d("PCC税号页面:还可以弹窗，调用PCC检查");
                showLoading();
                payFillMyTaxInfoPresenter.pccPreCheck(mOid, firstName, lastName, phoneNumber, taxNumber, passPortNumber, selectType,false);
            } else {
                //条件5：不能弹窗，直接保存上面的数据
                Logger2.d("PCC税号页面:不可以弹窗，直接保存数据");
                // Both dialogs are on cooldown, so a pre-check could only lead to a save; skip it
                // and save now.
                saveInfoDirectly();
            }
        }
    }

    /**
     * Validates the stored taxNumber ("0") or passPortNumber ("1"), not the text of the view
     * passed in, which only receives the error. A non-empty value that fails its full-match regex
     * returns false and sets isChecked. With regex [0-9]{3}, "1234" fails. An empty value, missing
     * rules or an empty regex all pass.
     */
    private boolean checkTaxOrPccValue(CiderEditTextView ciderEditTextView, String type) {
        if (TextUtils.equals(type, "0")) {
            if (!TextUtils.isEmpty(taxNumber)) {
                if (payShowInfoBean != null && payShowInfoBean.addressRules != null) {
                    String taxRegular = payShowInfoBean.addressRules.taxRegular;
                    String taxRegularText = payShowInfoBean.addressRules.taxRegularText;
                    if (!TextUtils.isEmpty(taxRegular) && !Pattern.matches(taxRegular, taxNumber)) {
                        ciderEditTextView.setErrorAndContentRed(taxRegularText);
                        isChecked = true;
                        return false;
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(passPortNumber)) {
                if (payShowInfoBean != null && payShowInfoBean.addressRules != null) {
                    String passPortRegular = payShowInfoBean.addressRules.passPortRegular;
                    String passPortRegularText = payShowInfoBean.addressRules.passPortRegularText;
                    if (!TextUtils.isEmpty(passPortRegular) && !Pattern.matches(passPortRegular, passPortNumber)) {
                        ciderEditTextView.setErrorAndContentRed(passPortRegularText);
                        isChecked = true;
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Uses the default translated prompts.
     */
    private boolean checkInputValuable(CiderEditTextView ciderEditTextView) {
        return checkInputValuable(ciderEditTextView, null);
    }

    /**
     * Checks only emptiness, chosen by view id. A non-empty errorMsg replaces the default prompt,
     * and views with any other id always pass.
     */
    private boolean checkInputValuable(CiderEditTextView ciderEditTextView, String errorMsg) {
        String errorStr = "";
        String value = ciderEditTextView.getText();
        switch (ciderEditTextView.getId()) {
            case R.id.cetFirstName:
                if (TextUtils.isEmpty(value)) {
                    errorStr = TextUtils.isEmpty(errorMsg) ? TranslationManager.getInstance().
                            getTranslationByKey("address.edit.pleaseInputFirstName", R.string.please_input_your_first_name) : errorMsg;
                }
                break;
            case R.id.cetLastName:
                if (TextUtils.isEmpty(value)) {
                    errorStr = TextUtils.isEmpty(errorMsg) ? TranslationManager.getInstance().
                            getTranslationByKey("address.edit.pleaseInputLastName", R.string.please_input_your_last_name) : errorMsg;
                }
                break;
            case R.id.cetPhoneNumber:
                if (TextUtils.isEmpty(value)) {
                    errorStr = TextUtils.isEmpty(errorMsg) ? TranslationManager.getInstance().
                            getTranslationByKey("checkout.address.phonePlaceholder", R.string.please_input_correct_phone_number) : errorMsg;
                }
                break;
            case R.id.cetTaxPccInfo:
                if (TextUtils.isEmpty(value)) {
                    errorStr = TextUtils.isEmpty(errorMsg) ? TranslationManager.getInstance().
                            getTranslationByKey("checkout.tax.inputcorrectinfo", R.string.please_input_your_correct_information) : errorMsg;
                }
                break;
        }
        // Setting isChecked makes submitAddress stop after all the checks have run.
        if (!TextUtils.isEmpty(errorStr)) {
            isChecked = true;
            ciderEditTextView.setError(errorStr);
            return false;
        }

        return true;
    }

    private void showKoreanNameCheckDialog() {
        // Reports that popup type 1 was shown, with the names currently in the fields.
        ReportPointManager.getInstance().reportPccPopView(1, mOid, cetFirstName.getText().trim(), cetLastName.getText().trim());
        new TransInfoDialog.Builder(mActivity)
                .setTitle(TranslationManager.getInstance().getTranslationByKey("pcc.detection.title", R.string.str_pcc_detection_title))
                .setContentText(TranslationManager.getInstance().getTranslationByKey("pcc.detection.content", R.string.str_pcc_detection_content))
                .setCloseXGone(false)
                .setOKBtnText(TranslationManager.getInstance().getTranslationByKey("pcc.detection.button", R.string.str_pcc_detection_button))
                .setOkTextFont(Typeface.BOLD)
                .setOKBtnTextColor(ContextCompat.getColor(mActivity, R.color.color_FFFFFF))
                .setOKBtnBackground(AppCompatResources.getDrawable(mActivity, R.drawable.bg_btn_select_black))
                .setOKBtnListener(new BaseBottomDialog.ActionListener() {
                    @Override
                    public void onClick(@NonNull Dialog dialog, @NonNull View v) {
                        // Confirm only reports and dismisses; nothing is saved. The user submits
                        // again, and within 24 hours that submit skips this dialog and saves.
                        ReportPointManager.getInstance().reportPccPopClick(1, mOid, 1, "", "");
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Shows the repeated-name dialog with the names from the check result and lets the user either
     * take them and save, or go back and edit.
     */
    private void showKoreanNameRepeatedDialog(PccCheckResultBean ccCheckResultBean) {
        ReportPointManager.getInstance().reportPccPopView(2, mOid, cetFirstName.getText().trim(), cetLastName.getText().trim());
        // The binding is inflated once and reused, and its texts are refreshed on every call.
        if (repeatedBinding == null) {
            repeatedBinding = LayoutPccKoreanNameRepeatedBinding.inflate(getLayoutInflater());
        }
        repeatedBinding.tvContent.setText(TranslationManager.getInstance().getTranslationByKey("pcc.repeat.content", R.string.str_pcc_repeat_content));
        repeatedBinding.tvFirstName.setText(ccCheckResultBean.getFirstName());
        repeatedBinding.tvLastName.setText(ccCheckResultBean.getLastName());

        new TransInfoDialog.Builder(mActivity)
                .setTitle(TranslationManager.getInstance().getTranslationByKey("pcc.repeat.title", R.string.str_pcc_repeat_title))
                .setContentCustomView(repeatedBinding.getRoot())
                .setCloseXGone(false)
                .setOKBtnText(TranslationManager.getInstance().getTranslationByKey("pcc.repeat.button1", R.string.str_pcc_repeat_button1))
                .setOkTextFont(Typeface.BOLD)
                .setOKBtnTextColor(ContextCompat.getColor(mActivity, R.color.color_FFFFFF))
                .setOKBtnBackground(AppCompatResources.getDrawable(mActivity, R.drawable.bg_btn_select_black))
                .setOKBtnListener(new BaseBottomDialog.ActionListener() {
                    @Override
                    public void onClick(@NonNull Dialog dialog, @NonNull View v) {
                        // The suggested names are copied into the fields before saveInfoDirectly,
                        // because that method reads the fields; saving first would send the old
                        // names.
                        ReportPointManager.getInstance().reportPccPopClick(2, mOid, 2, ccCheckResultBean.getFirstName(), ccCheckResultBean.getLastName());
                        cetFirstName.setText(ccCheckResultBean.getFirstName());
                        cetLastName.setText(ccCheckResultBean.getLastName());
                        dialog.dismiss();
                        saveInfoDirectly();
                    }
                })
                .setCancelBtnText(TranslationManager.getInstance().getTranslationByKey("pcc.repeat.button2", R.string.str_pcc_repeat_button2))
                .setCancelBtnTextColor(ContextCompat.getColor(mActivity, R.color.color_000000))
                .setCancelTextFont(Typeface.BOLD)
                .setCancelBtnBackground(AppCompatResources.getDrawable(mActivity, R.drawable.bg_btn_select_white))
                .setCancelBtnListener(new BaseBottomDialog.ActionListener() {
                    @Override
                    public void onClick(@NonNull Dialog dialog, @NonNull View v) {
                        // Declining reports action 3 and dismisses without saving, so the form
                        // stays open for editing.
                        ReportPointManager.getInstance().reportPccPopClick(2, mOid, 3, ccCheckResultBean.getFirstName(), ccCheckResultBean.getLastName());
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * 直接保存数据
     */
    private void saveInfoDirectly() {
        // Re-reads the fields instead of taking submitAddress's values, so names replaced by the
        // repeated-name dialog are sent. taxNumber and passPortNumber still hold the values from
        // the last submit.
        String firstName = cetFirstName.getText().trim();
        String lastName = cetLastName.getText().trim();
        String phoneNumber = cetPhoneNumber.getText().trim();
        String phoneCode = payShowInfoBean == null ? "" : payShowInfoBean.phoneCode;
        if (!TextUtils.isEmpty(phoneCode) && phoneNumber.startsWith(phoneCode)) {
            phoneNumber = phoneNumber.replace(phoneCode, "");
        }
        payFillMyTaxInfoPresenter.updateOrderTaxNumber(mOid,firstName, lastName, phoneNumber, taxNumber, passPortNumber, selectType);

    }

    /**
     * Fills at most three fixed title/content pairs from the first three instruction items; null
     * items and items past index 2 are skipped. Content containing "http" gets link rendering.
     */
    private void setTaxNumberInstructions(PayShowInfoBean payShowInfoBean) {
        if (payShowInfoBean.taxNumberInstructions != null) {
            PayShowInfoBean.TaxNumberInstructionsBean taxNumberInstructions = payShowInfoBean.taxNumberInstructions;
            tvInstructionTitle.setText(taxNumberInstructions.instructionTitle);
            if (AppUtils.notEmpty(taxNumberInstructions.instructionItems)) {
                for (int i = 0; i < taxNumberInstructions.instructionItems.size(); i++) {
                    PayShowInfoBean.TaxNumberInstructionsBean.InstructionItemBean instructionItemBean = taxNumberInstructions.instructionItems.get(i);
                    if (instructionItemBean != null) {
                        if (i == 0) {
                            tvTaxInfo1Title.setText(instructionItemBean.itemTitle);
                            if (instructionItemBean.itemContent.contains("http")) {
                                setContentWithContainUrl(tvTaxInfo1Content, instructionItemBean);
                            } else {
                                tvTaxInfo1Content.setText(instructionItemBean.itemContent);
                            }
                        } else if (i == 1) {
                            tvTaxInfo2Title.setText(instructionItemBean.itemTitle);
                            if (instructionItemBean.itemContent.contains("http")) {
                                setContentWithContainUrl(tvTaxInfo2Content, instructionItemBean);
                            } else {
                                tvTaxInfo2Content.setText(instructionItemBean.itemContent);
                            }
                        } else if (i == 2) {
                            tvTaxInfo3Title.setText(instructionItemBean.itemTitle);
                            if (instructionItemBean.itemContent.contains("http")) {
                                setContentWithContainUrl(tvTaxInfo3Content, instructionItemBean);
                            } else {
                                tvTaxInfo3Content.setText(instructionItemBean.itemContent);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Splits the content at the first "(" and the first ")": the text through "(" in gray, the
     * inside as a green clickable link routed by CRouter, and the rest from ")" on in gray. For
     * example, "Read (abc) here" gives "Read (", "abc" and ") here". This needs a "(" that comes
     * before a ")", otherwise substring throws.
     */
    private void setContentWithContainUrl(TextView textView,
                                          PayShowInfoBean.TaxNumberInstructionsBean.InstructionItemBean instructionItemBean) {
        String itemContent = instructionItemBean.itemContent;
        //获取括号的index，括号内为链接
        int first = itemContent.indexOf("(");
        int last = itemContent.indexOf(")");
        String text1 = itemContent.substring(0, first + 1);
        String linkText = itemContent.substring(first + 1, last);
        String text2 = itemContent.substring(last);

        textView.setText(RichTextBuilder.getBuilder(text1)
                .setForegroundColor(getResources().getColor(R.color.text_color_gray))
                .append(Html.fromHtml(linkText))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Routes with the raw linkText, not the Html.fromHtml version that is
                        // displayed.
                        CRouter.getInstance().route(mActivity, linkText);
                    }
                })
                .setForegroundColor(getResources().getColor(R.color.functional_green_52bf30))
                .append(text2)
                .setForegroundColor(getResources().getColor(R.color.text_color_gray))
                .create());
    }

    @Override
    public void pccPreCheckEnd(PccPreCheckBean pccPreCheckBean, boolean isFromOrigin) {
        // Both kinds of call pass through hideLoading here, though only the submit-time call
        // showed a loading.
        hideLoading();
        // The early page-load result is only stored for a later submit; a submit-time result is
        // acted on at once.
        if (isFromOrigin) {
            Logger2.d("PCC税号页面: pcc接口回调成功，isFromOrigin = true， 保存数据");
            this.oriPccPreCheckBean = pccPreCheckBean;
        } else {
            Logger2.d("PCC税号页面: pcc接口回调成功，isFromOrigin = false， 弹窗或者直接保存数据");
            showDialogOrSaveDirectly(pccPreCheckBean);
        }
    }

    /**
     * 弹窗或者保存数据
     */
    private void showDialogOrSaveDirectly(PccPreCheckBean pccPreCheckBean) {
        // Type 1 gets the name-check dialog and type 2 the repeated-name dialog, each only when
        // its own 24 hours have passed. A null result, any other type or a dialog on cooldown
        // leads to a direct save.
        checkDialogTime();
        PccCheckResultBean ccCheckResultBean = pccPreCheckBean.getPccCheckResult();

        if (ccCheckResultBean != null && ccCheckResultBean.getType() == 1 && canShowCheckDialog) {
            Logger2.d("PCC税号页面: 英文名检查弹窗");
            showKoreanNameCheckDialog();
            // Storing currentTimeMillis under the uid-based key starts this dialog's 24-hour
            // cooldown, which persists in MMKV beyond this screen.
            lastShowKoreanNameCheckDialogTime = currentTimeMillis;
            MMKVSettingHelper.getInstance().putLongValue(KOREAN_NAME_CHECK_DIALOG_SHOW_MMKV_KEY, currentTimeMillis);

        } else if (ccCheckResultBean != null && ccCheckResultBean.getType() == 2 && canShowRepeatedDialog) {
            Logger2.d("PCC税号页面: 相同名检查弹窗");
            showKoreanNameRepeatedDialog(ccCheckResultBean);
            lastShowKoreanNameRepeatedDialogTime = currentTimeMillis;
            MMKVSettingHelper.getInstance().putLongValue(KOREAN_NAME_REPEATED_DIALOG_SHOW_MMKV_KEY, currentTimeMillis);

        } else {
            Logger2.d("PCC税号页面: 直接保存数据");
            saveInfoDirectly();
        }
    }

    /**
     * Reads both show times from MMKV, with 0 when unset, and allows each dialog only when more
     * than 24 hours have passed. A stored 1,000,000 and a current 87,400,001 give a gap of
     * 86,400,001, which allows it; a gap of exactly 86,400,000 does not.
     */
    private void checkDialogTime() {
        currentTimeMillis = System.currentTimeMillis();

        //从mmkv中取出上次展示弹窗的时间
        lastShowKoreanNameCheckDialogTime = MMKVSettingHelper.getInstance().getLongValue(KOREAN_NAME_CHECK_DIALOG_SHOW_MMKV_KEY, 0L);
        lastShowKoreanNameRepeatedDialogTime = MMKVSettingHelper.getInstance().getLongValue(KOREAN_NAME_REPEATED_DIALOG_SHOW_MMKV_KEY, 0L);

        //判断间隔时间
        canShowCheckDialog = (currentTimeMillis - lastShowKoreanNameCheckDialogTime) > twentyFourTimeMills;
        canShowRepeatedDialog = (currentTimeMillis - lastShowKoreanNameRepeatedDialogTime) > twentyFourTimeMills;
        Logger2.d("PCC税号页面: 是否可以弹窗 showCheckDialog = " + canShowCheckDialog + "    showRepeatedDialog = " + canShowRepeatedDialog);
    }

    @Override
    public void pccPreCheckError(boolean isFromOrigin) {
        // A failed page-load check leaves oriPccPreCheckBean null, which later means a direct
        // save. A failed submit-time check saves at once, so the check never blocks saving.
        if (!isFromOrigin) {
            saveInfoDirectly();
        }
    }

    @Override
    public void setPayShowInfoData(PayShowInfoBean payShowInfoBean) {
        // A null result leaves the screen unchanged.
        if (payShowInfoBean != null) {
            // Stored so that later validation, labels and phone code stripping use the fetched
            // rules.
            this.payShowInfoBean = payShowInfoBean;
            // When checkIsKorea is false, the section stays in its layout state and selectType is
            // not changed.
            if (payShowInfoBean.checkIsKorea) {
                llActPaymentTaxInfo.setVisibility(View.VISIBLE);

                // Redraws the labels inline like setPccOrArcUI, but here any default other than
                // "0" becomes "1".
                if (TextUtils.equals(payShowInfoBean.defaultInputBoxShowType, "0")) {
                    selectType = "0";
                    tvCitizenChoose.setText(TranslationManager.getInstance().getTranslationByKey("order.ARC.switchButton",
                            R.string.kr_citizen_choose_no));
                    if (payShowInfoBean != null && payShowInfoBean.addressRules != null && payShowInfoBean.taxNumberShowInfo != null) {
                        cetTaxPccInfo.setTitle(TranslationManager.getInstance().getTranslationByKey("order-service:order.PCC.title",
                                payShowInfoBean.addressRules.taxTitle));
                        cetTaxPccInfo.setHintString(TranslationManager.getInstance().getTranslationByKey("order-service:order.PCC.placeHolder",
                                payShowInfoBean.addressRules.taxRegularText));
                        tvTipsTaxPccInfo.setText(TranslationManager.getInstance().getTranslationByKey("order-service:order.PCC.reminder",
                                payShowInfoBean.taxNumberShowInfo.taxNumberNotice));
                    } else {
                        cetTaxPccInfo.setTitle(TranslationManager.getInstance().getTranslationByKey("order-service:order.PCC.title",
                                R.string.kr_pcc));
                        cetTaxPccInfo.setHintString(TranslationManager.getInstance().getTranslationByKey("order-service:order.PCC.placeHolder",
                                R.string.kr_pcc_placeHolder));
                        tvTipsTaxPccInfo.setText(TranslationManager.getInstance().getTranslationByKey("order-service:order.PCC.reminder",
                                R.string.kr_pcc_mind));
                    }
                } else {
                    selectType = "1";
                    tvCitizenChoose.setText(TranslationManager.getInstance().getTranslationByKey("order.PCC.switchButton",
                            R.string.kr_citizen_choose_yes));
                    if (payShowInfoBean != null && payShowInfoBean.addressRules != null && payShowInfoBean.taxNumberShowInfo != null) {
                        cetTaxPccInfo.setTitle(TranslationManager.getInstance().getTranslationByKey("order-service:order.ARC.title",
                                payShowInfoBean.addressRules.passPortTitle));
                        cetTaxPccInfo.setHintString(TranslationManager.getInstance().getTranslationByKey("order-service:order.ARC.placeHolder",
                                payShowInfoBean.addressRules.passPortRegularText));
                        tvTipsTaxPccInfo.setText(TranslationManager.getInstance().getTranslationByKey("order-service:order.ARC.reminder",
                                payShowInfoBean.taxNumberShowInfo.passPortNumberNotice));
                    } else {
                        cetTaxPccInfo.setTitle(TranslationManager.getInstance().getTranslationByKey("order-service:order.ARC.title",
                                R.string.kr_arc));
                        cetTaxPccInfo.setHintString(TranslationManager.getInstance().getTranslationByKey("order-service:order.ARC.placeHolder",
                                R.string.kr_arc_placeHolder));
                        tvTipsTaxPccInfo.setText(TranslationManager.getInstance().getTranslationByKey("order-service:order.ARC.reminder",
                                R.string.kr_arc_mind));
                    }
                    // Shows the previously stored ARC value; the orderTaxNumberVO block below
                    // overwrites the field when it is present.
                    cetTaxPccInfo.setText(passPortNumber);
                }
            }

            // 刷新名字、手机号和税号
            String phoneCode = payShowInfoBean.phoneCode;
            // Unlike the injected path, names, phone number and phone code are set as received,
            // even when empty.
            if (payShowInfoBean.orderTaxNumberVO != null) {
                PayShowInfoBean.OrderTaxNumberVOBean orderTaxNumberVO = payShowInfoBean.orderTaxNumberVO;
                cetFirstName.setText(orderTaxNumberVO.firstName);
                cetLastName.setText(orderTaxNumberVO.lastName);
                cetPhoneNumber.setText(orderTaxNumberVO.phoneNumber);
                cetPhoneNumber.setLeftText(phoneCode);
                if (TextUtils.equals(selectType, "0") && !TextUtils.isEmpty(payShowInfoBean.orderTaxNumberVO.taxNumber)) {
                    cetTaxPccInfo.setText(orderTaxNumberVO.taxNumber);
                } else if (TextUtils.equals(selectType, "1") && !TextUtils.isEmpty(payShowInfoBean.orderTaxNumberVO.passPortNumber)) {
                    cetTaxPccInfo.setText(orderTaxNumberVO.passPortNumber);
                } else {
                    cetTaxPccInfo.setText("");
                }
                if (!TextUtils.isEmpty(payShowInfoBean.orderTaxNumberVO.taxNumber)) {
                    taxNumber = payShowInfoBean.orderTaxNumberVO.taxNumber;
                }
                if (!TextUtils.isEmpty(payShowInfoBean.orderTaxNumberVO.passPortNumber)) {
                    passPortNumber = payShowInfoBean.orderTaxNumberVO.passPortNumber;
                }
            }
            // The filled names become the submit-time baseline, and the early pre-check runs for
            // them.
            oriFirstName = cetFirstName.getText();
            oriLastName = cetLastName.getText();
            getPccCheckDataBeforeSave();
            Logger2.d("PCC税号页面:PayShowInfoData接口回调");
            setTaxNumberInstructions(payShowInfoBean);
        }
    }

    @Override
    public void setTaxNumberShowInfoData(TaxNumberShowInfoBean taxNumberShowInfoBean) {
        // Only a non-null result closes the screen.
        if (taxNumberShowInfoBean != null) {
            // From order detail the screen simply closes. Otherwise it posts
            // ClosePaymentSuccessEvent, opens the payment success route with the status bean, the
            // order id and show_tax_info_tips_flag set to true, and then closes.
            if (isFromOrderDetail) {
                finish();
            } else {
                EventBus.getDefault().post(new ClosePaymentSuccessEvent());
                String tempOid;
                // tempOid prefers statusBean's oid and otherwise uses the routed oid, even for
                // entries where mOid stayed empty.
                if (statusBean != null) {
                    tempOid = statusBean.oid;
                } else {
                    tempOid = oid;
                }
                ARouter.getInstance().build("/cider/pay_success").withParcelable("pay_success_desc_key", statusBean)
                        .withString("oid", tempOid).withBoolean("show_tax_info_tips_flag", true).navigation();
                finish();
            }
        }
    }
}
