/*
 * Holds a user's account, contact, phone, email-collection, pop-up, level and completion data plus
 * an optional nested NextActionBean, and moves it through an Android Parcel. writeToParcel fixes
 * the field order; the Parcel constructor, which CREATOR calls, and readFromParcel read the same
 * sequence, so all three must change together. The nested bean is written with writeParcelable,
 * which stores its class name before its fields, and read back with that class's loader. A second
 * constructor builds a partial bean from twelve profile values.
 */
package com.solneno.ui.bean;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

//登录之后返回的用户信息
public class UserInfoBean implements Parcelable {
    public String uid;
    public String accessToken;
    public String headImg;
    public String userName;
    public String email;
    public String firstName;
    public String lastName;
    public String mobile;
    public String toastMsg;
    public String realAction;

    public boolean emailExisted;
    public boolean emailVerify;
    public String emailCollectContentTop;
    public String emailCollectContentMid;
    public String emailCollectContentBottom;
    public String emailNoticeNum;
    public int isReceive;
    public String registerSuccessPopUp;
    public String registerSuccessPopUpHighlight;
    public int displayType;
    public NextActionBean nextAction;
    public String phone;
    public String phoneCode;
    public String phoneNumber;
    public String phoneCountry;
    public String birthday;
    public int userLevel;
    public boolean firstComplete;
    public int completePoint;

    /**
     * Fills only the twelve account, contact and phone fields given; toastMsg, realAction, the
     * email and pop-up fields, nextAction, phoneNumber, userLevel and the completion fields keep
     * Java defaults (null, false or 0).
     */
    public UserInfoBean(String uid, String accessToken, String headImg, String userName,
                        String email, String firstName, String lastName, String mobile,
                        String phone, String phoneCode, String phoneCountry, String birthday) {
        this.uid = uid;
        this.accessToken = accessToken;
        this.headImg = headImg;
        this.userName = userName;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.mobile = mobile;
        this.phone = phone;
        this.phoneCode = phoneCode;
        this.phoneCountry = phoneCountry;
        this.birthday = birthday;
    }

