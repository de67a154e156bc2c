/*
 * Parcelable model for a pre-order country picker: a flag for an existing email, a reverseName
 * flag, and groups of countries keyed by an initial. Each group holds address entries that also
 * feed an index-bar library: name is the target text, and the group initial is both the index tag
 * and the sticky header tag. Groups and entries travel through writeList and readList, so each
 * element is written with its class name and rebuilt with the matching class loader. The root,
 * group and entry classes each have a Parcel constructor and a readFromParcel that mirror
 * writeToParcel field for field.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import com.mcxtzhang.indexlib.suspension.ISuspensionInterface;

import java.util.ArrayList;
import java.util.List;

public class PreOrderCountryListBean implements Parcelable {

    public boolean emailExisted;
    public List<GroupsBean> groups;
/**
 * Written after groups, so a reader must consume the whole group list before this byte.
 */
public boolean reverseName;

    public PreOrderCountryListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel in) {
        this.emailExisted = in.readByte() != 0;
        // readList adds into the list it is given, hence the new ArrayList first. A groups list
        // that was null when written reads back as an empty list.
        this.groups = new ArrayList<>();
        in.readList(this.groups, GroupsBean.class.getClassLoader());
        this.reverseName = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.emailExisted ? (byte) 1 : (byte) 0);
        dest.writeList(this.groups);
        dest.writeByte (reverseName ? (byte) 1 : (byte) 0);
    }

    public PreOrderCountryListBean(Parcel in) {
        this.emailExisted = in.readByte() != 0;
        this.groups = new ArrayList<>();
        in.readList(this.groups, GroupsBean.class.getClassLoader());
        this.reverseName = in.readByte() != 0;
    }

    public static final Creator<PreOrderCountryListBean> CREATOR = new Creator<PreOrderCountryListBean>() {
        @Override
        public PreOrderCountryListBean createFromParcel(Parcel source) {
            return new PreOrderCountryListBean(source);
        }

        @Override
        public PreOrderCountryListBean[] newArray(int size) {
            return new PreOrderCountryListBean[size];
        }
    };

    /**
     * One block of countries that share the same initialism string, with the same parcel pattern
     * as the outer bean.
     */
    public static class GroupsBean implements Parcelable {
        public String initialism;
        public List<AddressListBean> addressList;

        public GroupsBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public void readFromParcel(Parcel in) {
            this.initialism = in.readString();
            // As with groups, a null addressList written by writeList comes back as an empty list.
            this.addressList = new ArrayList<>();
            in.readList(this.addressList, AddressListBean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.initialism);
            dest.writeList(this.addressList);
        }

        public GroupsBean(Parcel in) {
            this.initialism = in.readString();
            this.addressList = new ArrayList<>();
            in.readList(this.addressList, AddressListBean.class.getClassLoader());
        }

        public static final Creator<GroupsBean> CREATOR = new Creator<GroupsBean>() {
            @Override
            public GroupsBean createFromParcel(Parcel source) {
                return new GroupsBean(source);
            }

            @Override
            public GroupsBean[] newArray(int size) {
                return new GroupsBean[size];
            }
        };

        /**
         * Country entry used by the index list. Its parcel holds two ints, eleven strings and the
         * isSelected byte, in that order.
         */
        public static class AddressListBean extends BaseIndexPinyinBean implements ISuspensionInterface, Parcelable {
            public int isTaxCountry;
            public int id;
            public String phoneCode;
            public String phoneNumberRegular;
            public String phoneNumberRegularToast;
            public String name;
            public String simpleCode;
            public String taxRegular;
            public String taxRegularText;
            public String taxTitle;
            public String initialism;
            public String zipCodeRegular;
            public String zipCodeRegularToast;
            /**
             * Part of the parcel, so a selection set on this object travels with it.
             */
            public boolean isSelected;

            public AddressListBean() {
            }

            /**
             * Supplies name as the text the index library works from for this entry; a null name
             * is passed through unchanged.
             */
            @Override
            public String getTarget() {
                return name;
            }

            @Override
            public boolean isShowSuspension() {
                // Returns true for every entry, so each one may show a suspension header.
                return true;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Same order as the Parcel constructor. Only the fields declared here are read;
             * nothing inherited from BaseIndexPinyinBean is touched.
             */
            public void readFromParcel(Parcel in) {
                this.isTaxCountry = in.readInt();
                this.id = in.readInt();
                this.phoneCode = in.readString();
                this.phoneNumberRegular = in.readString();
                this.phoneNumberRegularToast = in.readString();
                this.name = in.readString();
                this.simpleCode = in.readString();
                this.taxRegular = in.readString();
                this.taxRegularText = in.readString();
                this.taxTitle = in.readString();
                this.initialism = in.readString();
                this.zipCodeRegular = in.readString();
                this.zipCodeRegularToast = in.readString();
                this.isSelected = in.readByte() != 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.isTaxCountry);
                dest.writeInt(this.id);
                dest.writeString(this.phoneCode);
                dest.writeString(this.phoneNumberRegular);
                dest.writeString(this.phoneNumberRegularToast);
                dest.writeString(this.name);
                dest.writeString(this.simpleCode);
                dest.writeString(this.taxRegular);
                dest.writeString(this.taxRegularText);
                dest.writeString(this.taxTitle);
                dest.writeString(this.initialism);
                dest.writeString(this.zipCodeRegular);
                dest.writeString(this.zipCodeRegularToast);
                dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
            }

            public AddressListBean(Parcel in) {
                this.isTaxCountry = in.readInt();
                this.id = in.readInt();
                this.phoneCode = in.readString();
                this.phoneNumberRegular = in.readString();
                this.phoneNumberRegularToast = in.readString();
                this.name = in.readString();
                this.simpleCode = in.readString();
                this.taxRegular = in.readString();
                this.taxRegularText = in.readString();
                this.taxTitle = in.readString();
                this.initialism = in.readString();
                this.zipCodeRegular = in.readString();
                this.zipCodeRegularToast = in.readString();
                this.isSelected = in.readByte() != 0;
            }

            public static final Creator<AddressListBean> CREATOR = new Creator<AddressListBean>() {
                @Override
                public AddressListBean createFromParcel(Parcel source) {
                    return new AddressListBean(source);
                }

                @Override
                public AddressListBean[] newArray(int size) {
                    return new AddressListBean[size];
                }
            };

            @Override
            public String getSuspensionTag() {
                return initialism;
            }

            @Override
            public String getBaseIndexTag() {
                return initialism;
            }
        }
    }
}
