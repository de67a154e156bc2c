/*
 * Describes one payment method offered to the user: amounts and discounts as doubles, display
 * strings, card-entry settings, remembered cards and PayPal accounts, extra phone fields and
 * optional Adyen SDK settings. Most nested types are plain field holders with no behaviour.
 * AdditionalBean is the only type here that implements Parcelable. PaymentMethodListBean repeats
 * most of the outer fields and adds confirmRequired, so one method can carry a list of detailed
 * sub-methods.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.adyen.checkout.components.model.paymentmethods.PaymentMethod;
import com.solneno.ui.bean.raw.CardDirectCardInfoBean;

import java.util.List;

public class PayMethodBean {

    public int id;
    public double amount;
    public double totalActualPayBeforeRandomDiscount;
    public boolean selected;
    public boolean showRememberButton;
    public String describe;
    public String addTime;
    public String payType;
    public String name;
    public String channel;
    public String showAmount;//代表显示的值
    public String currency;
    public String highLightDescribe;
    public double totalPaymentDiscount;
    public double totalRandomDiscount;
    public String stripeApiKey;
    public String secret;
    public String apiSecret;
    public boolean experimented;
    public String symbol;
    public String countryCode;
    public int cent;
    public List<String> cardLogoList;
    public boolean decimal;
    public String cardPayType;
    public String defaultEmail;
    public boolean emailRequired;
    /**
     * Boxed Boolean, so it can be null as well as true or false; unboxing it in a condition throws
     * NullPointerException when it is null.
     */
    public Boolean available;
    public List<CardItemsBean> cardItems;
    public boolean holderNameShowed;
    public boolean installmentShowed;
    /**
     * Held apart from cardRememberList; nothing in this class keeps the two in step.
     */
    public CardRememberBean curCardRemember;
    public List<CardRememberBean> cardRememberList;
    public List<PaypalRememberBean> paypalRememberList;
    public String icon;
    public AdditionalBean additional;
    public SdkBean sdk;
    public boolean billingRequired;
    public String extTitle;
    public String extContent;

    public boolean cardDirectUseNew = false;//默认是false

    // 支付方式详情的模型
    public List<PaymentMethodListBean> paymentMethodList;

    /**
     * One saved card: its remember key, display number, card organisation, expiry flag and
     * per-card flags for the holder name, installments, the two password digits and the CVV check.
     */
    public static class CardRememberBean {
        public String cardRememberKey;

        //卡类型
        public CardOrgBean cardOrg;

        public String showCardNumber;

        //日期是否过期
        public boolean dateExpired;

        public boolean holderNameShowed;

        public boolean installmentShowed;

        /**
         * The element type comes from CardDirectCardInfoBean, so changes to InstallmentListBean
         * also change what this field holds.
         */
        public List<CardDirectCardInfoBean.InstallmentListBean> installmentList;

        //是否需要输入密码
        public boolean twoDigitsOfPasswordRequired;

        //password 正则表达式
        public String twoDigitsOfPasswordRegex;

        //确保安全  checkCvv
        public boolean checkCvv;

        public static class CardOrgBean {

            // 卡的icon
            public String cardIcon;

            public String securityCodeRegular;  //正则表达式

            // 卡的类型 对应cardType
            public String cardType;

            //是否需要CVV是需要放在卡的正面还是背面
            public boolean isCvvBack;
        }
    }

    /**
     * Rules for one card type. The card number, BIN and security code patterns are plain strings,
     * and nothing here compiles or checks them, so a malformed pattern only fails where it is
     * used.
     */
    public static class CardItemsBean {
        public String cardRegular;  //正则表达式

        public String securityCodeRegular;
        public String cardIcon;
        public String cardBinRegular;
        public String cardType;
        //是否需要CVV是需要放在卡的正面还是背面
        public boolean isCvvBack;
    }

    /**
     * One saved PayPal account. selected is kept on each entry, and nothing here limits how many
     * entries in a list can be selected.
     */
    public static class PaypalRememberBean {

        public String rememberKey;
        public String showAccountNumber;
        public String icon;
        public boolean selected;
    }


    /**
     * Its Parcel constructor and writeToParcel share the order phoneNumber, phoneCode, regular,
     * and both must change together.
     */
    public static class AdditionalBean implements Parcelable {
        public String phoneNumber;
        public String phoneCode;
        public String regular;

        public AdditionalBean(Parcel in) {
            phoneNumber = in.readString();
            phoneCode = in.readString();
            regular = in.readString();
        }

        public static final Creator<AdditionalBean> CREATOR = new Creator<AdditionalBean>() {
            @Override
            public AdditionalBean createFromParcel(Parcel in) {
                return new AdditionalBean(in);
            }

            @Override
            public AdditionalBean[] newArray(int size) {
                return new AdditionalBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(phoneNumber);
            dest.writeString(phoneCode);
            dest.writeString(regular);
        }
    }

    /**
     * Settings for the Adyen checkout library: a client key, a merchant account, the enviromemt
     * string, the supported card list and the library's own PaymentMethod objects.
     */
    public static class SdkBean {
        public String clientKey;
        public String merchantAccount;

        public String enviromemt;

        public List<String> supportedCard;

        public List<PaymentMethod> paymentMethod;//这个是使用库的东西获取信息
    }

    // 支付方式详情的模型
    public static class PaymentMethodListBean {
        /**
         * The fields repeat most of PayMethodBean's fields and reuse its nested types; a field
         * added to the outer class reaches sub-methods only if it is also added here.
         */
        public String describe;
        public String icon;
        public int cent;
        public String cardPayType;
        public String currency;
        public double amount;
        public String showAmount;
        public String payType;
        public String channel;
        public String extTitle; //title

        public int id;
        public String stripeApiKey;
        public String countryCode;
        public String addTime;
        public List<String> cardLogoList;
        public boolean decimal;
        public String extContent;
        public String symbol;

        public String name;
        public String defaultEmail;
        public boolean selected;
        /**
         * Boxed like the outer available field, so null is possible and unboxing null throws.
         */
        public Boolean available;

        public boolean emailRequired;
        /**
         * Exists only on sub-methods; PayMethodBean itself has no such field.
         */
        public boolean confirmRequired;
        public boolean experimented;
        public boolean showRememberButton;
        public boolean holderNameShowed;
        public boolean installmentShowed;
        public boolean billingRequired;

        public List<CardItemsBean> cardItems;

        public CardRememberBean curCardRemember;
        public List<CardRememberBean> cardRememberList;
        public List<PaypalRememberBean> paypalRememberList;

        public AdditionalBean additional;
        public SdkBean sdk;

        public String secret;
        public String apiSecret;

        public double totalRandomDiscount;
        public double totalPaymentDiscount;
        public String highLightDescribe;
        public double totalActualPayBeforeRandomDiscount;
        // cardDirect 是否使用新卡
        public boolean cardDirectUseNew = false;
    }


}
