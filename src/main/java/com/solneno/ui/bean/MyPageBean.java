/*
 * Carries the my-page payload as five nested sections and lets the whole tree pass through an
 * Android Parcel. Each class writes its fields in a fixed order in writeToParcel and reads them
 * back in that same order in both its Parcel constructor and readFromParcel, while its static
 * CREATOR hands a Parcel to that constructor. The outer writeToParcel calls writeParcelable on
 * each section, which records the section's class name and then that section's own writeToParcel
 * output, so unmarshalling recurses down the same tree. A null section or nested object is written
 * as a null marker and read back as null.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Root of the tree. Every section may be null, since the no-argument constructor assigns nothing
 * and the Parcel path returns null for any section written as null.
 */
public class MyPageBean implements Parcelable{

    /**
     * The five sections are written and read in declaration order. A new field has to take the
     * same position in writeToParcel, the Parcel constructor and readFromParcel, or every later
     * section is read from the wrong bytes.
     */
    public PointMallInfoVOBean pointMallInfoVO;
    public UserLevelBenefitVOBean userLevelBenefitVO;
    public UserLabelInfoVOBean userLabelInfoVO;
    public UserMemberInfoVOBean userMemberInfoVO;
    public UserWelcomeInfoVO userWelcomeInfoVO;

    public MyPageBean() {

    }

    /**
     * Returns 0 because none of the fields in this tree is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills an existing instance with the same read sequence as the Parcel constructor. Each
     * readParcelable reads the class name that writeParcelable stored, resolves it with the given
     * section class's loader, and calls that class's CREATOR.
     */
    public void readFromParcel(Parcel parcel) {
        this.pointMallInfoVO = parcel.readParcelable(PointMallInfoVOBean.class.getClassLoader());
        this.userLevelBenefitVO = parcel.readParcelable(UserLevelBenefitVOBean.class.getClassLoader());
        this.userLabelInfoVO = parcel.readParcelable(UserLabelInfoVOBean.class.getClassLoader());
        this.userMemberInfoVO = parcel.readParcelable(UserMemberInfoVOBean.class.getClassLoader());
        this.userWelcomeInfoVO = parcel.readParcelable(UserWelcomeInfoVO.class.getClassLoader());
    }

    /**
     * Forwards the caller's flags i to each nested writeParcelable, so they reach every level of
     * the tree.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.pointMallInfoVO, i);
        parcel.writeParcelable(this.userLevelBenefitVO, i);
        parcel.writeParcelable(this.userLabelInfoVO, i);
        parcel.writeParcelable(this.userMemberInfoVO, i);
        parcel.writeParcelable(this.userWelcomeInfoVO, i);
    }

    /**
     * Called by CREATOR.createFromParcel and mirrors writeToParcel step for step. For example, if
     * userLabelInfoVO was null when written, its slot holds only a null marker, readParcelable
     * returns null, and the next read starts at userMemberInfoVO as expected.
     */
    public MyPageBean(Parcel parcel) {
        this.pointMallInfoVO = parcel.readParcelable(PointMallInfoVOBean.class.getClassLoader());
        this.userLevelBenefitVO = parcel.readParcelable(UserLevelBenefitVOBean.class.getClassLoader());
        this.userLabelInfoVO = parcel.readParcelable(UserLabelInfoVOBean.class.getClassLoader());
        this.userMemberInfoVO = parcel.readParcelable(UserMemberInfoVOBean.class.getClassLoader());
        this.userWelcomeInfoVO = parcel.readParcelable(UserWelcomeInfoVO.class.getClassLoader());
    }

    /**
     * Must stay public, static and named CREATOR, because readParcelable finds it by that name
     * through reflection when rebuilding a MyPageBean.
     */
    public static final Creator<MyPageBean> CREATOR = new Creator<MyPageBean>() {
        @Override
        public MyPageBean createFromParcel(Parcel parcel) {
            return new MyPageBean(parcel);
        }

        @Override
        public MyPageBean[] newArray(int i) {
            // Returns an array of length i whose slots are all null.
            return new MyPageBean[i];
        }
    };


    /**
     * Two strings parcelled with the text first and then the url. writeString keeps null apart
     * from empty, so each comes back exactly as written.
     */
    public static class PointMallInfoVOBean implements Parcelable{

        public String pointMallText;
        public String pointMallUrl;

        public PointMallInfoVOBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public void readFromParcel(Parcel parcel) {
            this.pointMallText = parcel.readString();
            this.pointMallUrl = parcel.readString();
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(this.pointMallText);
            parcel.writeString(this.pointMallUrl);
        }

        public PointMallInfoVOBean(Parcel parcel) {
            this.pointMallText = parcel.readString();
            this.pointMallUrl = parcel.readString();
        }

        public static final Creator<PointMallInfoVOBean> CREATOR = new Creator<PointMallInfoVOBean>() {
            @Override
            public PointMallInfoVOBean createFromParcel(Parcel parcel) {
                return new PointMallInfoVOBean(parcel);
            }

            @Override
            public PointMallInfoVOBean[] newArray(int i) {
                return new PointMallInfoVOBean[i];
            }
        };
    }