    /**
     * The order here must match writeToParcel exactly, and it does not follow the declaration
     * order. phoneNumber follows completePoint, and phoneCountry comes last, so a bean stored
     * without it reads back with phoneCountry null.
     */
    public UserInfoBean(Parcel parcel) {
        uid = parcel.readString();
        accessToken = parcel.readString();
        headImg = parcel.readString();
        userName = parcel.readString();
        email = parcel.readString();
        firstName = parcel.readString();
        lastName = parcel.readString();
        mobile = parcel.readString();
        toastMsg = parcel.readString();
        realAction = parcel.readString();
        // emailExisted and emailVerify travel as single bytes, 1 for true and 0 for false, while
        // firstComplete further down uses the Q-only readBoolean instead.
        emailExisted = parcel.readByte() != 0;
        emailVerify = parcel.readByte() != 0;
        emailCollectContentTop = parcel.readString();
        emailCollectContentMid = parcel.readString();
        emailCollectContentBottom = parcel.readString();
        emailNoticeNum = parcel.readString();
        isReceive = parcel.readInt();
        registerSuccessPopUp = parcel.readString();
        registerSuccessPopUpHighlight = parcel.readString();
        displayType = parcel.readInt();
        // Reads the nested bean written by writeParcelable; the class loader lets the parcel
        // instantiate NextActionBean by its stored name, and a nextAction written as null comes
        // back as null.
        nextAction = parcel.readParcelable(NextActionBean.class.getClassLoader());
        phone = parcel.readString();
        phoneCode = parcel.readString();
        birthday = parcel.readString();
        userLevel = parcel.readInt();
        // Parcel.readBoolean exists only from Android Q (API 29). writeToParcel guards its
        // writeBoolean with the same check, so on older releases neither side touches this slot,
        // completePoint stays aligned, and firstComplete stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            firstComplete = parcel.readBoolean();
        }
        completePoint = parcel.readInt();
        phoneNumber = parcel.readString();
        phoneCountry = parcel.readString();
    }

    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel parcel) {
            return new UserInfoBean(parcel);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(accessToken);
        dest.writeString(headImg);
        dest.writeString(userName);
        dest.writeString(email);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(mobile);
        dest.writeString(toastMsg);
        dest.writeString(realAction);
        dest.writeByte((byte) (emailExisted ? 1 : 0));
        dest.writeByte((byte) (emailVerify ? 1 : 0));
        dest.writeString(emailCollectContentTop);
        dest.writeString(emailCollectContentMid);
        dest.writeString(emailCollectContentBottom);
        dest.writeString(emailNoticeNum);
        dest.writeInt(isReceive);
        dest.writeString(registerSuccessPopUp);
        dest.writeString(registerSuccessPopUpHighlight);
        dest.writeInt(displayType);
        // Passes the caller's flags on to the nested bean; writeParcelable writes the class name
        // first, then NextActionBean.writeToParcel writes action and confirmTitle.
        dest.writeParcelable(nextAction, flags);
        dest.writeString(phone);
        dest.writeString(phoneCode);
        dest.writeString(birthday);
        dest.writeInt(userLevel);
        // Mirrors the SDK check in both readers, so on a given release the writer and readers
        // include or skip firstComplete together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dest.writeBoolean(firstComplete);
        }
        dest.writeInt(completePoint);
        dest.writeString(phoneNumber);
        dest.writeString(phoneCountry);
    }

    /**
     * Refills this existing instance with the exact sequence of the Parcel constructor, including
     * the Q-only firstComplete slot. The two readers are separate copies, so an edit to one must
     * be repeated in the other.
     */
    public void readFromParcel(Parcel source) {
        uid = source.readString();
        accessToken = source.readString();
        headImg = source.readString();
        userName = source.readString();
        email = source.readString();
        firstName = source.readString();
        lastName = source.readString();
        mobile = source.readString();
        toastMsg = source.readString();
        realAction = source.readString();
        emailExisted = source.readByte() != 0;
        emailVerify = source.readByte() != 0;
        emailCollectContentTop = source.readString();
        emailCollectContentMid = source.readString();
        emailCollectContentBottom = source.readString();
        emailNoticeNum = source.readString();
        isReceive = source.readInt();
        registerSuccessPopUp = source.readString();
        registerSuccessPopUpHighlight = source.readString();
        displayType = source.readInt();
        nextAction = source.readParcelable(NextActionBean.class.getClassLoader());
        phone = source.readString();
        phoneCode = source.readString();
        birthday = source.readString();
        userLevel = source.readInt();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            firstComplete = source.readBoolean();
        }
        completePoint = source.readInt();
        phoneNumber = source.readString();
        phoneCountry = source.readString();
    }


    /**
     * Prints only the account, contact, birthday, level and phone fields; userLevel is an int but
     * is still wrapped in quotes, so a level of 3 shows as userLevel='3'.
     */
    @Override
    public String toString() {
        return "UserInfoBean{" +
                "uid='" + uid + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", headImg='" + headImg + '\'' +
                ", userName='" + userName + '\'' +
                ", email='" + email + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", birthday='" + birthday + '\'' +
                ", userLevel='" + userLevel + '\'' +
                ", phone='" + phone + '\'' +
                ", phoneCode='" + phoneCode + '\'' +
                ", phoneCountry='" + phoneCountry + '\'' +
                '}';
    }

    /**
     * Carries an action string and a confirmTitle; UserInfoBean embeds it in its own parcel
     * through writeParcelable, and this class's CREATOR rebuilds it on the way back.
     */
    public static class NextActionBean implements Parcelable {
        public String action;
        public String confirmTitle;

        /**
         * Reads action and then confirmTitle, the order writeToParcel writes them.
         */
        public NextActionBean(Parcel parcel) {
            action = parcel.readString();
            confirmTitle = parcel.readString();
        }

        public NextActionBean() {
        }

        public static final Creator<NextActionBean> CREATOR = new Creator<NextActionBean>() {
            @Override
            public NextActionBean createFromParcel(Parcel parcel) {
                return new NextActionBean(parcel);
            }

            @Override
            public NextActionBean[] newArray(int size) {
                return new NextActionBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(action);
            dest.writeString(confirmTitle);
        }

        /**
         * Reloads both strings in place in the same order.
         */
        public void readFromParcel(Parcel source) {
            action = source.readString();
            confirmTitle = source.readString();
        }
    }
}
