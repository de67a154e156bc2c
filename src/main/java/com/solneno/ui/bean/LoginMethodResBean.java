/*
 * Holds the login and registration page settings (regions, banner, button and policy texts with
 * their images, mail suffixes and the shortest phone length) and passes them between Android
 * components as a Parcel. writeToParcel, readFromParcel and the Parcel constructor all walk the
 * fields in one fixed order, so the three must change together.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LoginMethodResBean  implements Parcelable {
    public List<String> list;  //登录注册页面地区
    public String banner;  //登录注册页面banner
    public String registerButtonText;  //登录注册页面：注册按钮文案
    public List<String> mainstreamMailbox;  //登录页面：邮箱后缀
    public String codeReceiveText;  //登录页面：验证码未收到
    public String discountPolicy;  //登录注册页面：折扣政策文案
    public String discountPolicyImg;  //登录注册页面：折扣政策图片
    public String postagePolicy;  //登录注册页面：邮费政策文案
    public String postagePolicyImg;  //登录注册页面：邮费政策图片
    public String returnPolicy;  //登录注册页面：退货政策文案
    public String returnPolicyImg;  //登录注册页面：退货政策图片
    /**
     * As an int, it stays 0 when never set.
     */
    public int shortestPhoneLength; //手机的最短长度



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both string lists go through writeStringList, which also accepts null. The matching
        // createStringArrayList returns an ArrayList, or null if null was written.
        dest.writeStringList(this.list);
        dest.writeString(this.banner);
        dest.writeString(this.registerButtonText);
        dest.writeStringList(this.mainstreamMailbox);
        dest.writeString(this.codeReceiveText);
        dest.writeString(this.discountPolicy);
        dest.writeString(this.discountPolicyImg);
        dest.writeString(this.postagePolicy);
        dest.writeString(this.postagePolicyImg);
        dest.writeString(this.returnPolicy);
        dest.writeString(this.returnPolicyImg);
        // Last value in the stream; a field appended after it must be appended in the same place
        // in both readers.
        dest.writeInt(this.shortestPhoneLength);
    }

    /**
     * Refills this instance in place for callers that already hold one; its reads mirror the
     * Parcel constructor step for step.
     */
    public void readFromParcel(Parcel source) {
        this.list = source.createStringArrayList();
        this.banner = source.readString();
        this.registerButtonText = source.readString();
        this.mainstreamMailbox = source.createStringArrayList();
        this.codeReceiveText = source.readString();
        this.discountPolicy = source.readString();
        this.discountPolicyImg = source.readString();
        this.postagePolicy = source.readString();
        this.postagePolicyImg = source.readString();
        this.returnPolicy = source.readString();
        this.returnPolicyImg = source.readString();
        this.shortestPhoneLength = source.readInt();
    }

    public LoginMethodResBean() {
    }

    /**
     * Used by CREATOR; reads the stream in the same order as writeToParcel.
     */
    protected LoginMethodResBean(Parcel in) {
        this.list = in.createStringArrayList();
        this.banner = in.readString();
        this.registerButtonText = in.readString();
        this.mainstreamMailbox = in.createStringArrayList();
        this.codeReceiveText = in.readString();
        this.discountPolicy = in.readString();
        this.discountPolicyImg = in.readString();
        this.postagePolicy = in.readString();
        this.postagePolicyImg = in.readString();
        this.returnPolicy = in.readString();
        this.returnPolicyImg = in.readString();
        this.shortestPhoneLength = in.readInt();
    }

    public static final Creator<LoginMethodResBean> CREATOR = new Creator<LoginMethodResBean>() {
        @Override
        public LoginMethodResBean createFromParcel(Parcel source) {
            return new LoginMethodResBean(source);
        }

        @Override
        public LoginMethodResBean[] newArray(int size) {
            return new LoginMethodResBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