    /**
     * Largest section: eight strings, a nested MemberBenefits, a string list, an int and a nested
     * UpLevelByCouponBean, parcelled as these twelve fields in declaration order.
     */
    public static class UserLevelBenefitVOBean implements Parcelable{

        public String currentLevel;
        public String levelImage;
        public String levelName;
        /**
         * Kept and parcelled as a string, so any arithmetic on it needs parsing first.
         */
        public String totalPoint;
        public String userBenefitUrl;
        public String userLevelContent;
        public String cardTip;
        public String upLevelAdvance;
        public MemberBenefits memberBenefits;
        /**
         * Written with writeStringList and rebuilt by createStringArrayList as a new ArrayList. A
         * null list is stored as length -1 and comes back null, not empty.
         */
        public List<String> benefitImageUrl;
        /**
         * Primitive, so it is 0 after the no-argument constructor and always fills one int slot in
         * the parcel.
         */
        public int memberStatus;
        public UpLevelByCouponBean upLevelByCoupon;

        public UserLevelBenefitVOBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Same sequence as the Parcel constructor. The int read has to fall between the string
         * list and upLevelByCoupon, exactly where writeToParcel puts it.
         */
        public void readFromParcel(Parcel parcel) {
            this.currentLevel = parcel.readString();
            this.levelImage = parcel.readString();
            this.levelName = parcel.readString();
            this.totalPoint = parcel.readString();
            this.userBenefitUrl = parcel.readString();
            this.userLevelContent = parcel.readString();
            this.cardTip = parcel.readString();
            this.upLevelAdvance = parcel.readString();
            this.memberBenefits = parcel.readParcelable(MemberBenefits.class.getClassLoader());
            this.benefitImageUrl = parcel.createStringArrayList();
            this.memberStatus = parcel.readInt();
            this.upLevelByCoupon = parcel.readParcelable(UpLevelByCouponBean.class.getClassLoader());
        }

        /**
         * Nested objects go through writeParcelable with the caller's flags, while the string list
         * and the int are written inline.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(this.currentLevel);
            parcel.writeString(this.levelImage);
            parcel.writeString(this.levelName);
            parcel.writeString(this.totalPoint);
            parcel.writeString(this.userBenefitUrl);
            parcel.writeString(this.userLevelContent);
            parcel.writeString(this.cardTip);
            parcel.writeString(this.upLevelAdvance);
            parcel.writeParcelable(this.memberBenefits, i);
            parcel.writeStringList(this.benefitImageUrl);
            parcel.writeInt(this.memberStatus);
            parcel.writeParcelable(this.upLevelByCoupon, i);
        }

        /**
         * Called by CREATOR. Each nested readParcelable uses the nested class's own loader, and a
         * nested object written as null comes back null.
         */
        public UserLevelBenefitVOBean(Parcel parcel) {
            this.currentLevel = parcel.readString();
            this.levelImage = parcel.readString();
            this.levelName = parcel.readString();
            this.totalPoint = parcel.readString();
            this.userBenefitUrl = parcel.readString();
            this.userLevelContent = parcel.readString();
            this.cardTip = parcel.readString();
            this.upLevelAdvance = parcel.readString();
            this.memberBenefits = parcel.readParcelable(MemberBenefits.class.getClassLoader());
            this.benefitImageUrl = parcel.createStringArrayList();
            this.memberStatus = parcel.readInt();
            this.upLevelByCoupon = parcel.readParcelable(UpLevelByCouponBean.class.getClassLoader());
        }

        /**
         * Lets readParcelable in MyPageBean rebuild this section from the class name that
         * writeParcelable stored.
         */
        public static final Creator<UserLevelBenefitVOBean> CREATOR = new Creator<UserLevelBenefitVOBean>() {
            @Override
            public UserLevelBenefitVOBean createFromParcel(Parcel parcel) {
                return new UserLevelBenefitVOBean(parcel);
            }

            @Override
            public UserLevelBenefitVOBean[] newArray(int i) {
                return new UserLevelBenefitVOBean[i];
            }
        };

        /**
         * Three benefit values, the slot count included, all held as strings and parcelled in
         * declaration order.
         */
        public static class MemberBenefits implements Parcelable{

            public String userBoxSlotCount;
            public String birthdayGift;
            public String saleDiscount;

            public MemberBenefits() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public void readFromParcel(Parcel parcel) {
                this.userBoxSlotCount = parcel.readString();
                this.birthdayGift = parcel.readString();
                this.saleDiscount = parcel.readString();
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeString(this.userBoxSlotCount);
                parcel.writeString(this.birthdayGift);
                parcel.writeString(this.saleDiscount);
            }

            public MemberBenefits(Parcel parcel) {
                this.userBoxSlotCount = parcel.readString();
                this.birthdayGift = parcel.readString();
                this.saleDiscount = parcel.readString();
            }

