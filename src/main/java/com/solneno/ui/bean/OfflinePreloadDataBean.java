/*
 * Holds one preloaded data record: a key, the request that produced it (a URL string and a params
 * string) and the response (an int code and a data string). All three classes implement
 * Parcelable. The outer bean writes its key and then each nested bean with its class name, and the
 * Parcel constructor and readFromParcel read them back in that order. A nested bean that is null
 * is written as null and reads back as null.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OfflinePreloadDataBean implements Parcelable {
    public String key;
    public RequestParamBean request;
    public ResponseDataBean responseData;

    /**
     * createFromParcel delegates to the Parcel constructor, so the framework and manual reads
     * share one field order.
     */
    public static final Creator<OfflinePreloadDataBean> CREATOR = new Creator<OfflinePreloadDataBean>() {
        @Override
        public OfflinePreloadDataBean createFromParcel(Parcel source) {
            return new OfflinePreloadDataBean(source);
        }

        @Override
        public OfflinePreloadDataBean[] newArray(int size) {
            return new OfflinePreloadDataBean[size];
        }
    };

    public OfflinePreloadDataBean() {
    }

    public OfflinePreloadDataBean(Parcel in) {
        this.key = in.readString();
        this.request = in.readParcelable(RequestParamBean.class.getClassLoader());
        this.responseData = in.readParcelable(ResponseDataBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        // writeParcelable stores each nested bean's class name before its fields; request must
        // stay ahead of responseData on both the write and read side.
        dest.writeParcelable(this.request, flags);
        dest.writeParcelable(this.responseData, flags);
    }

    /**
     * Refills an existing instance using the constructor's order; not part of Parcelable.
     */
    public void readFromParcel(Parcel source) {
        this.key = source.readString();
        this.request = source.readParcelable(RequestParamBean.class.getClassLoader());
        this.responseData = source.readParcelable(ResponseDataBean.class.getClassLoader());
    }

    /**
     * Request side of the record, parceled as href then params.
     */
    public static class RequestParamBean implements Parcelable {
        public String href;
        public String params;

        public static final Creator<RequestParamBean> CREATOR = new Creator<RequestParamBean>() {
            @Override
            public RequestParamBean createFromParcel(Parcel source) {
                return new RequestParamBean(source);
            }

            @Override
            public RequestParamBean[] newArray(int size) {
                return new RequestParamBean[size];
            }
        };

        public RequestParamBean() {
        }

        public RequestParamBean(Parcel in) {
            this.href = in.readString();
            this.params = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.href);
            dest.writeString(this.params);
        }

        public void readFromParcel(Parcel source) {
            this.href = source.readString();
            this.params = source.readString();
        }
    }

    /**
     * Response side of the record, parceled as the int code then the data string.
     */
    public static class ResponseDataBean implements Parcelable {
        public int code;
        public String data;

        public static final Creator<ResponseDataBean> CREATOR = new Creator<ResponseDataBean>() {
            @Override
            public ResponseDataBean createFromParcel(Parcel source) {
                return new ResponseDataBean(source);
            }

            @Override
            public ResponseDataBean[] newArray(int size) {
                return new ResponseDataBean[size];
            }
        };

        public ResponseDataBean() {
        }

        public ResponseDataBean(Parcel in) {
            // The int is read before the string, matching writeToParcel; reading the string first
            // would misread the int's bytes.
            this.code = in.readInt();
            this.data = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.code);
            dest.writeString(this.data);
        }

        public void readFromParcel(Parcel source) {
            this.code = source.readInt();
            this.data = source.readString();
        }
    }
}
