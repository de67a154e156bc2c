/*
 * Builds a card-payment form: it inflates its own layout, keeps one validity flag per input, and
 * tells a listener whenever a flag flips or the field set changes. bindPaymentMethod must run
 * after construction, because it attaches the watchers and focus checks. It picks either the full
 * new-card form or a saved-card form that shows only the fields the remembered card asks for. When
 * a valid card number loses focus, getCardInfo posts the encrypted card data. The response sets
 * brand icons and installment options, and decides whether a birthday replaces the security code
 * and whether the two-digit field appears. The caller reads the entered values through the getters
 * and asks isFormValid whether payment can proceed.
 */
package com.solneno.widget;

import com.solneno.R;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.solneno.i18n.TranslationManager;
import com.solneno.manager.CiderDialogManager;
import com.solneno.manager.TrackingFacade;
import com.solneno.network.ApiRequests;
import com.solneno.network.result.CiderObserver;
import com.solneno.network.result.ResultException;
import com.solneno.ui.activity.account.MyProfileDatePickerDialog;
import com.solneno.ui.bean.PayMethodBean;
import com.solneno.ui.bean.raw.CardDirectCardInfoBean;
import com.solneno.ui.bean.request.OrderBO;
import com.solneno.widget.fonts.FontsTextView;

import app.crypto.AesCipher;
import app.util2.AppUtils;
import app.util2.Logger2;
import app.util2.ScreenSize;
import app.util2.TimeUtils;
import app.util2.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 信用卡输入 View，支持输入卡号、过期日期、安全码、持卡人姓名、生日、密码前两位及分期选择
 * <p> 在 XML 中使用 CiderCardDirectView
 */
public class CiderCardDirectView extends LinearLayout {

    /**
     * Used by validateBirthday whenever birthdayRegex is empty or null; it accepts "01/05/2000"
     * but rejects "1/5/2000", so a picker result counts only when its month and day have two
     * digits.
     */
    private static final String DEFAULT_BIRTHDAY_REGEX = "^[0-9]{2}/[0-9]{2}/[0-9]{4}$";

    /**
     * Sent with every card lookup; getCardInfo substitutes "0" when it is empty or null.
     */
    public String orderNumber;
    public OrderBO order;
    public PayMethodBean payMethod;
    /**
     * Written only by validateExpiryDate on success, split from "MM/YY", so "08/27" gives year
     * "27" and month "08".
     */
    public String expiryYear;
    public String expiryMonth;

    /**
     * Together with rememberedCard, this picks the branch in bindPaymentMethod,
     * validateSecurityCode and isFormValid; the full form applies when this is true or no saved
     * card exists.
     */
    public boolean newCardMode;
    public LifecycleOwner lifecycleOwner;
    /**
     * Called through dispatchState after any validity flip and after each card-info response.
     */
    public CardStateListener stateListener;

    /**
     * Looked up once in initViews; all but installmentInput are also registered in inputViews,
     * which fixes the keyboard Next order.
     */
    public CiderEditTextViewForCard cardNumberInput;
    public CiderEditTextViewForCard expiryDateInput;
    public CiderEditTextViewForCard securityCodeInput;
    public CiderEditTextViewForCard birthdayInput;
    public CiderEditTextViewForCard firstTwoDigitsInput;
    public CiderEditTextViewForCard cardNameInput;
    public CiderEditTextViewForCard installmentInput;

    public LinearLayout rememberLayout;
    public ImageView rememberIcon;
    public ImageView helpIcon;

    public View clearRememberButton;
    /**
     * Toggled by taps on rememberLayout, preset from payMethod.showRememberButton in new-card
     * mode, and handed out as the string "true" or "false" by getRememberMe.
     */
    public boolean rememberMe = false;
    /**
     * Null means there is no saved card, and the full new-card form is used even when newCardMode
     * is false.
     */
    public PayMethodBean.CardRememberBean rememberedCard;
    public View errorContainer;
    public FontsTextView errorText;

    public View notSupportContainer;
    public FontsTextView notSupportText;

    public Context context;

    /**
     * Filled from the card-info response when a birthday is required; empty falls back to
     * DEFAULT_BIRTHDAY_REGEX.
     */
    public String birthdayRegex;
    /**
     * Comes from the saved card or from the card-info response; empty falls back to exactly two
     * digits in validateFirst2Digits.
     */
    public String twoDigitsRegex;

    /**
     * Both popups are created on their first show and reused afterwards; only their contents are
     * refreshed on each show.
     */
    public PopupWindow installmentPopup;
    public PopupWindow tipPopup;
    public View installmentListView;
    public View tipView;

    /**
     * Set by validateCardNumber to the item whose BIN or full pattern matched. getCardInfo reads
     * its cardType, and the security-code pattern and CVC tip side follow it. It can stay non-null
     * while the number is still invalid.
     */
    public PayMethodBean.CardItemsBean selectedCardItem = null;
    /**
     * Chosen in the installment popup; cleared by the clear-saved-card button and when a card-info
     * response reports no installments.
     */
    public CardDirectCardInfoBean.InstallmentListBean selectedInstallment = null;

    /**
     * Rebuilt by createInstallmentAdapter; the popup's list view takes whichever instance exists
     * when that view is first inflated.
     */
    public BaseQuickAdapter<CardDirectCardInfoBean.InstallmentListBean, QuickViewHolder> installmentAdapter;
    /**
     * Comes from the saved card or from the latest card-info response, and is resubmitted to the
     * adapter each time the popup opens.
     */
    public List<CardDirectCardInfoBean.InstallmentListBean> installmentList;
    /**
     * Brand options from the last successful lookup; the number field shows them only while its
     * digits equal lastCardNum.
     */
    public List<CardDirectCardInfoBean.CardBrand> cardBrands;

    /**
     * Set to false only when the card-info response asks for a birthday instead of a security
     * code; any other response sets it back to true.
     */
    public boolean needCvv = true;

    // for focus navigation
    public ArrayList<CiderEditTextViewForCard> inputViews = new ArrayList<>();
    /**
     * Holds only the birthday entry (index 3 after registerInputs). findNextVisibleInput uses it
     * to open the date picker instead of focusing that field.
     */
    public HashMap<CiderEditTextViewForCard, Integer> inputIndexes = new HashMap<>();

    //-------------------------------------------------------------------------
    // constructors for XML layout
    //-------------------------------------------------------------------------

    public CiderCardDirectView(Context context) {
        // Delegates with null attributes, so the three-argument constructor is the single place
        // where setup runs.
        this(context, null);
    }