            public static final Creator<MemberBenefits> CREATOR = new Creator<MemberBenefits>() {
                @Override
                public MemberBenefits createFromParcel(Parcel parcel) {
                    return new MemberBenefits(parcel);
                }

                @Override
                public MemberBenefits[] newArray(int i) {
                    return new MemberBenefits[i];
                }
            };
        }

        /**
         * Content, image and link strings parcelled in declaration order, with nulls
         * round-tripping as nulls.
         */
        public static class UpLevelByCouponBean implements Parcelable{

            public String upLevelContent;
            public String upLevelImage;
            public String upLevelUrl;

            public UpLevelByCouponBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public void readFromParcel(Parcel parcel) {
                this.upLevelContent = parcel.readString();
                this.upLevelImage = parcel.readString();
                this.upLevelUrl = parcel.readString();
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                parcel.writeString(this.upLevelContent);
                parcel.writeString(this.upLevelImage);
                parcel.writeString(this.upLevelUrl);
            }

            public UpLevelByCouponBean(Parcel parcel) {
                this.upLevelContent = parcel.readString();
                this.upLevelImage = parcel.readString();
                this.upLevelUrl = parcel.readString();
            }

            public static final Creator<UpLevelByCouponBean> CREATOR = new Creator<UpLevelByCouponBean>() {
                @Override
                public UpLevelByCouponBean createFromParcel(Parcel parcel) {
                    return new UpLevelByCouponBean(parcel);
                }

                @Override
                public UpLevelByCouponBean[] newArray(int i) {
                    return new UpLevelByCouponBean[i];
                }
            };
        }
    }

    /**
     * Wraps one typed list. writeTypedList stores no class names, so reading works only because
     * UserLabelInfoVOListBean.CREATOR is passed to createTypedArrayList.
     */
    public static class UserLabelInfoVOBean implements Parcelable {

        public List<UserLabelInfoVOListBean> userLabelVOList;

        public UserLabelInfoVOBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public void readFromParcel(Parcel parcel) {
            // A null list was written as -1 and yields null here. Otherwise each element carries a
            // presence int, so a null entry inside the list also comes back null in its position.
            this.userLabelVOList = parcel.createTypedArrayList(UserLabelInfoVOListBean.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeTypedList(this.userLabelVOList);
        }

        public UserLabelInfoVOBean(Parcel parcel) {
            this.userLabelVOList = parcel.createTypedArrayList(UserLabelInfoVOListBean.CREATOR);
        }

        public static final Creator<UserLabelInfoVOBean> CREATOR = new Creator<UserLabelInfoVOBean>() {
            @Override
            public UserLabelInfoVOBean createFromParcel(Parcel parcel) {
                return new UserLabelInfoVOBean(parcel);
            }

            @Override
            public UserLabelInfoVOBean[] newArray(int i) {
                return new UserLabelInfoVOBean[i];
            }
        };
    }

    /**
     * Parcel order is remainderDays, remind, renewCouponNumber. The two ints share a type, so
     * swapping them on one side only would exchange their values without any error.
     */
    public static class UserMemberInfoVOBean implements Parcelable{

        public String remainderDays;
        public int remind;
        public int renewCouponNumber;

        public UserMemberInfoVOBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public void readFromParcel(Parcel parcel) {
            this.remainderDays = parcel.readString();
            this.remind = parcel.readInt();
            this.renewCouponNumber = parcel.readInt();
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(this.remainderDays);
            parcel.writeInt(this.remind);
            parcel.writeInt(this.renewCouponNumber);
        }

        public UserMemberInfoVOBean(Parcel parcel) {
            this.remainderDays = parcel.readString();
            this.remind = parcel.readInt();
            this.renewCouponNumber = parcel.readInt();
        }

        public static final Creator<UserMemberInfoVOBean> CREATOR = new Creator<UserMemberInfoVOBean>() {
            @Override
            public UserMemberInfoVOBean createFromParcel(Parcel parcel) {
                return new UserMemberInfoVOBean(parcel);
            }

            @Override
            public UserMemberInfoVOBean[] newArray(int i) {
                return new UserMemberInfoVOBean[i];
            }
        };
    }

    /**
     * Single-string section parcelled with writeString and readString, so a null url round-trips
     * as null.
     */
    public static class UserWelcomeInfoVO implements Parcelable{

        public String welcomePageUrl;

        public UserWelcomeInfoVO() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public void readFromParcel(Parcel parcel) {
            this.welcomePageUrl = parcel.readString();
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(this.welcomePageUrl);
        }

        public UserWelcomeInfoVO(Parcel parcel) {
            this.welcomePageUrl = parcel.readString();
        }

        public static final Creator<UserWelcomeInfoVO> CREATOR = new Creator<UserWelcomeInfoVO>() {
            @Override
            public UserWelcomeInfoVO createFromParcel(Parcel parcel) {
                return new UserWelcomeInfoVO(parcel);
            }

            @Override
            public UserWelcomeInfoVO[] newArray(int i) {
                return new UserWelcomeInfoVO[i];
            }
        };
    }
}
