/*
 * Mutable address record that passes between Android components as a Parcelable. It mixes the
 * stored address with per-country form rules, such as zip, phone and tax patterns and their
 * messages, and with list display flags. writeToParcel and the Parcel constructor must handle the
 * fields in one identical order. There is no readFromParcel, so the only way to restore an
 * instance is through CREATOR.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressBean implements Parcelable {
	public String id;
	public String addressLine2;
	public String lastName;
	public String firstName;
	public String state;
	/**
	 * Ids are ints and are 0 when unset, while the codes and names beside them are strings and are
	 * null when unset.
	 */
	public int stateId;
	public String stateCode;

	public int uid;
	public String simpleCode;
	public boolean isDefault;
	public String deviceId;
	public boolean isDel;

	// 添加地址界面
	public int countryId;
	public String phoneCode;
	public String city;
	public int cityId;
	public String cityCode;
	public String zipCode;
	/**
	 * Stores a pattern together with the message in zipCodeRegularToast. This class only keeps the
	 * two values and never applies the pattern.
	 */
	public String zipCodeRegular;
	public String zipCodeRegularToast;
	public String country;
	public String addressLine1;

	public String phoneNumber;
	public String agreePhonePolicy;
	public String standbyPhoneNumber;
	/**
	 * Paired with phoneNumberRegularToast in the same way; the class does no matching itself.
	 */
	public String phoneNumberRegular;
	public String phoneNumberRegularToast;
	public String taxNumber;
	public boolean validAddress;
	/**
	 * Paired with taxRegularText. isTaxCountry is a separate int flag, so these patterns are kept
	 * whatever that flag holds.
	 */
	public String taxRegular;
	public String taxRegularText;
	public String taxTitle;

	public int isTaxCountry; // 税收国家
	public String email; // 邮箱
	public String addressShortCode; // 地址缩进码

	/**
	 * Display flag only. It is parcelled last, after itemType and receiveSms.
	 */
	public boolean hiderDivider;
	public boolean siteAvailable; // 当前的站点是否可选
	public int receiveSms;

	public int itemType;
	
	/**
	 * Returns itemType. The value is set only by direct field access or by the Parcel constructor.
	 */
	public int getItemType() {
		return itemType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.addressLine2);
		dest.writeString(this.lastName);
		dest.writeString(this.firstName);
		dest.writeString(this.state);
		dest.writeInt(this.stateId);
		dest.writeString(this.stateCode);
		dest.writeInt(this.uid);
		dest.writeString(this.simpleCode);
		// Each boolean goes out as one byte, 1 for true and 0 for false, and the constructor maps
		// any non-zero byte back to true.
		dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
		dest.writeString(this.deviceId);
		dest.writeByte(this.isDel ? (byte) 1 : (byte) 0);
		dest.writeInt(this.countryId);
		dest.writeString(this.phoneCode);
		dest.writeString(this.city);
		dest.writeInt(this.cityId);
		dest.writeString(this.cityCode);
		dest.writeString(this.zipCode);
		dest.writeString(this.zipCodeRegular);
		dest.writeString(this.zipCodeRegularToast);
		dest.writeString(this.country);
		dest.writeString(this.addressLine1);
		dest.writeString(this.phoneNumber);
		dest.writeString(this.agreePhonePolicy);
		dest.writeString(this.standbyPhoneNumber);
		dest.writeString(this.phoneNumberRegular);
		dest.writeString(this.phoneNumberRegularToast);
		dest.writeString(this.taxNumber);
		dest.writeByte(this.validAddress ? (byte) 1 : (byte) 0);
		dest.writeString(this.taxRegular);
		dest.writeString(this.taxRegularText);
		dest.writeString(this.taxTitle);
		dest.writeInt(this.isTaxCountry);
		dest.writeString(this.email);
		dest.writeString(this.addressShortCode);
		dest.writeByte(this.siteAvailable ? (byte) 1 : (byte) 0);
		// itemType, receiveSms and hiderDivider are written after siteAvailable, not in
		// declaration order. The constructor reads them in this same sequence.
		dest.writeInt(this.itemType);
		dest.writeInt(this.receiveSms);
		dest.writeByte(this.hiderDivider ? (byte) 1 : (byte) 0);
	}

	public AddressBean() {
	}

	/**
	 * Reads every field in the exact order writeToParcel wrote it. Adding a field to one method
	 * but not the other shifts every later read, so an int could be read where a string was
	 * written.
	 */
	public AddressBean(Parcel in) {
		this.id = in.readString();
		this.addressLine2 = in.readString();
		this.lastName = in.readString();
		this.firstName = in.readString();
		this.state = in.readString();
		this.stateId = in.readInt();
		this.stateCode = in.readString();
		this.uid = in.readInt();
		this.simpleCode = in.readString();
		this.isDefault = in.readByte() != 0;
		this.deviceId = in.readString();
		this.isDel = in.readByte() != 0;
		this.countryId = in.readInt();
		this.phoneCode = in.readString();
		this.city = in.readString();
		this.cityId = in.readInt();
		this.cityCode = in.readString();
		this.zipCode = in.readString();
		this.zipCodeRegular = in.readString();
		this.zipCodeRegularToast = in.readString();
		this.country = in.readString();
		this.addressLine1 = in.readString();
		this.phoneNumber = in.readString();
		this.agreePhonePolicy = in.readString();
		this.standbyPhoneNumber = in.readString();
		this.phoneNumberRegular = in.readString();
		this.phoneNumberRegularToast = in.readString();
		this.taxNumber = in.readString();
		this.validAddress = in.readByte() != 0;
		this.taxRegular = in.readString();
		this.taxRegularText = in.readString();
		this.taxTitle = in.readString();
		this.isTaxCountry = in.readInt();
		this.email = in.readString();
		this.addressShortCode = in.readString();
		this.siteAvailable = in.readByte() != 0;
		this.itemType = in.readInt();
		this.receiveSms = in.readInt();
		this.hiderDivider = in.readByte() != 0;
	}

	public static final Parcelable.Creator<AddressBean> CREATOR = new Parcelable.Creator<AddressBean>() {
		@Override
		public AddressBean createFromParcel(Parcel source) {
			return new AddressBean(source);
		}

		@Override
		public AddressBean[] newArray(int size) {
			return new AddressBean[size];
		}
	};
}
