/*
 * A tree node that extends FilterValueBean and also serves as a multi-type list item. Each node
 * parcels its superclass data first and then its own fields. Its child lists go recursively
 * through its own CREATOR, so a whole subtree travels in one parcel.
 */
package com.solneno.ui.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import android.os.Parcel;

import java.util.List;

public class TreeValueBean extends FilterValueBean implements MultiItemEntity {

    public String productCategoryId;
    public String productCategoryName;
    /**
     * Both child lists hold nodes of this same type and are parcelled with writeTypedList, so each
     * child writes its own subtree depth-first.
     */
    public List<TreeValueBean> childrens;
    public boolean showChildren;
    public boolean addMore;
    public List<TreeValueBean> partChildren;
    public int chosenCount = 0; // 树状集合里已选择的value个数 或 末尾节点是否选中
    public int itemType = 0; // 节点类型，影响ui
    public int status = 0;
    public int chosenChildrenCount = 0;

    public TreeValueBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * An adapter built on MultiItemEntity uses this value to choose the view type for the node.
     */
    public int getItemType() {
        return itemType;
    }


    public TreeValueBean(Parcel in) {
        // Must run first, because writeToParcel calls super.writeToParcel before writing its own
        // fields, so that data sits at the front of the parcel.
        super(in);
        this.productCategoryId = in.readString();
        this.productCategoryName = in.readString();
        this.childrens = in.createTypedArrayList(CREATOR);
        this.showChildren = in.readByte() != 0;
        this.addMore = in.readByte() != 0;
        this.partChildren = in.createTypedArrayList(CREATOR);
        this.chosenCount = in.readInt();
        this.itemType = in.readInt();
        this.status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.productCategoryId);
        dest.writeString(this.productCategoryName);
        dest.writeTypedList(this.childrens);
        dest.writeByte(this.showChildren ? (byte) 1 : (byte) 0);
        dest.writeByte(this.addMore ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.partChildren);
        dest.writeInt(this.chosenCount);
        dest.writeInt(this.itemType);
        dest.writeInt(this.status);
    }

    public static final Creator<TreeValueBean> CREATOR = new Creator<TreeValueBean>() {
        @Override
        public TreeValueBean createFromParcel(Parcel source) {
            return new TreeValueBean(source);
        }

        @Override
        public TreeValueBean[] newArray(int size) {
            return new TreeValueBean[size];
        }
    };
}
