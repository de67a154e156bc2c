/*
 * Holds an offline-package configuration as a tree of public-field beans, and every bean
 * implements Parcelable so the tree can pass through an Android Parcel. The top level keeps a list
 * of per-domain entries. Each entry points to a validation rule, a package description,
 * request-interception rules and a map of local paths. A separate preload section carries its own
 * list of data requests. Each bean writes its fields in one fixed order, and its Parcel
 * constructor and readFromParcel read them back in that same order, so all three must change
 * together.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflinePackageConfigBean implements Parcelable {

    /**
     * 离线包预加载数据
     */
    public PreloadDataBean preloadData;
    public List<String> preloadUrlList;

    /**
     * One entry per domain, and the only field the Parcel methods carry, so preloadData and
     * preloadUrlList are null on an instance built from a Parcel.
     */
    public List<DomainListBean> domainList;

    /**
     * Required by the Parcelable contract; createFromParcel delegates to the Parcel constructor,
     * so rebuilding through the framework and constructing by hand share one read order.
     */
    public static final Creator<OfflinePackageConfigBean> CREATOR = new Creator<OfflinePackageConfigBean>() {
        @Override
        public OfflinePackageConfigBean createFromParcel(Parcel source) {
            return new OfflinePackageConfigBean(source);
        }

        @Override
        public OfflinePackageConfigBean[] newArray(int size) {
            return new OfflinePackageConfigBean[size];
        }
    };

    public OfflinePackageConfigBean() {
    }

    /**
     * Rebuilds each element through DomainListBean.CREATOR; a list written as null comes back
     * null, and an empty list comes back empty.
     */
    public OfflinePackageConfigBean(Parcel in) {
        this.domainList = in.createTypedArrayList(DomainListBean.CREATOR);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a count and then each element's own fields with no class name,
        // which is why the reader must name DomainListBean.CREATOR explicitly.
        dest.writeTypedList(this.domainList);
    }

    /**
     * Overwrites domainList on an existing instance and mirrors the constructor; it is not part of
     * Parcelable, and the Parcel must be positioned where writeToParcel began.
     */
    public void readFromParcel(Parcel source) {
        this.domainList = source.createTypedArrayList(DomainListBean.CREATOR);
    }

    /**
     * Settings for one domain, parceled as the domain string, then three nested beans that may
     * each be null, then the local path map as a count followed by key/value string pairs.
     */
    public static class DomainListBean implements Parcelable {
        /**
         * 域名
         */
        public String domain;
        public ValidateBean validate;
        public OfflinePackageBean offlinePackage;
        public RequestInterceptionConfigBean requestInterceptionConfig;
        /**
         * Written as a count and then pairs: for {"a":"x","b":"y"} the Parcel gets 2, then a, x,
         * b, y in the map's iteration order, which the reader does not depend on.
         */
        public Map<String, String> localPathMap;

        public static final Creator<DomainListBean> CREATOR = new Creator<DomainListBean>() {
            @Override
            public DomainListBean createFromParcel(Parcel source) {
                return new DomainListBean(source);
            }

            @Override
            public DomainListBean[] newArray(int size) {
                return new DomainListBean[size];
            }
        };

        public DomainListBean() {
        }

        public DomainListBean(Parcel in) {
            this.domain = in.readString();
            // readParcelable resolves the class name stored by writeParcelable with this class
            // loader; a null written there reads back as null.
            this.validate = in.readParcelable(ValidateBean.class.getClassLoader());
            this.offlinePackage = in.readParcelable(OfflinePackageBean.class.getClassLoader());
            this.requestInterceptionConfig = in.readParcelable(RequestInterceptionConfigBean.class.getClassLoader());
            // The count comes first so the map can be sized and the loop knows how many pairs
            // follow; a count of 0 yields an empty map, never null.
            int lpmCount = in.readInt();
            this.localPathMap = new HashMap<>(lpmCount);
            for (int i = 0; i < lpmCount; i++) {
                // Key is read before value, matching the writer; reversing either side would swap
                // keys and values without any error.
                String key = in.readString();
                String val = in.readString();
                this.localPathMap.put(key, val);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.domain);
            // writeParcelable stores the bean's class name ahead of its fields, so the reader can
            // rebuild it from the name alone.
            dest.writeParcelable(this.validate, flags);
            dest.writeParcelable(this.offlinePackage, flags);
            dest.writeParcelable(this.requestInterceptionConfig, flags);
            // A null localPathMap is written as a count of 0, so it reads back as an empty map.
            dest.writeInt(this.localPathMap == null ? 0 : this.localPathMap.size());
            // Iterating an empty map when the field is null keeps the loop from throwing and
            // matches the count written just above.
            for (Map.Entry<String, String> entry : this.localPathMap == null
                    ? new HashMap<String, String>().entrySet() : this.localPathMap.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }

        /**
         * Same steps as the Parcel constructor; edit both together with writeToParcel whenever a
         * field is added or moved.
         */
        public void readFromParcel(Parcel source) {
            this.domain = source.readString();
            this.validate = source.readParcelable(ValidateBean.class.getClassLoader());
            this.offlinePackage = source.readParcelable(OfflinePackageBean.class.getClassLoader());
            this.requestInterceptionConfig = source.readParcelable(RequestInterceptionConfigBean.class.getClassLoader());
            int lpmCount = source.readInt();
            this.localPathMap = new HashMap<>(lpmCount);
            for (int i = 0; i < lpmCount; i++) {
                String key = source.readString();
                String val = source.readString();
                this.localPathMap.put(key, val);
            }
        }
    }

    /**
     * A switch plus include and exclude URL strings, used both by DomainListBean and by
     * InterceptionListBean.
     */
    public static class ValidateBean implements Parcelable {
        /**
         * 是否开关 true为是
         */
        public boolean enable;
        /**
         * 白名单url
         */
        public String include;
        /**
         * 黑名单url
         */
        public String exclude;

        public static final Creator<ValidateBean> CREATOR = new Creator<ValidateBean>() {
            @Override
            public ValidateBean createFromParcel(Parcel source) {
                return new ValidateBean(source);
            }

            @Override
            public ValidateBean[] newArray(int size) {
                return new ValidateBean[size];
            }
        };

        public ValidateBean() {
        }

        public ValidateBean(Parcel in) {
            // Any nonzero byte reads as true, and the writer only ever produces 1 or 0.
            this.enable = in.readByte() != 0;
            this.include = in.readString();
            this.exclude = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
            dest.writeString(this.include);
            dest.writeString(this.exclude);
        }

        public void readFromParcel(Parcel source) {
            this.enable = source.readByte() != 0;
            this.include = source.readString();
            this.exclude = source.readString();
        }
    }

    /**
     * Package description parceled as six strings in the order name, version, update, desc, md5,
     * url.
     */
    public static class OfflinePackageBean implements Parcelable {
        /**
         * 离线包名称
         */
        public String name;
        /**
         * 离线包版本
         */
        public String version;
        public String update;
        /**
         * 离线包描述
         */
        public String desc;
        /**
         * 离线包md5
         */
        public String md5;
        /**
         * 离线包下载地址
         */
        public String url;

        public static final Creator<OfflinePackageBean> CREATOR = new Creator<OfflinePackageBean>() {
            @Override
            public OfflinePackageBean createFromParcel(Parcel source) {
                return new OfflinePackageBean(source);
            }

            @Override
            public OfflinePackageBean[] newArray(int size) {
                return new OfflinePackageBean[size];
            }
        };

        public OfflinePackageBean() {
        }

        public OfflinePackageBean(Parcel in) {
            // Six readString calls in the writer's order; swapping two of them would, for example,
            // put the md5 value into version with no error raised.
            this.name = in.readString();
            this.version = in.readString();
            this.update = in.readString();
            this.desc = in.readString();
            this.md5 = in.readString();
            this.url = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.version);
            dest.writeString(this.update);
            dest.writeString(this.desc);
            dest.writeString(this.md5);
            dest.writeString(this.url);
        }

        public void readFromParcel(Parcel source) {
            this.name = source.readString();
            this.version = source.readString();
            this.update = source.readString();
            this.desc = source.readString();
            this.md5 = source.readString();
            this.url = source.readString();
        }
    }

    /**
     * Wraps the list of per-domain interception rules and parcels it as a typed list of
     * InterceptionListBean.
     */
    public static class RequestInterceptionConfigBean implements Parcelable {

        public List<InterceptionListBean> interceptionList;

        public static final Creator<RequestInterceptionConfigBean> CREATOR = new Creator<RequestInterceptionConfigBean>() {
            @Override
            public RequestInterceptionConfigBean createFromParcel(Parcel source) {
                return new RequestInterceptionConfigBean(source);
            }

            @Override
            public RequestInterceptionConfigBean[] newArray(int size) {
                return new RequestInterceptionConfigBean[size];
            }
        };

        public RequestInterceptionConfigBean() {
        }

        public RequestInterceptionConfigBean(Parcel in) {
            // A list written as null stays null here, just as in the outer bean.
            this.interceptionList = in.createTypedArrayList(InterceptionListBean.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.interceptionList);
        }

        public void readFromParcel(Parcel source) {
            this.interceptionList = source.createTypedArrayList(InterceptionListBean.CREATOR);
        }

        /**
         * One interception rule: a domain string, its ValidateBean and a MapRuleBean, each nested
         * bean written with its class name and allowed to be null.
         */
        public static class InterceptionListBean implements Parcelable {
            /**
             * 域名
             */
            public String domain;
            public ValidateBean validate;
            public MapRuleBean mapRule;

            public static final Creator<InterceptionListBean> CREATOR = new Creator<InterceptionListBean>() {
                @Override
                public InterceptionListBean createFromParcel(Parcel source) {
                    return new InterceptionListBean(source);
                }

                @Override
                public InterceptionListBean[] newArray(int size) {
                    return new InterceptionListBean[size];
                }
            };

            public InterceptionListBean() {
            }

            public InterceptionListBean(Parcel in) {
                this.domain = in.readString();
                this.validate = in.readParcelable(ValidateBean.class.getClassLoader());
                this.mapRule = in.readParcelable(MapRuleBean.class.getClassLoader());
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.domain);
                dest.writeParcelable(this.validate, flags);
                dest.writeParcelable(this.mapRule, flags);
            }

            public void readFromParcel(Parcel source) {
                this.domain = source.readString();
                this.validate = source.readParcelable(ValidateBean.class.getClassLoader());
                this.mapRule = source.readParcelable(MapRuleBean.class.getClassLoader());
            }

            /**
             * Three strings parceled in the order type, target, iosTarget.
             */
            public static class MapRuleBean implements Parcelable {
                /**
                 * 类型
                 */
                public String type;
                /**
                 * 拦截url的目标目录路径或文件路径
                 */
                public String target;
                /**
                 * 拦截url的iOS目标目录或文件路径
                 */
                public String iosTarget;

                public static final Creator<MapRuleBean> CREATOR = new Creator<MapRuleBean>() {
                    @Override
                    public MapRuleBean createFromParcel(Parcel source) {
                        return new MapRuleBean(source);
                    }

                    @Override
                    public MapRuleBean[] newArray(int size) {
                        return new MapRuleBean[size];
                    }
                };

                public MapRuleBean() {
                }

                public MapRuleBean(Parcel in) {
                    // Read order must match writeToParcel field for field.
                    this.type = in.readString();
                    this.target = in.readString();
                    this.iosTarget = in.readString();
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(this.type);
                    dest.writeString(this.target);
                    dest.writeString(this.iosTarget);
                }

                public void readFromParcel(Parcel source) {
                    this.type = source.readString();
                    this.target = source.readString();
                    this.iosTarget = source.readString();
                }
            }
        }
    }

    /**
     * Preload settings: a switch, two ints and a list of requests. Unlike the typed lists
     * elsewhere in the file, this list goes through writeList and readList, which tag each element
     * with its type, so the reader needs PreloadDataListBean's class loader rather than a CREATOR.
     */
    public static class PreloadDataBean implements Parcelable {

        /**
         * 是否开关 true为是
         */
        public boolean enable;
        /**
         * 离线预加载数据缓存库capacity
         */
        public int capacity;
        /**
         * 离线预加载数据缓存有效期minInterval
         */
        public int minInterval;
        public List<PreloadDataListBean> preloadDataList;

        public static final Creator<PreloadDataBean> CREATOR = new Creator<PreloadDataBean>() {
            @Override
            public PreloadDataBean createFromParcel(Parcel source) {
                return new PreloadDataBean(source);
            }

            @Override
            public PreloadDataBean[] newArray(int size) {
                return new PreloadDataBean[size];
            }
        };

        public PreloadDataBean() {
        }

        public PreloadDataBean(Parcel in) {
            this.enable = in.readByte() != 0;
            this.capacity = in.readInt();
            this.minInterval = in.readInt();
            // readList appends into the list it is given, so a fresh list is made first; a list
            // written as null reads back as this empty list, not as null.
            this.preloadDataList = new ArrayList<PreloadDataListBean>();
            in.readList(this.preloadDataList, PreloadDataListBean.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
            dest.writeInt(this.capacity);
            dest.writeInt(this.minInterval);
            // writeList writes a count and then each element through writeValue, which includes
            // the element's class name.
            dest.writeList(this.preloadDataList);
        }

        public void readFromParcel(Parcel source) {
            this.enable = source.readByte() != 0;
            this.capacity = source.readInt();
            this.minInterval = source.readInt();
            // Starts from a fresh list so entries from an earlier read are not kept.
            this.preloadDataList = new ArrayList<PreloadDataListBean>();
            source.readList(this.preloadDataList, PreloadDataListBean.class.getClassLoader());
        }
    }

    /**
     * One preload request parceled as four strings in the order href, method, contentType,
     * androidParams.
     */
    public static class PreloadDataListBean implements Parcelable {
        /**
         * 数据接口url
         */
        public String href;
        public String method;
        public String contentType;
        public String androidParams;

        public static final Creator<PreloadDataListBean> CREATOR = new Creator<PreloadDataListBean>() {
            @Override
            public PreloadDataListBean createFromParcel(Parcel source) {
                return new PreloadDataListBean(source);
            }

            @Override
            public PreloadDataListBean[] newArray(int size) {
                return new PreloadDataListBean[size];
            }
        };

        public PreloadDataListBean() {
        }

        public PreloadDataListBean(Parcel in) {
            // Same order as writeToParcel; a mismatch would shift every later string by one.
            this.href = in.readString();
            this.method = in.readString();
            this.contentType = in.readString();
            this.androidParams = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.href);
            dest.writeString(this.method);
            dest.writeString(this.contentType);
            dest.writeString(this.androidParams);
        }

        public void readFromParcel(Parcel source) {
            this.href = source.readString();
            this.method = source.readString();
            this.contentType = source.readString();
            this.androidParams = source.readString();
        }
    }
}
