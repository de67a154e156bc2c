/*
 * Pairs two model data sets, one tagged CM and one tagged INCH, and passes them between Android
 * components as a Parcel. The nested CmBean and InchBean add no data to UnitBean and only delegate
 * parceling to it. Each exists so that writeParcelable records a distinct class name and
 * readParcelable can rebuild the right subclass through that class's own CREATOR.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelDataV2Bean  implements Parcelable {
    public CmBean CM;
    public InchBean INCH;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // INCH is written before CM, the reverse of the field declarations, and both readers also
        // take INCH first. Swapping only one side would put a CmBean where an InchBean is
        // expected, and the cast would fail on read.
        dest.writeParcelable(this.INCH, flags);
        dest.writeParcelable(this.CM, flags);
    }

    public void readFromParcel(Parcel source) {
        // Each read passes its class's loader so the stored class name can be resolved. A field
        // written as null comes back null.
        this.INCH = source.readParcelable(InchBean.class.getClassLoader());
        this.CM = source.readParcelable(CmBean.class.getClassLoader());
    }

    public ModelDataV2Bean() {
    }

    protected ModelDataV2Bean(Parcel in) {
        this.INCH = in.readParcelable(InchBean.class.getClassLoader());
        this.CM = in.readParcelable(CmBean.class.getClassLoader());
    }

    public static final Creator<ModelDataV2Bean> CREATOR = new Creator<ModelDataV2Bean>() {
        @Override
        public ModelDataV2Bean createFromParcel(Parcel source) {
            return new ModelDataV2Bean(source);
        }

        @Override
        public ModelDataV2Bean[] newArray(int size) {
            return new ModelDataV2Bean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only re-declares UnitBean's parceling, so this class has its own CREATOR and its stored
     * class name marks the INCH data.
     */
    public static class InchBean extends UnitBean implements Parcelable {

        public InchBean() {
        }

        protected InchBean(Parcel in) {
            super(in);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        @Override
        public void readFromParcel(Parcel source) {
            super.readFromParcel(source);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<InchBean> CREATOR = new Creator<InchBean>() {
            @Override
            public InchBean createFromParcel(Parcel source) {
                return new InchBean(source);
            }

            @Override
            public InchBean[] newArray(int size) {
                return new InchBean[size];
            }
        };
    }

    /**
     * Uses the same delegation as InchBean, giving the CM data its own CREATOR.
     */
    public static class CmBean extends UnitBean implements Parcelable {

        public CmBean() {
        }

        protected CmBean(Parcel in) {
            super(in);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }

        @Override
        public void readFromParcel(Parcel source) {
            super.readFromParcel(source);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CmBean> CREATOR = new Creator<CmBean>() {
            @Override
            public CmBean createFromParcel(Parcel source) {
                return new CmBean(source);
            }

            @Override
            public CmBean[] newArray(int size) {
                return new CmBean[size];
            }
        };
    }
}
