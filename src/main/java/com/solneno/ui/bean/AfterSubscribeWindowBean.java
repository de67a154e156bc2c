/*
 * Parcelable set of three texts: a title, a subtitle and a coupon name. writeToParcel,
 * readFromParcel and the Parcel constructor all use the order title, subtitle, couponName.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AfterSubscribeWindowBean implements Parcelable {
	public String title;
	public String subtitle;
	public String couponName;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.title);
		dest.writeString(this.subtitle);
		dest.writeString(this.couponName);
	}

	/**
	 * Overwrites all three fields of this instance in place. The parcel must be positioned where
	 * the output of writeToParcel begins.
	 */
	public void readFromParcel(Parcel source) {
		this.title = source.readString();
		this.subtitle = source.readString();
		this.couponName = source.readString();
	}

	public AfterSubscribeWindowBean() {
	}

	public AfterSubscribeWindowBean(Parcel in) {
		this.title = in.readString();
		this.subtitle = in.readString();
		this.couponName = in.readString();
	}

	/**
	 * Android looks up this field by name when unparcelling, so it must stay public, static and
	 * named CREATOR.
	 */
	public static final Parcelable.Creator<AfterSubscribeWindowBean> CREATOR = new Parcelable.Creator<AfterSubscribeWindowBean>() {
		@Override
		public AfterSubscribeWindowBean createFromParcel(Parcel source) {
			return new AfterSubscribeWindowBean(source);
		}

		@Override
		public AfterSubscribeWindowBean[] newArray(int size) {
			return new AfterSubscribeWindowBean[size];
		}
	};
}
