/*
 * Carries one page of product reviews plus page-wide summary data, and moves it between Android
 * components as a Parcel. The page holds paging counters, a score, the review list and overall fit
 * statistics. Each review nests its filter conditions and the reviewer's VIP level, and each
 * condition nests its options. Every Parcelable class here reads fields in its Parcel constructor
 * in exactly the order its writeToParcel writes them, and nested lists are rebuilt through each
 * nested class's CREATOR, so reordering or adding a field means editing both sides together.
 */
package com.solneno.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.solneno.ui.bean.request.UserBodySize;

import java.util.ArrayList;
import java.util.List;

/**
 * Its only constructor is the protected Parcel one, so it can be created with new only from this
 * package or a subclass.
 */
public class CommentPagingBean  implements  Parcelable {

    public int currentPage;
    public int pageSize;
    public int totalCount;
    public int totalPage;
    public int pictureCount;
    public float score;
    public ArrayList<Comment> list;
    public ArrayList<FitInfo> overAllFitInfoVO;

    protected CommentPagingBean(Parcel in) {
        currentPage = in.readInt();
        pageSize = in.readInt();
        // pictureCount is read third, between pageSize and totalCount, which matches writeToParcel
        // rather than the field declaration order. Moving it on one side only would shift every
        // later value.
        pictureCount = in.readInt();
        totalCount = in.readInt();
        totalPage = in.readInt();
        score = in.readFloat();
        // createTypedArrayList rebuilds each element through Comment.CREATOR and returns null
        // where a null list was written, so list and overAllFitInfoVO can be null after
        // unparceling.
        list = in.createTypedArrayList(Comment.CREATOR);
        overAllFitInfoVO = in.createTypedArrayList(FitInfo.CREATOR);
    }

