/*
 * Holds a list of point tasks and a user level, and parcels them for passing between Android
 * components. The outer bean writes the task list with the generic writeList, which tags each
 * ActionPointsTaskListDTO with its class name, and then writes the int level. Each task in turn
 * writes its strings, a label list, a one-byte flag and a nested ExtraDataDTO. Every type here is
 * read back in the same order its writeToParcel uses, either by its Parcel constructor or by
 * readFromParcel.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PayShowPointsInfoBean implements Parcelable {

    public List<ActionPointsTaskListDTO> actionPointsTaskList;
    public int userLevel;

    /**
     * Parceled as taskName, taskTitle, taskLabel, completeState, extraData, icon; both readers
     * follow that order.
     */
    public static class ActionPointsTaskListDTO implements Parcelable {
        public String taskName;
        public String taskTitle;
        public List<String> taskLabel;
        public boolean completeState;
        public ExtraDataDTO extraData;
        public String icon;

        public ActionPointsTaskListDTO() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public void readFromParcel(Parcel in) {

            taskName = in.readString();
            taskTitle = in.readString();
            // createStringArrayList pairs with writeStringList and returns null when the labels
            // were written as null.
            taskLabel = in.createStringArrayList();
            // One byte per flag: 1 for true and 0 for false, and any nonzero byte reads as true.
            completeState = in.readByte() != 0;
            // extraData is written with writeParcelable, so its class name is stored and resolved
            // here; a null value round-trips as null.
            extraData = in.readParcelable(ExtraDataDTO.class.getClassLoader());
            icon = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(taskName);
            dest.writeString(taskTitle);
            dest.writeStringList(taskLabel);
            dest.writeByte((byte) (completeState ? 1 : 0));
            dest.writeParcelable(extraData, flags);
            dest.writeString(icon);
        }

        public static final Creator<ActionPointsTaskListDTO> CREATOR = new Creator<ActionPointsTaskListDTO>() {
            @Override
            public ActionPointsTaskListDTO createFromParcel(Parcel in) {
                return new ActionPointsTaskListDTO(in);
            }

            @Override
            public ActionPointsTaskListDTO[] newArray(int size) {
                return new ActionPointsTaskListDTO[size];
            }
        };

        public ActionPointsTaskListDTO(Parcel in) {
            taskName = in.readString();
            taskTitle = in.readString();
            taskLabel = in.createStringArrayList();
            completeState = in.readByte() != 0;
            extraData = in.readParcelable(ExtraDataDTO.class.getClassLoader());
            icon = in.readString();
        }

        /**
         * Parceled as url then phoneNumber.
         */
        public static class ExtraDataDTO implements Parcelable {
            public String url;
            public String phoneNumber;

            public ExtraDataDTO() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public void readFromParcel(Parcel in) {

                url = in.readString();
                phoneNumber = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(url);
                dest.writeString(phoneNumber);
            }

            public static final Creator<ExtraDataDTO> CREATOR = new Creator<ExtraDataDTO>() {
                @Override
                public ExtraDataDTO createFromParcel(Parcel in) {
                    return new ExtraDataDTO(in);
                }

                @Override
                public ExtraDataDTO[] newArray(int size) {
                    return new ExtraDataDTO[size];
                }
            };

            public ExtraDataDTO(Parcel in) {
                url = in.readString();
                phoneNumber = in.readString();
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void readFromParcel(Parcel in) {
        // The list is created first and readList adds the elements to it, so actionPointsTaskList
        // is never null after reading.
        this.actionPointsTaskList = new ArrayList<ActionPointsTaskListDTO>();

        in.readList(this.actionPointsTaskList, ActionPointsTaskListDTO.class.getClassLoader());
        userLevel = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list comes before userLevel; reversing either side would make the int read from list
        // data.
        dest.writeList(actionPointsTaskList);
        dest.writeInt(userLevel);
    }

    public static final Creator<PayShowPointsInfoBean> CREATOR = new Creator<PayShowPointsInfoBean>() {
        @Override
        public PayShowPointsInfoBean createFromParcel(Parcel source) {
            return new PayShowPointsInfoBean(source);
        }

        @Override
        public PayShowPointsInfoBean[] newArray(int size) {
            return new PayShowPointsInfoBean[size];
        }
    };

    public PayShowPointsInfoBean() {
    }

    /**
     * Used by CREATOR; performs the same reads as readFromParcel in the same order.
     */
    public PayShowPointsInfoBean(Parcel in) {
        this.actionPointsTaskList = new ArrayList<ActionPointsTaskListDTO>();
        in.readList(this.actionPointsTaskList, ActionPointsTaskListDTO.class.getClassLoader());
        userLevel = in.readInt();
    }
}
