/*
 * Parcelable set of three introduction texts, a title, a text and a remark, which every method
 * writes and reads in that order.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BannerIntroductionBean implements Parcelable {
	public String introductionTitle;
	public String introductionText;
	public String introductionRemark;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.introductionTitle);
		dest.writeString(this.introductionText);
		dest.writeString(this.introductionRemark);
	}

	/**
	 * Overwrites the three fields of this instance from the parcel, starting where the output of
	 * writeToParcel begins.
	 */
	public void readFromParcel(Parcel source) {
		this.introductionTitle = source.readString();
		this.introductionText = source.readString();
		this.introductionRemark = source.readString();
	}

	public BannerIntroductionBean() {
	}

	public BannerIntroductionBean(Parcel in) {
		this.introductionTitle = in.readString();
		this.introductionText = in.readString();
		this.introductionRemark = in.readString();
	}

	/**
	 * Android uses this to rebuild single instances and arrays of this type. newArray returns an
	 * array of nulls for the caller to fill.
	 */
	public static final Parcelable.Creator<BannerIntroductionBean> CREATOR = new Parcelable.Creator<BannerIntroductionBean>() {
		@Override
		public BannerIntroductionBean createFromParcel(Parcel source) {
			return new BannerIntroductionBean(source);
		}

		@Override
		public BannerIntroductionBean[] newArray(int size) {
			return new BannerIntroductionBean[size];
		}
	};
}
