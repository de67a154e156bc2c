/*
 * Holds a tree of public display fields and nested beans, and moves it between Android components
 * through a Parcel. Each nested type parcels its own fields, and the outer writeToParcel nests
 * them with writeParcelable or writeTypedList, so one write covers the whole tree. An instance is
 * rebuilt either through CREATOR, which calls the Parcel constructor, or by calling readFromParcel
 * on an existing object. Both readers must consume values in exactly the order writeToParcel
 * produces them, because a Parcel carries no field names.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.solneno.ui.bean.kt.ShippingAddress;

import java.util.ArrayList;
import java.util.List;

public class PayShowInfoBean implements Parcelable {
    public String oid;
    public AddressRulesBean addressRules;
    public boolean checkIsKorea;
    /**
     * Parceled as a typed list, so elements carry no class name and are rebuilt with
     * BannerBean.CREATOR; a null list is written as a null marker and read back as null.
     */
    public List<BannerBean> banners;
    public String contractEmail;
    public boolean needTaxInfo;
    public OrderTaxNumberVOBean orderTaxNumberVO;
    public PaySuccessRewardTips paySuccessRewardTips;
    public String phoneCode;
    public TaxNumberInstructionsBean taxNumberInstructions;
    public TaxNumberShowInfoBean taxNumberShowInfo;
    public BeforeSubscribeWindowBean beforeSubscribeWindow;
    public AfterSubscribeWindowBean afterSubscribeWindow;
    /**
     * Written with writeParcelable, so ShippingAddress must be Parcelable; on read its class
     * loader resolves the class name stored in the parcel.
     */
    public ShippingAddress shippingAddress;
    public String defaultInputBoxShowType;
    public boolean canEditShippingAddress;
    public boolean showShippingAddress;
    // Not written to or read from the parcel
    public LimitTimeCouponInfo limitTimeCouponInfo;
    /**
     * Written last and read last in every parcel of this bean; a null value round-trips as null.
     */
    public PointsInfo pointsInfo;

    /**
     * Ten strings parceled in declaration order; the Parcel constructor and readFromParcel repeat
     * that order field by field.
     */
    public static class AddressRulesBean implements Parcelable {
        public String phoneNumberRegular;
        public String phoneNumberRegularToast;
        public String taxRegular;
        public String taxRegularText;
        public String taxTitle;
        public String passPortTitle;
        public String passPortRegular;
        public String passPortRegularText;
        public String zipCodeRegular;
        public String zipCodeRegularToast;

        public AddressRulesBean() {
        }

        /**
         * 0 declares that the parcel holds no file descriptors; every describeContents in this
         * file returns the same.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Refills an existing instance and is not part of Parcelable, so nothing calls it
         * automatically. For example, swapping the taxRegular and taxRegularText reads here alone
         * would put each value in the other field with no error, since both are strings.
         */
        public void readFromParcel(Parcel in) {

            phoneNumberRegular = in.readString();
            phoneNumberRegularToast = in.readString();
            taxRegular = in.readString();
            taxRegularText = in.readString();
            taxTitle = in.readString();
            passPortTitle = in.readString();
            passPortRegular = in.readString();
            passPortRegularText = in.readString();
            zipCodeRegular = in.readString();
            zipCodeRegularToast = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeString accepts null and readString returns it as null, so unset fields come
            // back unset.
            dest.writeString(phoneNumberRegular);
            dest.writeString(phoneNumberRegularToast);
            dest.writeString(taxRegular);
            dest.writeString(taxRegularText);
            dest.writeString(taxTitle);
            dest.writeString(passPortTitle);
            dest.writeString(passPortRegular);
            dest.writeString(passPortRegularText);
            dest.writeString(zipCodeRegular);
            dest.writeString(zipCodeRegularToast);
        }

        /**
         * Android looks up this static field by name to rebuild instances; createFromParcel
         * delegates to the Parcel constructor and newArray only allocates an empty array.
         */
        public static final Creator<AddressRulesBean> CREATOR = new Creator<AddressRulesBean>() {
            @Override
            public AddressRulesBean createFromParcel(Parcel in) {
                return new AddressRulesBean(in);
            }

            @Override
            public AddressRulesBean[] newArray(int size) {
                return new AddressRulesBean[size];
            }
        };

        /**
         * Used by CREATOR; reads the ten strings in the same order writeToParcel writes them.
         */
        public AddressRulesBean(Parcel in) {
            phoneNumberRegular = in.readString();
            phoneNumberRegularToast = in.readString();
            taxRegular = in.readString();
            taxRegularText = in.readString();
            taxTitle = in.readString();
            passPortTitle = in.readString();
            passPortRegular = in.readString();
            passPortRegularText = in.readString();
            zipCodeRegular = in.readString();
            zipCodeRegularToast = in.readString();
        }
    }

    /**
     * Five strings parceled in declaration order, following the same pattern as AddressRulesBean.
     */
    public static class OrderTaxNumberVOBean implements Parcelable {
        public String firstName;
        public String lastName;
        public String phoneNumber;
        public String taxNumber;
        public String passPortNumber;

        public OrderTaxNumberVOBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public void readFromParcel(Parcel in) {

            firstName = in.readString();
            lastName = in.readString();
            phoneNumber = in.readString();
            taxNumber = in.readString();
            passPortNumber = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(firstName);
            dest.writeString(lastName);
            dest.writeString(phoneNumber);
            dest.writeString(taxNumber);
            dest.writeString(passPortNumber);
        }

        public static final Creator<OrderTaxNumberVOBean> CREATOR = new Creator<OrderTaxNumberVOBean>() {
            @Override
            public OrderTaxNumberVOBean createFromParcel(Parcel in) {
                return new OrderTaxNumberVOBean(in);
            }

            @Override
            public OrderTaxNumberVOBean[] newArray(int size) {
                return new OrderTaxNumberVOBean[size];
            }
        };

        public OrderTaxNumberVOBean(Parcel in) {
            firstName = in.readString();
            lastName = in.readString();
            phoneNumber = in.readString();
            taxNumber = in.readString();
            passPortNumber = in.readString();
        }
    }

    /**
     * Two strings followed by a typed list of RewardJumpTipsBean; the list holds no per-element
     * class names, so reading relies on RewardJumpTipsBean.CREATOR.
     */
    public static class PaySuccessRewardTips implements Parcelable {
        public String emoji;
        public String content;
        public List<RewardJumpTipsBean> rewardJumpTips;

        public PaySuccessRewardTips() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public void readFromParcel(Parcel in) {

            emoji = in.readString();
            content = in.readString();
            // createTypedArrayList pairs with writeTypedList and returns null when the list was
            // written as null.
            rewardJumpTips = in.createTypedArrayList(RewardJumpTipsBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(emoji);
            dest.writeString(content);
            dest.writeTypedList(rewardJumpTips);
        }

        public static final Creator<PaySuccessRewardTips> CREATOR = new Creator<PaySuccessRewardTips>() {
            @Override
            public PaySuccessRewardTips createFromParcel(Parcel in) {
                return new PaySuccessRewardTips(in);
            }

            @Override
            public PaySuccessRewardTips[] newArray(int size) {
                return new PaySuccessRewardTips[size];
            }
        };

        public PaySuccessRewardTips(Parcel in) {
            emoji = in.readString();
            content = in.readString();
            rewardJumpTips = in.createTypedArrayList(RewardJumpTipsBean.CREATOR);
        }

        /**
         * bold travels as a single byte placed between the two strings.
         */
        public static class RewardJumpTipsBean implements Parcelable {
            public String jumpText;
            public boolean bold;
            public String jumpUrl;

            public RewardJumpTipsBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public void readFromParcel(Parcel in) {

                jumpText = in.readString();
                // Any nonzero byte reads as true; writeToParcel only ever produces 1 or 0.
                bold = in.readByte() != 0;
                jumpUrl = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(jumpText);
                dest.writeByte((byte) (bold ? 1 : 0));
                dest.writeString(jumpUrl);
            }

            public static final Creator<RewardJumpTipsBean> CREATOR = new Creator<RewardJumpTipsBean>() {
                @Override
                public RewardJumpTipsBean createFromParcel(Parcel in) {
                    return new RewardJumpTipsBean(in);
                }

                @Override
                public RewardJumpTipsBean[] newArray(int size) {
                    return new RewardJumpTipsBean[size];
                }
            };

            public RewardJumpTipsBean(Parcel in) {
                jumpText = in.readString();
                bold = in.readByte() != 0;
                jumpUrl = in.readString();
            }
        }
    }

    /**
     * Uses the generic writeList and readList instead of a typed list, so each element is written
     * with a type tag and class name and resolved through InstructionItemBean's class loader.
     */
    public static class TaxNumberInstructionsBean implements Parcelable {
        public List<InstructionItemBean> instructionItems;
        public String instructionTitle;

        public TaxNumberInstructionsBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public void readFromParcel(Parcel in) {
            // The list is created before readList runs and readList adds to it rather than
            // replacing it, so instructionItems is never null after reading.
            this.instructionItems = new ArrayList<InstructionItemBean>();
            in.readList(this.instructionItems, InstructionItemBean.class.getClassLoader());
            instructionTitle = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The list must come before the title to match both readers.
            dest.writeList(instructionItems);
            dest.writeString(instructionTitle);
        }

        public static final Creator<TaxNumberInstructionsBean> CREATOR = new Creator<TaxNumberInstructionsBean>() {
            @Override
            public TaxNumberInstructionsBean createFromParcel(Parcel in) {
                return new TaxNumberInstructionsBean(in);
            }

            @Override
            public TaxNumberInstructionsBean[] newArray(int size) {
                return new TaxNumberInstructionsBean[size];
            }
        };

        public TaxNumberInstructionsBean(Parcel in) {
            this.instructionItems = new ArrayList<InstructionItemBean>();
            in.readList(this.instructionItems, InstructionItemBean.class.getClassLoader());
            instructionTitle = in.readString();
        }

        /**
         * Parceled as itemContent then itemTitle; the list in TaxNumberInstructionsBean stores
         * these elements.
         */
        public static class InstructionItemBean implements Parcelable {
            public String itemContent;
            public String itemTitle;

            public InstructionItemBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public void readFromParcel(Parcel in) {

                itemContent = in.readString();
                itemTitle = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(itemContent);
                dest.writeString(itemTitle);
            }

            public static final Creator<InstructionItemBean> CREATOR = new Creator<InstructionItemBean>() {
                @Override
                public InstructionItemBean createFromParcel(Parcel in) {
                    return new InstructionItemBean(in);
                }

                @Override
                public InstructionItemBean[] newArray(int size) {
                    return new InstructionItemBean[size];
                }
            };

            public InstructionItemBean(Parcel in) {
                itemContent = in.readString();
                itemTitle = in.readString();
            }
        }
    }

    /**
     * Declares only the Parcel constructor and no readFromParcel, so the shown code builds
     * instances only from a Parcel.
     */
    public static class PointsInfo implements Parcelable {
        public String earnedPoints;
        public String pointsCenterUrl;

        public PointsInfo(Parcel in) {
            earnedPoints = in.readString();
            pointsCenterUrl = in.readString();
        }

        public static final Creator<PointsInfo> CREATOR = new Creator<PointsInfo>() {
            @Override
            public PointsInfo createFromParcel(Parcel in) {
                return new PointsInfo(in);
            }

            @Override
            public PointsInfo[] newArray(int size) {
                return new PointsInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(earnedPoints);
            dest.writeString(pointsCenterUrl);
        }
    }

    /**
     * Elements of the outer banners list, rebuilt one by one through CREATOR by
     * createTypedArrayList.
     */
    public static class BannerBean implements Parcelable {
        public String jumpLink;
        public String picUrl;

        public BannerBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public void readFromParcel(Parcel in) {

            jumpLink = in.readString();
            picUrl = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(jumpLink);
            dest.writeString(picUrl);
        }

        public static final Creator<BannerBean> CREATOR = new Creator<BannerBean>() {
            @Override
            public BannerBean createFromParcel(Parcel in) {
                return new BannerBean(in);
            }

            @Override
            public BannerBean[] newArray(int size) {
                return new BannerBean[size];
            }
        };

        public BannerBean(Parcel in) {
            jumpLink = in.readString();
            picUrl = in.readString();
        }
    }

    /**
     * Can be parceled on its own as a long, a string, a string list and a string, in that order.
     */
    public static class LimitTimeCouponInfo implements Parcelable {
        public long limitCouponCountDown;
        public String scene;

        public ArrayList<String> pidList;
        public String limitCouponDiscount;

        public LimitTimeCouponInfo(Parcel in) {
            limitCouponCountDown = in.readLong();
            scene = in.readString();
            // createStringArrayList pairs with writeStringList and returns null when the list was
            // written as null.
            pidList = in.createStringArrayList();
            limitCouponDiscount = in.readString();
        }

        public LimitTimeCouponInfo() {
        }

        public static final Creator<LimitTimeCouponInfo> CREATOR = new Creator<LimitTimeCouponInfo>() {
            @Override
            public LimitTimeCouponInfo createFromParcel(Parcel in) {
                return new LimitTimeCouponInfo(in);
            }

            @Override
            public LimitTimeCouponInfo[] newArray(int size) {
                return new LimitTimeCouponInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(limitCouponCountDown);
            dest.writeString(scene);
            dest.writeStringList(pidList);
            dest.writeString(limitCouponDiscount);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Repeats the Parcel constructor step for step, so a field added to writeToParcel must be
     * added to both. If a new string were written after oid but read only here, the constructor
     * would try to read it as addressRules, and every later read would start at the wrong
     * position.
     */
    public void readFromParcel(Parcel in) {

        oid = in.readString();
        // readParcelable reads the class name that writeParcelable stored and resolves it with
        // this class loader; a null written there reads back as null.
        addressRules = in.readParcelable(AddressRulesBean.class.getClassLoader());
        // true is written as 1 and false as 0; on read any nonzero byte counts as true.
        checkIsKorea = in.readByte() != 0;
        banners = in.createTypedArrayList(BannerBean.CREATOR);
        contractEmail = in.readString();
        needTaxInfo = in.readByte() != 0;
        orderTaxNumberVO = in.readParcelable(OrderTaxNumberVOBean.class.getClassLoader());
        paySuccessRewardTips = in.readParcelable(PaySuccessRewardTips.class.getClassLoader());
        phoneCode = in.readString();
        taxNumberInstructions = in.readParcelable(TaxNumberInstructionsBean.class.getClassLoader());
        taxNumberShowInfo = in.readParcelable(TaxNumberShowInfoBean.class.getClassLoader());
        beforeSubscribeWindow = in.readParcelable(BeforeSubscribeWindowBean.class.getClassLoader());
        afterSubscribeWindow = in.readParcelable(AfterSubscribeWindowBean.class.getClassLoader());
        shippingAddress = in.readParcelable(ShippingAddress.class.getClassLoader());
        defaultInputBoxShowType = in.readString();
        canEditShippingAddress = in.readByte() != 0;
        showShippingAddress = in.readByte() != 0;
        // Last value in the parcel; nothing after it is read.
        pointsInfo = in.readParcelable(PointsInfo.class.getClassLoader());
    }

    /**
     * The order of writes here fixes the parcel layout that both readers follow; nested beans
     * write their own content through writeParcelable, and banners go through writeTypedList.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(oid);
        // flags is passed down so nested beans receive the same write flags as this one.
        dest.writeParcelable(addressRules, flags);
        dest.writeByte((byte) (checkIsKorea ? 1 : 0));
        dest.writeTypedList(banners);
        dest.writeString(contractEmail);
        dest.writeByte((byte) (needTaxInfo ? 1 : 0));
        dest.writeParcelable(orderTaxNumberVO, flags);
        dest.writeParcelable(paySuccessRewardTips, flags);
        dest.writeString(phoneCode);
        dest.writeParcelable(taxNumberInstructions, flags);
        dest.writeParcelable(taxNumberShowInfo, flags);
        dest.writeParcelable(beforeSubscribeWindow, flags);
        dest.writeParcelable(afterSubscribeWindow, flags);
        dest.writeParcelable(shippingAddress, flags);
        dest.writeString(defaultInputBoxShowType);
        dest.writeByte((byte) (canEditShippingAddress ? 1 : 0));
        dest.writeByte((byte) (showShippingAddress ? 1 : 0));
        // limitTimeCouponInfo is skipped, so after unparceling it keeps whatever the reader object
        // already held, which is null for a freshly constructed instance.
        dest.writeParcelable(pointsInfo, flags);
    }

    /**
     * createFromParcel builds a new instance through the Parcel constructor rather than through
     * readFromParcel.
     */
    public static final Creator<PayShowInfoBean> CREATOR = new Creator<PayShowInfoBean>() {
        @Override
        public PayShowInfoBean createFromParcel(Parcel source) {
            return new PayShowInfoBean(source);
        }

        @Override
        public PayShowInfoBean[] newArray(int size) {
            return new PayShowInfoBean[size];
        }
    };

    public PayShowInfoBean() {
    }

    /**
     * Reads in the same order as writeToParcel; kept identical to readFromParcel.
     */
    public PayShowInfoBean(Parcel in) {
        oid = in.readString();
        addressRules = in.readParcelable(AddressRulesBean.class.getClassLoader());
        checkIsKorea = in.readByte() != 0;
        banners = in.createTypedArrayList(BannerBean.CREATOR);
        contractEmail = in.readString();
        needTaxInfo = in.readByte() != 0;
        orderTaxNumberVO = in.readParcelable(OrderTaxNumberVOBean.class.getClassLoader());
        paySuccessRewardTips = in.readParcelable(PaySuccessRewardTips.class.getClassLoader());
        phoneCode = in.readString();
        taxNumberInstructions = in.readParcelable(TaxNumberInstructionsBean.class.getClassLoader());
        taxNumberShowInfo = in.readParcelable(TaxNumberShowInfoBean.class.getClassLoader());
        beforeSubscribeWindow = in.readParcelable(BeforeSubscribeWindowBean.class.getClassLoader());
        afterSubscribeWindow = in.readParcelable(AfterSubscribeWindowBean.class.getClassLoader());
        shippingAddress = in.readParcelable(ShippingAddress.class.getClassLoader());
        defaultInputBoxShowType = in.readString();
        canEditShippingAddress = in.readByte() != 0;
        showShippingAddress = in.readByte() != 0;
        pointsInfo = in.readParcelable(PointsInfo.class.getClassLoader());
    }

}
