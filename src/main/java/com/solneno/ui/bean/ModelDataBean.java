/*
 * Carries a model's size description, bust, height, hips, worn size, icon and waist, all as
 * strings, and passes them between Android components as a Parcel. The writer, readFromParcel and
 * the Parcel constructor share one field order.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelDataBean  implements Parcelable {
    /**
     * review : 36 17 48 WEAR 16
     * bust : 36
     * height : 170
     * hips : 48
     * modelWear : CMT02
     * waist : 17
     */

    public String review;//模特尺寸描述（推荐尺码 16）
    /**
     * Values stay strings, such as "36" for bust in the sample, so callers must parse them before
     * any arithmetic.
     */
    public String bust;//模特的胸围
    public String height;//模特的身高
    public String hips;//模特的臀围
    public String modelWear;//模特穿的尺码
    public String userIcon;//模特图像
    public String waist;//模特的腰围



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // userIcon is written between modelWear and waist, and both readers must take it at that
        // same spot.
        dest.writeString(this.review);
        dest.writeString(this.bust);
        dest.writeString(this.height);
        dest.writeString(this.hips);
        dest.writeString(this.modelWear);
        dest.writeString(this.userIcon);
        dest.writeString(this.waist);
    }

    /**
     * Refills an existing instance from a Parcel in the same order as the constructor below.
     */
    public void readFromParcel(Parcel source) {
        this.review = source.readString();
        this.bust = source.readString();
        this.height = source.readString();
        this.hips = source.readString();
        this.modelWear = source.readString();
        this.userIcon = source.readString();
        this.waist = source.readString();
    }

    public ModelDataBean() {
    }

    protected ModelDataBean(Parcel in) {
        this.review = in.readString();
        this.bust = in.readString();
        this.height = in.readString();
        this.hips = in.readString();
        this.modelWear = in.readString();
        this.userIcon = in.readString();
        this.waist = in.readString();
    }

    public static final Creator<ModelDataBean> CREATOR = new Creator<ModelDataBean>() {
        @Override
        public ModelDataBean createFromParcel(Parcel source) {
            return new ModelDataBean(source);
        }

        @Override
        public ModelDataBean[] newArray(int size) {
            return new ModelDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