    public static final Creator<CommentPagingBean> CREATOR = new Creator<CommentPagingBean>() {
        @Override
        public CommentPagingBean createFromParcel(Parcel in) {
            return new CommentPagingBean(in);
        }

        @Override
        public CommentPagingBean[] newArray(int size) {
            return new CommentPagingBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must keep the constructor's exact order: currentPage, pageSize, pictureCount,
        // totalCount, totalPage, score, then the two typed lists.
        dest.writeInt(currentPage);
        dest.writeInt(pageSize);
        dest.writeInt(pictureCount);
        dest.writeInt(totalCount);
        dest.writeInt(totalPage);
        dest.writeFloat(score);
        dest.writeTypedList(list);
        dest.writeTypedList(overAllFitInfoVO);
    }

    @Override
    public String toString() {
        // The text form omits pictureCount and score.
        return "CommentPagingBean{" +
                "currentPage=" + currentPage +
                ", pageSize=" + pageSize +
                ", totalCount=" + totalCount +
                ", totalPage=" + totalPage +
                ", list=" + list +
                ", overAllFitInfoVO=" + overAllFitInfoVO +
                '}';
    }

    /**
     * One review row; getItemType lets a multi-type list adapter pick this row's layout from
     * itemType.
     */
    public static class Comment implements Parcelable, MultiItemEntity{

        public String addTime;
        public String addTimeAndCountryIcon;
        public String body;
        public long id;
        public int isAlreadyThumbsUp;
        public ArrayList<String> images;
        public float rating;
        public String spuCode;
        public String productColorAndSize;
        public String productStyleName;
        public long productId;//商品id
        public int thumbsUpSum;
        public String username;
        public String email;
        /**
         * userBodySize is neither written to nor read from the Parcel, so a review rebuilt from a
         * Parcel has it null.
         */
        public UserBodySize userBodySize;
        public String source;
        public ArrayList<CommentCondition> conditions;

        public UserVIPLevel userVIPLevel;
        public int translateState;  //翻译状态
        public String transText;   //翻译好的文字;
        /**
         * autoTranslateStatus is not parceled either and reads back as 0.
         */
        public int autoTranslateStatus;
        public boolean showMoreExtra;

        //多布局筛选用到的参数
        public int itemType;

        protected Comment(Parcel in) {
            addTime = in.readString();
            addTimeAndCountryIcon = in.readString();
            // conditions is read third, right after addTimeAndCountryIcon, mirroring
            // writeToParcel; images likewise comes after thumbsUpSum rather than in declaration
            // order.
            conditions = in.createTypedArrayList(CommentCondition.CREATOR);
            body = in.readString();
            id = in.readLong();
            isAlreadyThumbsUp = in.readInt();
            thumbsUpSum = in.readInt();
            images = in.createStringArrayList();
            rating = in.readFloat();
            spuCode = in.readString();
            username = in.readString();
            email = in.readString();
            productColorAndSize = in.readString();
            productId = in.readLong();
            productStyleName = in.readString();
            // readParcelable needs a class loader to resolve the class name that writeParcelable
            // stored and find UserVIPLevel's CREATOR. A null level round-trips as null.
            userVIPLevel = in.readParcelable(UserVIPLevel.class.getClassLoader());
            translateState = in.readInt();
            source = in.readString();
            transText = in.readString();
            // The boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte
            // reads back as true.
            showMoreExtra = in.readByte() != 0;
            itemType = in.readInt();
        }

        public static final Creator<Comment> CREATOR = new Creator<Comment>() {
            @Override
            public Comment createFromParcel(Parcel in) {
                return new Comment(in);
            }

            @Override
            public Comment[] newArray(int size) {
                return new Comment[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(addTime);
            dest.writeString(addTimeAndCountryIcon);
            dest.writeTypedList(conditions);
            dest.writeString(body);
            dest.writeLong(id);
            dest.writeInt(isAlreadyThumbsUp);
            dest.writeInt(thumbsUpSum);
            dest.writeStringList(images);
            dest.writeFloat(rating);
            dest.writeString(spuCode);
            dest.writeString(username);
            dest.writeString(email);
            dest.writeString(productColorAndSize);
            dest.writeLong(productId);
            dest.writeString(productStyleName);
            dest.writeParcelable(userVIPLevel, flags);
            dest.writeInt(translateState);
            dest.writeString(source);
            dest.writeString(transText);
            dest.writeByte((byte) (showMoreExtra ? 1 : 0));
            dest.writeInt(itemType);
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Overall fit share, a name paired with a float proportion. readFromParcel and the Parcel
     * constructor read the same two fields in the same order, so either can rebuild it.
     */
    public static class FitInfo implements Parcelable{

        public String name;
        public float proportion;


        public void readFromParcel(Parcel source) {
            name = source.readString();
            proportion = source.readFloat();
        }

        public FitInfo() {
        }

        protected FitInfo(Parcel in) {
            name = in.readString();
            proportion = in.readFloat();
        }

        public static final Creator<FitInfo> CREATOR = new Creator<FitInfo>() {
            @Override
            public FitInfo createFromParcel(Parcel source) {
                return new FitInfo(source);
            }

            @Override
            public FitInfo[] newArray(int size) {
                return new FitInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeFloat(proportion);
        }
    }

    /**
     * Review filter group with a title, its id and selectable options; each option is rebuilt
     * through CommentConditionOption.CREATOR.
     */
    public static class CommentCondition implements Parcelable {

        /**
         * option : [{"id":2,"showName":"24"},{"id":3,"showName":"36"},{"id":4,"showName":"40"}]
         * title : 尺码
         * titleId : ps0426IT352
         */

        public List<CommentConditionOption> option;
        public String title;
        public String titleId;//CL4335IT353


        /**
         * Reads the option list first, then title, then titleId, exactly as writeToParcel writes
         * them.
         */
        protected CommentCondition(Parcel in) {
            option = in.createTypedArrayList(CommentConditionOption.CREATOR);
            title = in.readString();
            titleId = in.readString();
        }

        public static final Creator<CommentCondition> CREATOR = new Creator<CommentCondition>() {
            @Override
            public CommentCondition createFromParcel(Parcel in) {
                return new CommentCondition(in);
            }

            @Override
            public CommentCondition[] newArray(int size) {
                return new CommentCondition[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeTypedList(option);
            parcel.writeString(title);
            parcel.writeString(titleId);
        }
    }

    public static class CommentConditionOption implements Parcelable {
        /**
         * id : 2
         * showName : 24
         */

        public int id;
        public String showName;

        /**
         * Reads id and then showName, the same order writeToParcel uses.
         */
        protected CommentConditionOption(Parcel in) {
            id = in.readInt();
            showName = in.readString();
        }

        public static final Creator<CommentConditionOption> CREATOR = new Creator<CommentConditionOption>() {
            @Override
            public CommentConditionOption createFromParcel(Parcel in) {
                return new CommentConditionOption(in);
            }

            @Override
            public CommentConditionOption[] newArray(int size) {
                return new CommentConditionOption[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(id);
            parcel.writeString(showName);
        }
    }

    /**
     * Reviewer VIP badge data: a description, an info link string and an int level, parceled in
     * that order.
     */
    public static class UserVIPLevel implements Parcelable {
        public String userVIPDescription;
        public String userVIPInfoUrl;
        public int userVIPLevel;

        protected UserVIPLevel(Parcel in) {
            userVIPDescription = in.readString();
            userVIPInfoUrl = in.readString();
            userVIPLevel = in.readInt();
        }

        public static final Creator<UserVIPLevel> CREATOR = new Creator<UserVIPLevel>() {
            @Override
            public UserVIPLevel createFromParcel(Parcel in) {
                return new UserVIPLevel(in);
            }

            @Override
            public UserVIPLevel[] newArray(int size) {
                return new UserVIPLevel[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(userVIPDescription);
            parcel.writeString(userVIPInfoUrl);
            parcel.writeInt(userVIPLevel);
        }
    }
}