    public CiderCardDirectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CiderCardDirectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Both collections start empty from their initializers, and clearing them here keeps
        // registerInputs from adding any view twice.
        inputViews.clear();
        inputIndexes.clear();
        // Must run in the constructor, because every other method uses the views that initViews
        // finds.
        initViews();
    }

    //-------------------------------------------------------------------------
    // public APIs
    //-------------------------------------------------------------------------

    /**
     * 设置卡扫描结果
     *
     * @param cardNum 卡号
     * @param expired 到期日
     */
    public void setCardScanResult(String cardNum, String expired) {
        // Each part is applied only when non-empty, so a scan that read only the number leaves any
        // typed expiry untouched; the highlight marks the fields filled by the scan.
        if (!TextUtils.isEmpty(cardNum)) {
            cardNumberInput.setText(cardNum);
            cardNumberInput.setHighLightBackground();
        }

        if (!TextUtils.isEmpty(expired)) {
            expiryDateInput.setText(expired);
            expiryDateInput.setHighLightBackground();
        }
    }

    /**
     * 显示辅助 tip
     *
     * @param anchor            锚点 View
     * @param offsetXPxValue    横向偏移值（单位 dp）
     * @param offsetYPxValue    竖向偏移值（单位 dp）
     * @param tipImageDrawable  图片 Drawable
     * @param tipText           文本
     * @see CiderCardDirectView#setCVCTip(CiderEditTextViewForCard, boolean)
     */
    public void showTipPopup(View anchor, int offsetXPxValue, int offsetYPxValue,
                             Drawable tipImageDrawable, String tipText) {
        // The tip layout is inflated once; the image and text below are replaced on every call, so
        // one view serves both CVC tip variants.
        if (tipView == null) {
            tipView = LayoutInflater.from(context).inflate(2131558844, null, true);
        }
        ImageView ivTip = (ImageView) tipView.findViewById(R.id.iv_tip);
        TextView tvTip = (TextView) tipView.findViewById(R.id.tv_tip);

        // A null drawable hides the image, so the tip can show as text only.
        if (tipImageDrawable == null) {
            ivTip.setVisibility(GONE);
        } else {
            ivTip.setVisibility(VISIBLE);
            ivTip.setImageDrawable(tipImageDrawable);
        }
        tvTip.setText(tipText);

        // The popup is built on the first call; the last constructor argument makes it focusable,
        // so it takes key and touch input while shown.
        if (tipPopup == null) {
            // create it when on show
            tipPopup = new PopupWindow(tipView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            tipPopup.setAnimationStyle(com.solneno.R.anim.cider_dialog_manager_popup_anim_0015);
            tipPopup.setTouchable(true);
            // Returning false lets every touch reach the popup's own handling instead of being
            // consumed here.
            tipPopup.setTouchInterceptor(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 如果返回 true，popupWindow 就不会收到任何 touch 事件了
                    return false;
                }
            });
            // A fully transparent background drawable is set, so only the tip layout itself is
            // visible around the anchor.
            tipPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }

        // Offsets arrive in dp and are converted here; setCVCTip passes -155 and -160, which place
        // the tip up and to the left of the icon.
        tipPopup.showAsDropDown(anchor, AppUtils.dpToPx(offsetXPxValue), AppUtils.dpToPx(offsetYPxValue));
    }

    /**
     * 绑定支付方式<br/>
     * 用于展示不同的信用卡数据
     *
     * @param orderNumber           订单号
     * @param order                 订单信息
     * @param newCardMode           新卡录入模式：<br/>
     *                              若为 true，表示当前输入信用卡信息模式，输入的信用卡信息未保存<br/>
     *                              若为 false：表示直接使用已保存的信用卡
     * @param payMethod             支付方式
     * @param rememberedCard        已记住的信用卡
     * @param lifecycleOwner        当前所在页面
     * @param listener              输入状态监听器
     */
    public void bindPaymentMethod(String orderNumber, OrderBO order,
                                  boolean newCardMode, PayMethodBean payMethod,
                                  @Nullable PayMethodBean.CardRememberBean rememberedCard,
                                  LifecycleOwner lifecycleOwner,
                                  CardStateListener listener) {
        // Reset to false only by the clear-saved-card button.
        initialized = true;

        this.orderNumber = orderNumber;
        this.order = order;
        this.lifecycleOwner = lifecycleOwner;
        this.newCardMode = newCardMode;
        this.payMethod = payMethod;
        this.rememberedCard = rememberedCard;
        this.stateListener = listener;

        // The full form is used in new-card mode, or whenever no saved card was passed even if
        // newCardMode is false.
        if (newCardMode || rememberedCard == null) { // 新卡或没有已保存的信用卡
            // Hidden at first in this branch; a card-info response with
            // twoDigitsOfPasswordRequired can reveal it later.
            firstTwoDigitsInput.setVisibility(GONE);

            cardNumberInput.setVisibility(VISIBLE);

            expiryDateInput.setVisibility(VISIBLE);
            setupExpiryDateInput();

            // In new-card mode the pay method decides whether the name and installment fields
            // appear; installments stay disabled until a lookup enables them.
            setupInstallmentSection(payMethod.holderNameShowed, payMethod.installmentShowed);

            cardNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);

            securityCodeInput.setVisibility(VISIBLE);
            setupSecurityCodeInput();

            // 23 characters fit 19 digits in groups of four: "1234 5678 9012 3456 789" is 19
            // digits plus 4 spaces.
            cardNumberInput.getEtInputView().setFilters(new InputFilter[]{new InputFilter.LengthFilter(23)});
            cardNumberInput.getEtInputView().addTextChangedListener(cardNumberWatcher);
            setupCardNameInput();

            // Leaving the number field is what starts a lookup: an invalid number shows an error,
            // and a valid one calls getCardInfo, which skips numbers it has already looked up.
            cardNumberInput.setCiderFocusChangeListener(new CiderEditTextViewForCard.FocusChangeListener() {
                @Override
                public void onFocusGained() {

                }

                @Override
                public void onFocusLost() {
                    if (!cardNumValid) {
                        cardNumberInput.setError(TranslationManager.getTranslationOrResource("checkout.payment.errCardNumber", 2131951853));
                    } else {
                        getCardInfo();
                    }
                }
            });

            // These are the neutral left icon and the not-yet-valid right icon; validateCardNumber
            // swaps them as the user types.
            cardNumberInput.setLeftCardDefault();
            cardNumberInput.setRightIcon(getResources().getDrawable(2131755110), null);

            // Each tap flips rememberMe and swaps the checkbox image to match, so the flag and the
            // image always change together.
            rememberLayout.setOnClickListener(v -> {
                if (rememberMe) {
                    rememberMe = false;
                    rememberIcon.setImageResource(2131755187);
                } else {
                    rememberMe = true;
                    rememberIcon.setImageResource(2131755312);
                }
                TrackingFacade.getInstance().trackAppRate();
            });

            helpIcon.setOnClickListener(v -> {
                // The popup's x offset is three quarters of the screen width minus 40 dp; on a
                // 1080 px screen at density 3 that is (1080 − 120) × 0.75 = 720 px.
                int width = ScreenSize.getScreenWidth(getContext()) - AppUtils.dpToPx(40.0f);
                int offsetOfScreen = (int) (width * 0.75);
                CiderDialogManager.getInstance().createTextPopup(v, null, TranslationManager.getTranslationOrResource("payment.cardRemember.message", 2131954164),
                        offsetOfScreen, 0);
            });

            // 删除支付信息按钮隐藏
            clearRememberButton.setVisibility(GONE);

            // When the option is shown it starts checked; when it is hidden, rememberMe is forced
            // to false, so getRememberMe reports "false".
            if (payMethod.showRememberButton) {
                rememberMe = true;
                rememberLayout.setVisibility(VISIBLE);
                TrackingFacade.getInstance().trackAdvertView();
            } else {
                rememberMe = false;
                rememberLayout.setVisibility(GONE);
            }
        } else { // 安全码来源于已保存的卡片
            // The number is hidden in this branch, and isFormValid does not check the number flag
            // here.
            cardNumberInput.setVisibility(GONE);

            // 有效期是否需要输入
            if (rememberedCard.dateExpired) {
                expiryDateInput.setVisibility(VISIBLE);
                setupExpiryDateInput();
            } else {
                expiryDateInput.setVisibility(GONE);
            }

            // 安全码是否需要输入
            if (rememberedCard.checkCvv) {
                securityCodeInput.setVisibility(VISIBLE);
                setupSecurityCodeInput();
            } else {
                securityCodeInput.setVisibility(GONE);
            }

            // The saved card's own flags decide the name and installment fields;
            // setupInstallmentSection enables installments only if this card carries a non-empty
            // list.
            setupInstallmentSection(rememberedCard.holderNameShowed, rememberedCard.installmentShowed);

            // 删除支付信息按钮
            clearRememberButton.setVisibility(VISIBLE);
            TrackingFacade.getInstance().trackSearchHistory();
            // Clearing resets the typed security code, name and installment choice. The view's
            // mode and rememberedCard are not changed here; only the listener passed to this call
            // hears of the change.
            clearRememberButton.setOnClickListener(v -> {
                // reset input status
                initialized = false;
                securityCodeInput.setText("");
                cardNameInput.setText("");

                selectedInstallment = null;

                if (listener != null){
                    listener.onRememberCleared();
                }
                TrackingFacade.getInstance().trackHelpCenter();
            });

            // 记住信息复选框隐藏
            rememberLayout.setVisibility(GONE);

            // 密码前两位是否需要输入
            if (rememberedCard.twoDigitsOfPasswordRequired) {
                twoDigitsRegex = rememberedCard.twoDigitsOfPasswordRegex;
                firstTwoDigitsInput.setVisibility(VISIBLE);
                setupTwoDigitsInput();
            } else {
                firstTwoDigitsInput.setVisibility(GONE);
            }
        }
    }

    //-------------------------------------------------------------------------
    // initialize input views
    //-------------------------------------------------------------------------

    public final void initViews() {
        // The layout is attached directly to this LinearLayout, so every findViewById below
        // searches that inflated tree.
        LayoutInflater.from(context).inflate(2131558564, this, true);

        // find input views
        cardNumberInput = (CiderEditTextViewForCard) findViewById(R.id.ciderInput_card_number);
        expiryDateInput = (CiderEditTextViewForCard) findViewById(R.id.ciderInput_expiry_date);
        securityCodeInput = (CiderEditTextViewForCard) findViewById(R.id.ciderInput_security_code);
        birthdayInput = (CiderEditTextViewForCard) findViewById(R.id.ciderInput_birthday);
        firstTwoDigitsInput = (CiderEditTextViewForCard) findViewById(R.id.ciderInput_first_two_digits);

        cardNameInput = (CiderEditTextViewForCard) findViewById(R.id.ciderInput_card_name);
        installmentInput = (CiderEditTextViewForCard) findViewById(R.id.ciderInput_installment);

        rememberLayout = (LinearLayout) findViewById(R.id.layout_remember_me);
        rememberIcon = (ImageView) findViewById(R.id.iv_remember_me);
        helpIcon = (ImageView) findViewById(R.id.iv_remember_help);

        clearRememberButton = findViewById(R.id.button_clear_card_info);

        errorContainer = findViewById(R.id.container_payment_error);
        errorText = (FontsTextView) findViewById(R.id.tv_payment_error);

        notSupportContainer = findViewById(R.id.container_not_support_error);
        notSupportText = (FontsTextView) findViewById(R.id.tv_not_support_error);

        // Installments start in their default state until bindPaymentMethod or a lookup enables or
        // disables them.
        installmentInput.setStatusSelectDefault();

        // registerInputs must fill inputViews before setupEditorActions walks it; in the other
        // order no editor-action listeners would be attached.
        registerInputs();
        setupEditorActions();
    }

    /**
     * Set by bindPaymentMethod and cleared by the clear-saved-card button.
     */
    public boolean initialized = false;

    //-------------------------------------------------------------------------
    // expiry date & security code section
    //-------------------------------------------------------------------------

    public final void setupExpiryDateInput() {
        // Digits only and at most five characters, which is exactly "MM/YY"; the watcher inserts
        // the slash itself.
        expiryDateInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        expiryDateInput.getEtInputView().setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        expiryDateInput.getEtInputView().addTextChangedListener(expiryDateWatcher);

        // Leaving the field re-runs the full check and shows an error for short or rejected dates,
        // even if nothing was typed.
        expiryDateInput.setCiderFocusChangeListener(new CiderEditTextViewForCard.FocusChangeListener() {
            @Override
            public void onFocusGained() {

            }

            @Override
            public void onFocusLost() {
                if (!validateExpiryDate()) {
                    expiryDateInput.setError(TranslationManager.getTranslationOrResource("checkout.payment.errExpiryDate", 2131952132));
                }
            }
        });
    }

    public final void setupSecurityCodeInput() {
        securityCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        securityCodeInput.getEtInputView().addTextChangedListener(securityCodeWatcher);
        // isCvvBack defaults to true. The saved card's organization decides it when a saved card
        // exists, otherwise the matched card item does, which chooses the back or front tip in
        // setCVCTip.
        securityCodeInput.setRightIcon(getResources().getDrawable(2131755109), v -> {
            boolean isCvvBack = true;
            if (rememberedCard != null) {
                if (rememberedCard.cardOrg != null) {
                    isCvvBack = rememberedCard.cardOrg.isCvvBack;
                }
            } else {
                if (selectedCardItem != null) {
                    isCvvBack = selectedCardItem.isCvvBack;
                }
            }
            setCVCTip(securityCodeInput, isCvvBack);
        });


        // Leaving the field shows an error from the last stored flag rather than re-validating, so
        // the flag set by the watcher decides the message.
        securityCodeInput.setCiderFocusChangeListener(new CiderEditTextViewForCard.FocusChangeListener() {
            @Override
            public void onFocusGained() {

            }

            @Override
            public void onFocusLost() {
                if (!securityCodeValid) {
                    securityCodeInput.setError(TranslationManager.getTranslationOrResource("checkout.payment.errSecurityCode", 2131953271));
                }
            }
        });
    }

    //-------------------------------------------------------------------------
    // installment popup window
    //-------------------------------------------------------------------------

    public void showInstallmentPopup(View anchor, int offsetXDpValue, int offsetYDpValue) {
        // The list view and its RecyclerView are set up once and bound to the adapter that exists
        // at that moment.
        if (installmentListView == null) {
            // load layout
            installmentListView = LayoutInflater.from(context).inflate(2131558789, null, true);

            // 初始化 installment list
            RecyclerView recyclerView = (RecyclerView) installmentListView.findViewById(R.id.rv_country_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(installmentAdapter);
        }

        // The popup is created once. Its dismiss handler restores the collapsed arrow and leaves
        // editing status, undoing what onInstallmentClick set when it opened the list.
        if (installmentPopup == null) {
            // create it when on show
            installmentPopup = new PopupWindow(installmentListView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            installmentPopup.setAnimationStyle(com.solneno.R.anim.cider_dialog_manager_popup_anim_0015);
            installmentPopup.setTouchable(true);
            installmentPopup.setTouchInterceptor(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 如果返回 true，popupWindow 就不会收到任何 touch 事件了
                    return false;
                }
            });
            installmentPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));

            installmentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    installmentInput.setRightIcon(getResources().getDrawable(2131755224));
                    installmentInput.setOutOfEditingStatus();
                }
            });
        }
        // The current installmentList is resubmitted on every show, so a list replaced by a later
        // lookup or by the saved card appears without rebuilding the popup.
        installmentAdapter.submitList(installmentList);
        installmentPopup.showAsDropDown(anchor, AppUtils.dpToPx(offsetXDpValue), AppUtils.dpToPx(offsetYDpValue));
    }

    //-------------------------------------------------------------------------
    // birthday section
    //-------------------------------------------------------------------------

    public final void setupBirthdayInput() {
        // Tapping the field opens the date picker instead of taking typed input.
        birthdayInput.setTitle(TranslationManager.getTranslationOrResource("payment.korean.cardDob", 2131952038));
        birthdayInput.setOnClickSelectListener(v -> showBirthdayPicker(), false);
    }

    //-------------------------------------------------------------------------
    // Korean first two digits section
    //-------------------------------------------------------------------------

    public final void setupTwoDigitsInput() {
        // The title and hint are translated; each call falls back to the given string resource.
        firstTwoDigitsInput.setTitle(TranslationManager.getTranslationOrResource("Payment.Korean.cardtwoDigits", 2131952100));
        firstTwoDigitsInput.setHintString(TranslationManager.getTranslationOrResource("payment.Korean.enterTwodigits", 2131952098));
        firstTwoDigitsInput.getEtInputView().setInputType(InputType.TYPE_CLASS_NUMBER);
        firstTwoDigitsInput.getEtInputView().setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});

        // Removing before adding keeps a single watcher, because this setup runs again on each
        // card-info response that needs the field.
        firstTwoDigitsInput.getEtInputView().removeTextChangedListener(firstTwoDigitsWatcher);
        firstTwoDigitsInput.getEtInputView().addTextChangedListener(firstTwoDigitsWatcher);

        // Leaving the field shows an error from the last stored flag, which the watcher updates on
        // each change.
        firstTwoDigitsInput.setCiderFocusChangeListener(new CiderEditTextViewForCard.FocusChangeListener() {
            @Override
            public void onFocusGained() {

            }

            @Override
            public void onFocusLost() {
                if (!firstTwoDigitsValid) {
                    firstTwoDigitsInput.setError(TranslationManager.getTranslationOrResource("payment.Korean.twoDigitsInvalid", 2131952099));
                }
            }
        });
    }

    //-------------------------------------------------------------------------
    // card name section
    //-------------------------------------------------------------------------

    public final void setupCardNameInput() {
        // Each change re-checks that the name is non-empty after trimming.
        cardNameInput.getEtInputView().addTextChangedListener(cardNameWatcher);

        cardNameInput.setCiderFocusChangeListener(new CiderEditTextViewForCard.FocusChangeListener() {
            @Override
            public void onFocusGained() {

            }

            @Override
            public void onFocusLost() {
                if (!cardNameValid) {
                    cardNameInput.setError(TranslationManager.getTranslationOrResource("checkout.payment.errCardName", 2131952752));
                }
            }
        });
    }

    //-------------------------------------------------------------------------
    // installment section
    //-------------------------------------------------------------------------

    public final void onInstallmentSelected(BaseQuickAdapter adapter, View view, int position) {
        // The row is looked up by position; a null item leaves selectedInstallment null and keeps
        // the popup open.
        CardDirectCardInfoBean.InstallmentListBean selectBean = installmentAdapter.getItem(position);

        selectedInstallment = selectBean;
        if (selectedInstallment == null){
            return;
        }

        // The field shows the chosen row's label; the popup then closes, and its dismiss handler
        // restores the arrow and status.
        installmentInput.setText(selectedInstallment.installmentToast);

        if (installmentPopup != null && installmentPopup.isShowing()) {
            installmentPopup.dismiss();
        }
    }

    /**
     * The keyboard is hidden first so the drop-down list isn't covered; a second tap while the
     * list is open just closes it.
     */
    public final void onInstallmentClick(View v) {
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(installmentInput.getWindowToken(), 0);

        if (installmentPopup != null && installmentPopup.isShowing()) {
            installmentPopup.dismiss();
        } else {
            // The list drops down 1 dp higher than the anchor's bottom; the expanded arrow and
            // editing status last until the dismiss handler resets them.
            showInstallmentPopup(installmentInput, 0, -1);
            installmentInput.setRightIcon(getResources().getDrawable(2131755226));
            installmentInput.setEditingStatus();
        }
    }

    /**
     * Shows or hides the name and installment fields. Installments become selectable here only for
     * a saved card with its own list; otherwise getCardInfo enables them later.
     */
    public final void setupInstallmentSection(boolean nameShowed, boolean installmentShowed) {
        // 持卡人姓名是否显示
        if (nameShowed) {
            cardNameInput.setVisibility(VISIBLE);
            setupCardNameInput();
        } else {
            cardNameInput.setVisibility(GONE);
        }

        // 分期选择是否显示
        if (installmentShowed) {
            installmentInput.setVisibility(VISIBLE);

            // A new adapter is created on each call and is given whatever installmentList holds at
            // that moment, which can be null or a list from an earlier lookup.
            createInstallmentAdapter();
            installmentAdapter.submitList(installmentList);

            // 已保存的卡片带有分期列表时才可选择分期
            if (newCardMode || rememberedCard == null ||
                    rememberedCard.installmentList == null || rememberedCard.installmentList.isEmpty()) {
                installmentInput.setStatusSelectUnable(TranslationManager.getTranslationOrResource("checkout.payment.unsupInstallments", 2131954044));
            } else {
                // The saved list is stored after the adapter was filled above;
                // showInstallmentPopup resubmits installmentList, so the popup still shows this
                // list.
                installmentList = rememberedCard.installmentList;

                installmentInput.setText(TranslationManager.getTranslationOrResource("checkout.payment.supInstallments", 2131953005));
                installmentInput.setRightIcon(getResources().getDrawable(2131755224));
                installmentInput.setOnClickSelectListener(this::onInstallmentClick);
            }
        } else {
            installmentInput.setVisibility(GONE);
        }
    }

    /**
     * Each row shows only the installment label; null items leave the row unbound, and tapping a
     * row goes to onInstallmentSelected.
     */
    private void createInstallmentAdapter() {
        installmentAdapter = new BaseQuickAdapter<CardDirectCardInfoBean.InstallmentListBean, QuickViewHolder>() {
            @Override
            public void onBindViewHolder(@NonNull QuickViewHolder holder, int position, @Nullable CardDirectCardInfoBean.InstallmentListBean item) {
                if (item == null) {
                    return;
                }
                holder.setText(com.solneno.R.id.text, item.installmentToast);
            }

            @NonNull
            @Override
            public QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                return new QuickViewHolder(2131558975, parent);
            }
        };
        installmentAdapter.setOnItemClickListener(this::onInstallmentSelected);
    }

    /**
     * Regroups the digits into blocks of four separated by spaces on every change, then puts the
     * cursor back near the edit so typing in the middle keeps its place.
     */
    public TextWatcher cardNumberWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Logger2.logLocation("OrderPaymentActivity，s.length:" + (s == null ? 0 : s.length()) + ",start:" + start + ",before:" + before + ",count:" + count
                    + ",    hasCurShowPopupCardNumber = " + (lastCardNum != null));

            //start 表示光标位置
            if (s == null) {
                return;
            }

            // The edit ended before the end of the text, meaning the change happened mid-number;
            // for example, inserting one digit at index 2 of "1234 5678" gives 2 + 1 < 10.
            boolean hasSelectionJustChange = start + count < s.length();

            // This covers edits at the end. Together with the line above, every non-empty text is
            // reformatted, and only empty text skips it.
            boolean hasSelectionJustRemove = !hasSelectionJustChange && s.length() > 0;

            if (hasSelectionJustChange || hasSelectionJustRemove) {
                // Spaces are stripped and the digits are rejoined in fours, so "123456789" becomes
                // "1234 5678 9".
                String cardNum = s.toString().replace(" ", "");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < cardNum.length();) {
                    if (i > 0) {
                        sb.append(" ");
                    }

                    if ((i + 4) <= cardNum.length()) {
                        sb.append(cardNum.substring(i, i + 4));
                    } else {
                        sb.append(cardNum.substring(i, cardNum.length()));
                    }
                    i += 4;
                }
                // The watcher detaches itself before replacing the text; otherwise setText would
                // call this method again and reformat without end. It reattaches after the cursor
                // is placed.
                cardNumberInput.getEtInputView().removeTextChangedListener(this);
                cardNumberInput.getEtInputView().setText(sb);

                // Cursor restoring is used only for mid-text edits that insert at most one
                // character; pastes and end-of-text typing send the cursor to the end.
                if (hasSelectionJustChange && count <= 1) {

                    if (hasSelectionJustChange) {
                        // This is a deletion. Deleting '5' at index 5 of "1234 5678" gives
                        // nowStart 5, which is divisible by 5, so the cursor moves to 4, just
                        // before the space.
                        if (count == 0) {
                            int nowStart = start - before + 1;
                            if (nowStart % (4 + 1) == 0) { //满足每段 4 位数字，在添加一个数字后，切换到下一段里面，则光标在下一段
                                cardNumberInput.getEtInputView().setSelection(((nowStart - 1) > 0) ? (nowStart - 1) : 0);
                            } else {
                                //处理删除，截取到最后一位字符还是空格的情况
                                nowStart = nowStart > sb.length() ? sb.length() : nowStart;
                                if (nowStart >= 0 && nowStart <= cardNumberInput.getText().length()) {
                                    cardNumberInput.getEtInputView().setSelection(nowStart);
                                }
                            }

                        } else {

                            // After an insertion, if the new cursor position is a multiple of 5 it
                            // sits on a space slot. For example, typing '9' at index 4 of "1234
                            // 5678" gives "1234 9567 8", and the cursor jumps to 6, after the '9'.
                            if ((start - before + count) % (4 + 1) == 0) {
                                int nowStart = start - before + count + 1;
                                cardNumberInput.getEtInputView().setSelection((nowStart >= sb.length()) ? sb.length() : nowStart);
                            } else {
                                cardNumberInput.getEtInputView().setSelection(start - before + count);
                            }

                        }
                    }
                } else {
                    // For end edits and multi-character changes, the cursor goes to the end, or to
                    // 0 when the field is now empty.
                    if (!TextUtils.isEmpty(cardNumberInput.getEtInputView().getText())) {
                        cardNumberInput.getEtInputView().setSelection(cardNumberInput.getEtInputView().getText().length());
                    } else {
                        cardNumberInput.getEtInputView().setSelection(0);
                    }
                }

                cardNumberInput.getEtInputView().addTextChangedListener(this);
            }


            // Validation runs on every change, including the nested one that the reformatting
            // itself would cause if the watcher stayed attached.
            validateCardNumber();

            // 卡号与上次查询卡信息的卡号一致时才显示卡品牌图标
            if (TextUtils.equals(s.toString().replace(" ", ""), lastCardNum) && cardBrands != null) {
                cardNumberInput.setLeftIconData(cardBrands);
            } else {
                cardNumberInput.setLeftIconData(null);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Changed only through setCheckCardNumPass, so every flip also reaches the listener.
     */
    public boolean cardNumValid = false;
    /**
     * Holds the digits of the last lookup that returned several brands. getCardInfo also uses it
     * to skip a repeat lookup of the same number.
     */
    public String lastCardNum = null;

    /**
     * Recorded before each change so onTextChanged can tell deletion from typing; it stays -1
     * until the first edit.
     */
    public int prevExpiryLength = -1;
    public boolean expiryDateValid = false;
    public TextWatcher expiryDateWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            prevExpiryLength = s.toString().length();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int curLength = s.toString().trim().length();
            // Deletions and texts of three or more characters are left as typed, so backspacing
            // over the "/" works; a complete "08/27" moves focus to the security code.
            if (prevExpiryLength > curLength || curLength >= 3) {
                if (curLength == 5) {
                    securityCodeInput.requestFocus();
                }
            } else {
                if (AppUtils.isDigitsOnly(s.toString())) {
                    int input = Integer.parseInt(s.toString());
                    // A first digit of 2 to 9 cannot start a two-digit month, so "3" becomes "03/"
                    // with the cursor after the slash; "1" is kept because it could become 10 to
                    // 12.
                    if (curLength == 1 && input >= 2) {
                        String num = "0" + input + "/";
                        expiryDateInput.getEtInputView().setText(num);
                        expiryDateInput.getEtInputView().setSelection(3);
                    } else if (curLength == 2 && input <= 12) {
                        String num = s.toString() + "/";
                        expiryDateInput.getEtInputView().setText(num);
                        expiryDateInput.getEtInputView().setSelection(3);
                    } else if (curLength == 2 && input > 12) {
                        expiryDateInput.getEtInputView().setText("1");
                        expiryDateInput.getEtInputView().setSelection(1);
                    }
                } else {
                    // Non-digit input clears the field; the nested change is again a deletion, so
                    // no further rewriting happens.
                    expiryDateInput.getEtInputView().setText("");
                    expiryDateInput.getEtInputView().setSelection(0);
                }
            }

            // Validation runs after any rewrite, so the flag always matches what ends up in the
            // field.
            validateExpiryDate();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    public boolean securityCodeValid = false;
    public TextWatcher securityCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Anything of five or more characters is cut to the first four; the nested setText
            // re-enters with four characters and is left alone.
            if (securityCodeInput.getEtInputView().getText().length() >= 5) {
                String str = securityCodeInput.getEtInputView().getText().toString().substring(0, 4);
                securityCodeInput.getEtInputView().setText(str);
                securityCodeInput.getEtInputView().setSelection(str.length());
            }
            validateSecurityCode();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    public boolean firstTwoDigitsValid = false;
    public TextWatcher firstTwoDigitsWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only validates; the length filter set in setupTwoDigitsInput already caps the input
            // at two characters.
            validateFirst2Digits();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Changed only through setCheckBirthdayPass, inside validateBirthday.
     */
    public boolean birthdayValid = false;
    public TextWatcher cardNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            validateCardName();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    public boolean cardNameValid = false;


    //-------------------------------------------------------------------------
    // validators
    //-------------------------------------------------------------------------

    public final void registerInputs() {
        // The insertion order here is the Next-key focus order; installmentInput is left out
        // because it is picked from a popup, not typed.
        inputViews.add(cardNumberInput);
        inputViews.add(expiryDateInput);
        inputViews.add(securityCodeInput);
        inputViews.add(birthdayInput);
        inputViews.add(firstTwoDigitsInput);
        inputViews.add(cardNameInput);

        // Only the birthday index is recorded, since it is the one field that gets the date picker
        // instead of focus.
        inputIndexes.put(birthdayInput, inputViews.indexOf(birthdayInput));
    }

    public final void setupEditorActions() {
        // Each registered field moves focus on IME Done, on IME Next, or on an Enter key-down; any
        // other action is left for the system to handle.
        for (int i = 0; i < inputViews.size(); i++) {
            CiderEditTextViewForCard input = inputViews.get(i);
            input.getEtInputView().setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // 完成或回车键按下时，焦点转移到下一个输入框
                    if (actionId != EditorInfo.IME_ACTION_DONE && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER
                            || event.getAction() != KeyEvent.ACTION_DOWN)) {
                        if (actionId == EditorInfo.IME_ACTION_NEXT) {
                            focusNextInput(input);
                            return true;
                        }
                        return false;
                    }
                    focusNextInput(input);
                    return true;
                }
            });
        }
    }

    /**
     * Tries the card items in list order. An item without a BIN pattern is accepted only if its
     * full pattern matches; otherwise the next item is tried. The first item whose BIN pattern
     * matches is selected and shown, and its full pattern alone then decides the result.
     */
    public final boolean validateCardNumber() {
        if (cardNumberInput == null) {
            setCheckCardNumPass(false);
            return false;
        }

        String input = cardNumberInput.getText().trim();
        input = input.replace(" ", "");

        // Before a pay method is bound, or when it has no card items, every number is invalid.
        if (payMethod == null || payMethod.cardItems == null || payMethod.cardItems.size() == 0) {
            setCheckCardNumPass(false);
            return false;
        }

        for (PayMethodBean.CardItemsBean item : payMethod.cardItems) {
            String regex = item.cardBinRegular;
            if (TextUtils.isEmpty(regex)) {
                cardNumberInput.setLeftCardDefault();
                regex = item.cardRegular;
                if (!TextUtils.isEmpty(regex)) {
                    if (!Pattern.compile(regex).matcher(input).matches()) {
                        selectedCardItem = null;
                        cardNumberInput.setRightIcon(getResources().getDrawable(2131755110), null);
                        continue;
                    } else {
                        selectedCardItem = item;
                        cardNumberInput.setRightIcon(getResources().getDrawable(2131755108), null);
                        setCheckCardNumPass(true);
                        return true;
                    }
                } else {
                    selectedCardItem = null;
                    cardNumberInput.setLeftCardDefault();
                    cardNumberInput.setRightIcon(getResources().getDrawable(2131755110), null);
                    continue;
                }
            }
            // Example: an item with BIN "^4.*" and full "^4[0-9]{15}$". "4111" matches the BIN but
            // fails the full pattern, while "4111111111111111" passes both.
            if (!Pattern.compile(regex).matcher(input).matches()) {
                selectedCardItem = null;
                cardNumberInput.setLeftCardDefault();
            } else {
                selectedCardItem = item;
                cardNumberInput.setLeftCardType(item.cardIcon);
                regex = selectedCardItem.cardRegular;
                if (Pattern.compile(regex).matcher(input).matches()) {
                    cardNumberInput.setRightIcon(getResources().getDrawable(2131755108), null);
                    setCheckCardNumPass(true);
                    return true;
                } else {
                    // 找到第一个卡 BIN 匹配的卡种，右侧显示错误标记
                    cardNumberInput.setRightIcon(getResources().getDrawable(2131755110), null);
                    // After the first BIN match no later item is tried, so the error icon stays
                    // and selectedCardItem keeps that item even though the number is invalid.
                    break;
                }
            }
        }
        setCheckCardNumPass(false);
        return false;
    }

    public final boolean validateExpiryDate() {
        if (expiryDateInput == null) {
            setCheckExpiredDatePass(false);
            return false;
        }

        String input = expiryDateInput.getText().trim();

        // Anything shorter than "MM/YY" fails at once, with no right icon and no date check.
        if (TextUtils.isEmpty(input) || input.length() < 5) {
            expiryDateInput.setRightIcon(null, null);
            setCheckExpiredDatePass(false);
            return false;
        }

        // The slash is removed before the check, so "08/27" is checked as "0827"; a true result is
        // taken as a usable date.
        boolean valid = TimeUtils.isCardExpired(input.replace("/", ""));
        if (valid) {
            expiryDateInput.setRightIcon(getResources().getDrawable(2131755108), null);

            // Month and year are stored only on success. After the field turns invalid they keep
            // the last valid values; getCardInfo sends them only while the date is valid.
            String[] expiration = input.split("/");
            expiryYear = expiration[1];
            expiryMonth = expiration[0];

            setCheckExpiredDatePass(true);
            return true;
        } else {
            expiryDateInput.setRightIcon(null, null);
            setCheckExpiredDatePass(false);
            return false;
        }
    }

    /**
     * The first available pattern wins: the saved card's organization pattern (saved-card mode
     * only), then the matched card item's pattern, then 3 to 4 digits, which accepts "123" and
     * "1234" but not "12".
     */
    public final boolean validateSecurityCode() {
        if (securityCodeInput == null) {
            setCheckSecurityCodePass(false);
            return false;
        }

        String input = securityCodeInput.getText().trim();

        String pattern = "^[0-9]{3,4}$";
        if (!newCardMode && rememberedCard != null &&
                rememberedCard.cardOrg != null &&
                !TextUtils.isEmpty(rememberedCard.cardOrg.securityCodeRegular)) {
            pattern = rememberedCard.cardOrg.securityCodeRegular;
        } else {
            if (selectedCardItem != null && !TextUtils.isEmpty(selectedCardItem.securityCodeRegular)) {
                pattern = selectedCardItem.securityCodeRegular;
            }
        }

        if (Pattern.compile(pattern).matcher(input).matches()) {
            securityCodeInput.setRightIcon(getResources().getDrawable(2131755108), null);

            setCheckSecurityCodePass(true);
            return true;
        } else {
            // On failure the tip icon gets a new handler. Unlike the one set in
            // setupSecurityCodeInput, it uses the saved card only outside new-card mode.
            securityCodeInput.setRightIcon(getResources().getDrawable(2131755109), v -> {
                boolean isCvvBack = true;
                if (!newCardMode && rememberedCard != null && rememberedCard.cardOrg != null) {
                    isCvvBack = rememberedCard.cardOrg.isCvvBack;
                } else if (selectedCardItem != null) {
                    isCvvBack = selectedCardItem.isCvvBack;
                }
                setCVCTip(securityCodeInput, isCvvBack);
            });
            setCheckSecurityCodePass(false);
            return false;
        }
    }

    public final boolean validateFirst2Digits() {
        if (firstTwoDigitsInput == null) {
            setCheckFirst2DigitsPass(false);
            return false;
        }

        String input = firstTwoDigitsInput.getText().trim();

        // Without a supplied pattern exactly two digits are required, so "07" passes and "7"
        // fails.
        String regex = TextUtils.isEmpty(twoDigitsRegex) ? "^[0-9]{2}$" : twoDigitsRegex;
        if (Pattern.compile(regex).matcher(input).matches()) {
            firstTwoDigitsInput.setRightIcon(getResources().getDrawable(2131755108), null);
            setCheckFirst2DigitsPass(true);
            return true;
        } else {
            firstTwoDigitsInput.setRightIcon(null, null);
            setCheckFirst2DigitsPass(false);
            return false;
        }
    }

    public final boolean validateBirthday() {
        if (birthdayInput == null) {
            setCheckBirthdayPass(false);
            return false;
        }

        // Editing status is cleared first, because this also runs when the picker is cancelled or
        // returns.
        birthdayInput.setOutOfEditingStatus();

        String input = birthdayInput.getText().trim();

        String regex = TextUtils.isEmpty(birthdayRegex) ? DEFAULT_BIRTHDAY_REGEX : birthdayRegex;
        if (Pattern.compile(regex).matcher(input).matches()) {
            birthdayInput.setRightIcon(getResources().getDrawable(2131755108), null);
            setCheckBirthdayPass(true);
            return true;
        } else {
            birthdayInput.setRightIcon(null, null);
            // A mismatch, including an empty field after cancelling the picker, shows the
            // empty-birthday error right away.
            birthdayInput.setError(TranslationManager.getTranslationOrResource("payment.Korean.dobEmptyError", 2131952039));
            setCheckBirthdayPass(false);
            return false;
        }
    }

    public final boolean validateCardName() {
        if (cardNameInput == null) {
            setCheckCardNamePass(false);
            return false;
        }

        String input = cardNameInput.getText().trim();

        // Any non-blank name passes; whitespace alone is trimmed to empty and fails.
        if (TextUtils.isEmpty(input)) {
            cardNameInput.setRightIcon(null, null);

            setCheckCardNamePass(false);
            return false;
        } else {
            cardNameInput.setRightIcon(getResources().getDrawable(2131755108), null);

            setCheckCardNamePass(true);
            return true;
        }
    }

    //-------------------------------------------------------------------------
    // actions
    //-------------------------------------------------------------------------

    /**
     * 焦点转移到下一个输入框
     *
     * @param currentInput 当前获得焦点
     */
    public final void focusNextInput(CiderEditTextViewForCard currentInput) {
        // Focus is cleared before the next field is found, so the current field gets its
        // focus-lost check even when no next field exists.
        currentInput.clearFocus();

        EditText nextInput = findNextVisibleInput(currentInput);
        if (nextInput != null) {
            // When findNextVisibleInput opens the birthday picker it returns null, so the keyboard
            // is hidden while the dialog shows.
            nextInput.requestFocus();
        } else {
            // 没有下一个可输入的输入框，隐藏输入法
            AppUtils.hideKeyboard(context);
        }
    }

    /**
     * 获取当前可用的下一个输入框，下一个为生日输入框时直接弹出日期选择
     *
     * @param currentInput 当前获取焦点的输入框
     * @return 当前可用的下一个输入框
     */
    public final EditText findNextVisibleInput(CiderEditTextViewForCard currentInput) {
        // The scan starts just after the current field. A field missing from the list gives index
        // -1, so the scan starts at the first field.
        int start = inputViews.indexOf(currentInput) + 1;
        int birthdayIndex = inputIndexes.get(birthdayInput) == null ? -1:inputIndexes.get(birthdayInput);
        for (int i = start; i < inputViews.size(); i++) {
            // Hidden fields are skipped. The first visible field wins, except that a visible
            // birthday opens the picker and ends the search.
            if (inputViews.get(i).getVisibility() == VISIBLE && i != birthdayIndex) {
                return inputViews.get(i).getEtInputView();
            } else if (inputViews.get(i).getVisibility() == VISIBLE && i == birthdayIndex) {
                showBirthdayPicker();
                return null;
            }
        }

        return null;
    }

    /**
     * Runs only with a matched card item, a valid number, and a number that differs from
     * lastCardNum. Optional fields are sent as empty strings until they are valid.
     */
    public void getCardInfo() {
        if (selectedCardItem == null) {
            return;
        }
        String cardType = selectedCardItem.cardType;

        if (!cardNumValid) {
            return;
        }
        if (lastCardNum != null && TextUtils.equals(getCardNum(), lastCardNum))
            return;

        String cardNum = getCardNum();

        String securityCode = "";
        if (securityCodeValid) {
            securityCode = securityCodeInput.getText().trim();
        }

        String expYear = "";
        String expMonth = "";
        if (expiryDateValid) {
            expYear = expiryYear;
            expMonth = expiryMonth;
        }

        String cardName = "";
        if (cardNameValid) {
            cardName = cardNameInput.getText().trim();
        }

        // Each of the five values is encrypted with the pay method's apiSecret before the request
        // is built.
        String secretKey = payMethod.apiSecret;

        String orderNumber = TextUtils.isEmpty(this.orderNumber) ? "0" : this.orderNumber;
        ApiRequests.getCardInfo(orderNumber, order, cardType,
                AesCipher.Companion.getInstance().encrypt(secretKey, cardNum),
                AesCipher.Companion.getInstance().encrypt(secretKey, expYear),
                AesCipher.Companion.getInstance().encrypt(secretKey, expMonth),
                AesCipher.Companion.getInstance().encrypt(secretKey, securityCode),
                AesCipher.Companion.getInstance().encrypt(secretKey, cardName),
                lifecycleOwner, new CiderObserver<CardDirectCardInfoBean>() {
                    @Override
                    public void onNext(CardDirectCardInfoBean bean) {
                        // 多个卡品牌时记住本次查询的卡号，用于显示卡品牌图标
                        if (bean.cardBrands != null && bean.cardBrands.size() > 1) {
                            // The number is remembered only when several brands came back, so
                            // single-brand numbers are looked up again on the next focus loss.
                            lastCardNum = cardNum;
                        } else {
                            lastCardNum = null;
                        }
                        cardBrands = bean.cardBrands;
                        cardNumberInput.setLeftIconData(cardBrands);

                        // No installments: any chosen plan and list are dropped and the field is
                        // disabled; the not-supported message shows only when the response
                        // supplies text.
                        if (!bean.installmentSupported) {
                            selectedInstallment = null;
                            installmentList = null;
                            installmentInput.setStatusSelectUnable(TranslationManager.getTranslationOrResource("checkout.payment.unsupInstallments", 2131954044));

                            if (!TextUtils.isEmpty(bean.installmentNotSupportedText)) {
                                notSupportContainer.setVisibility(VISIBLE);
                                notSupportText.setText(bean.installmentNotSupportedText);
                            } else {
                                notSupportContainer.setVisibility(GONE);
                            }
                        }else{
                            notSupportContainer.setVisibility(GONE);
                            // The new list is stored and the field made selectable; the adapter
                            // receives the list when the popup next opens.
                            installmentList = bean.installmentList;
                            if (installmentAdapter == null) {
                                createInstallmentAdapter();
                            }
                            installmentInput.setVisibility(VISIBLE);

                            installmentInput.setText(
                                    TranslationManager.getTranslationOrResource("checkout.payment.supInstallments",
                                            2131953005)
                            );
                            installmentInput.setRightIcon(getResources().getDrawable(2131755224));
                            installmentInput.setOnClickSelectListener(CiderCardDirectView.this::onInstallmentClick);
                        }

                        // The birthday replaces the security code only when the response asks for
                        // a birthday and not for a code; every other combination shows the code
                        // field and hides the birthday.
                        if (bean.birthdayRequired && !bean.securityCodeRequired) {
                            birthdayRegex = bean.birthdayRegex;

                            securityCodeInput.setVisibility(GONE);
                            setNeedCvv(false);

                            birthdayInput.setVisibility(VISIBLE);
                            setupBirthdayInput();

                        }  else {
                            securityCodeInput.setVisibility(VISIBLE);
                            setNeedCvv(true);

                            birthdayInput.setVisibility(GONE);
                        }

                        // A required two-digit field takes the response's pattern; otherwise it is
                        // hidden and isFormValid stops checking it.
                        if (bean.twoDigitsOfPasswordRequired){
                            twoDigitsRegex = bean.twoDigitsOfPasswordRegex;
                            firstTwoDigitsInput.setVisibility(VISIBLE);
                            setupTwoDigitsInput();
                        } else {
                            firstTwoDigitsInput.setVisibility(GONE);
                        }

                        // Field visibility may have changed without any flag flipping, so the
                        // listener is told to recheck isFormValid.
                        dispatchState();
                    }

                    @Override
                    public void onCustomError(ResultException resultException) {
                        // After an error the brand data and lastCardNum are cleared, so the next
                        // focus loss on a valid number retries the lookup.
                        ToastUtils.showShortToast(resultException.getMsg());
                        cardBrands = null;
                        lastCardNum = null;
                        cardNumberInput.setLeftIconData(cardBrands);
                    }
                });
    }

    public final void showBirthdayPicker() {
        // Both picker outcomes re-validate, so cancelling without a date leaves the field flagged
        // with an error.
        CiderDialogManager.getInstance().showProfileDatePicker(context, new MyProfileDatePickerDialog.DatePickerListener() {
            @Override
            public void onCancel() {
                validateBirthday();
            }

            @Override
            public void onDateSelected(String year, String month, String day) {
                // The date is written as month/day/year, which is the order DEFAULT_BIRTHDAY_REGEX
                // expects.
                String dateStr = String.format("%s/%s/%s", month, day, year);
                birthdayInput.setText(dateStr);
                validateBirthday();
            }
        }, "2000-1-1");
        // The error is cleared and editing status set as soon as the picker is requested;
        // validateBirthday resets both when the dialog reports back.
        birthdayInput.setError(null);
        birthdayInput.setEditingStatus();
    }

    //-------------------------------------------------------------------------
    // setters & getters
    //-------------------------------------------------------------------------

    public void setNeedCvv(boolean needCvv) {
        // Set from getCardInfo responses; the caller can read it with isNeedCvv to know whether a
        // security code applies.
        this.needCvv = needCvv;
    }

    public boolean isNeedCvv() {
        return needCvv;
    }

    /**
     * Returns the digits without grouping spaces, as used for the lookup and the lastCardNum
     * comparison.
     */
    public String getCardNum() {
        String inputValue = cardNumberInput.getText().trim();
        inputValue = inputValue.replace(" ", "");
        return inputValue;
    }

    /**
     * Holds the last value that passed validation, even if the field was later edited to something
     * invalid.
     */
    public String getExpiryYear() {
        return expiryYear;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    /**
     * An unvalidated code is reported as an empty string rather than the partial text.
     */
    public String getSecurityCode() {
        if (securityCodeValid)
            return securityCodeInput.getText().trim();

        return "";
    }

    /**
     * Returned as typed (trimmed) without checking firstTwoDigitsValid; the caller relies on
     * isFormValid for that.
     */
    public String getFirst2DigitsCode() {
        String inputValue = firstTwoDigitsInput.getText().trim();
        return inputValue;
    }

    public String getRememberMe() {
        return String.valueOf(rememberMe);
    }

    /**
     * Returned as typed (trimmed) whatever birthdayValid says.
     */
    public String getBirthday() {
        String inputValue = birthdayInput.getText().trim();
        return inputValue;
    }

    /**
     * An unvalidated name is reported as an empty string.
     */
    public String getCardName() {
        if (cardNameValid)
            return cardNameInput.getText().trim();

        return "";
    }

    public PayMethodBean.CardItemsBean getCardItemsBean() {
        return selectedCardItem;
    }

    public CardDirectCardInfoBean.InstallmentListBean getInstallmentListBean() {
        return selectedInstallment;
    }

    /**
     * The listener is notified only on a real flip, so the validations run on each keystroke don't
     * repeat unchanged states.
     */
    public void setCheckCardNumPass(boolean checkPass) {
        if (cardNumValid != checkPass) {
            cardNumValid = checkPass;

            dispatchState();
        }
    }

    public void setCheckExpiredDatePass(boolean checkPass) {
        if (expiryDateValid != checkPass) {
            expiryDateValid = checkPass;

            dispatchState();
        }
    }

    public void setCheckSecurityCodePass(boolean checkPass) {
        if (securityCodeValid != checkPass) {
            securityCodeValid = checkPass;

            dispatchState();
        }
    }

    public void setCheckFirst2DigitsPass(boolean checkPass) {
        if (firstTwoDigitsValid != checkPass) {
            firstTwoDigitsValid = checkPass;

            dispatchState();
        }
    }

    public void setCheckBirthdayPass(boolean checkPass) {
        if (birthdayValid != checkPass) {
            birthdayValid = checkPass;

            dispatchState();
        }
    }

    public void setCheckCardNamePass(boolean checkPass) {
        if (cardNameValid != checkPass) {
            cardNameValid = checkPass;

            dispatchState();
        }
    }

    /**
     * Returns the brand currently chosen in the number field, or null when none is chosen.
     */
    public String getCurCardCode() {
        CardDirectCardInfoBean.CardBrand curCardBrand = cardNumberInput.getCurCardBrand();
        if (curCardBrand != null) {
            return curCardBrand.cardCode;
        }
        return null;
    }

    /**
     * A hidden field counts as passed. New-card mode also requires a valid number and expiry. The
     * saved-card branch checks only the optional fields, including the expiry when shown, and
     * never consults the number flag.
     */
    public boolean isFormValid() {
        // Visibility is read at call time, so a field revealed by a lookup counts at once; for
        // example, a newly shown birthday with birthdayValid false keeps the form invalid until a
        // date is picked.
        if (newCardMode || rememberedCard == null) {
            return cardNumValid &&
                    expiryDateValid &&
                    (securityCodeInput.getVisibility() == GONE || (securityCodeInput.getVisibility() == VISIBLE && securityCodeValid)) &&
                    (cardNameInput.getVisibility() == GONE || (cardNameInput.getVisibility() == VISIBLE && cardNameValid)) &&
                    (firstTwoDigitsInput.getVisibility() == GONE || (firstTwoDigitsInput.getVisibility() == VISIBLE && firstTwoDigitsValid)) &&
                    (birthdayInput.getVisibility() == GONE || (birthdayInput.getVisibility() == VISIBLE && birthdayValid));
        } else {
            return (expiryDateInput.getVisibility() == GONE || (expiryDateInput.getVisibility() == VISIBLE && expiryDateValid)) &&
                    (securityCodeInput.getVisibility() == GONE || (securityCodeInput.getVisibility() == VISIBLE && securityCodeValid)) &&
                    (cardNameInput.getVisibility() == GONE || (cardNameInput.getVisibility() == VISIBLE && cardNameValid)) &&
                    (firstTwoDigitsInput.getVisibility() == GONE || (firstTwoDigitsInput.getVisibility() == VISIBLE && firstTwoDigitsValid)) &&
                (birthdayInput.getVisibility() == GONE || (birthdayInput.getVisibility() == VISIBLE && birthdayValid));
        }
    }

    /**
     * Null or empty text hides the payment error area instead of showing an empty box.
     */
    public void setPayCardErrorMsg(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            errorContainer.setVisibility(VISIBLE);
            errorText.setText(errorMsg);
        } else {
            errorContainer.setVisibility(GONE);
        }
    }

    /**
     * This area is also driven by card-info responses, so a later lookup can replace or hide a
     * message set here.
     */
    public void setPayNotSupportTips(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            notSupportContainer.setVisibility(VISIBLE);
            notSupportText.setText(errorMsg);
        } else {
            notSupportContainer.setVisibility(GONE);
        }
    }

    /**
     * Every validity flip and every lookup response passes through here; nothing is sent before
     * bindPaymentMethod sets a listener.
     */
    public final void dispatchState() {
        if (stateListener != null) {
            stateListener.onStateChanged();
        }
    }

    /**
     * Shows the tip 155 dp left of and 160 dp above the code field's right icon; isCvvBack selects
     * the back-of-card or front-of-card image and text.
     */
    public void setCVCTip(CiderEditTextViewForCard anchor, boolean isCvvBack) {
        int offsetXPixelValue = -155;
        int offsetYPixelValue = -160;
        Drawable tipImageDrawable;
        String tipText;
        if (isCvvBack) {
            tipImageDrawable = getResources().getDrawable(2131755104);
            tipText = TranslationManager.getTranslationOrResource("checkout.payment.securityCodeBack", 2131954165);
        } else {
            tipImageDrawable = getResources().getDrawable(2131755105);
            tipText = TranslationManager.getTranslationOrResource("checkout.payment.securityCodeFront", 2131954166);
        }
        showTipPopup(anchor.getRightView(), offsetXPixelValue, offsetYPixelValue, tipImageDrawable, tipText);
    }

    /**
     * onStateChanged asks the host to recheck isFormValid; onRememberCleared fires after the
     * clear-saved-card button resets the typed values.
     */
    public interface CardStateListener {
        void onStateChanged();
        void onRememberCleared();
    }

}
