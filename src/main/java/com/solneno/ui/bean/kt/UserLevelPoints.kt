/*
 * Carries a user's level, points, banner and membership data as an Android Parcelable.
 * writeToParcel writes the fields in declaration order, and the Parcel constructor reads them back
 * in that same order, so the two must always change together. The CREATOR companion is what the
 * framework calls to rebuild an instance.
 */
package com.solneno.ui.bean.kt

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class UserLevelPoints(
    val hadSpentAmount: Double?,
    val hadCompleteProfile: Boolean?,
    val jumpToPointsPageUrl: String?,
    val jumpToUserRightsPageUrl: String?,
    val nextLevelGapAmount: String?,
    val pointConversionRatio: String?,
    val userAvailablePoints: String?,
    val userLevel: Int?,
    val userLevelList: List<UserLevel>?,
    val earnedPushPoints: Boolean?,
    val userLevelName: String?,
    val tipBannerList: List<TipBannerListBean>?,
    val userCenterBannerList: List<UserCenterBannerListBean>?,
    val memberValidDateInfo: MemberValidDateInfo?
):Parcelable{
    /**
     * Each argument consumes parcel data in the order writeToParcel produced it, and Kotlin
     * evaluates arguments left to right; reading one value too many or too few shifts every later
     * field.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        (if (parcel.readInt()==0) null else (parcel.readInt() != 0)),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else {
            // After the marker comes the element count, then each element in its own parcel
            // layout, so a two-item list reads as 1, 2, item, item.
            val size = parcel.readInt()
            val list = ArrayList<UserLevel>(size)
            for (i in 0 until size){
                list.add(parcelableCreator<UserLevel>().createFromParcel(parcel))
            }
            list
        },
        (if (parcel.readInt()==0) null else (parcel.readInt() != 0)),
        parcel.readString(),
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            val list = ArrayList<TipBannerListBean>(size)
            for (i in 0 until size){
                list.add(TipBannerListBean.CREATOR.createFromParcel(parcel))
            }
            list
        },
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            val list = ArrayList<UserCenterBannerListBean>(size)
            for (i in 0 until size){
                list.add(UserCenterBannerListBean.CREATOR.createFromParcel(parcel))
            }
            list
        },
        if (parcel.readInt() == 0) null else parcelableCreator<MemberValidDateInfo>().createFromParcel(parcel)
    ) {
    }

    /**
     * 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Non-string nullable fields get a marker int first, 0 for null and 1 for present, so the
        // reader knows whether a value follows.
        if(hadSpentAmount == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeDouble(hadSpentAmount)
        }
        if(hadCompleteProfile == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(if (hadCompleteProfile) 1 else 0)
        }
        // Strings need no marker because writeString records null itself.
        parcel.writeString(jumpToPointsPageUrl)
        parcel.writeString(jumpToUserRightsPageUrl)
        parcel.writeString(nextLevelGapAmount)
        parcel.writeString(pointConversionRatio)
        parcel.writeString(userAvailablePoints)
        if(userLevel == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(userLevel)
        }
        if(userLevelList == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            // The size goes before the items so the reader knows how many to read back.
            parcel.writeInt(userLevelList.size)
            for (item in userLevelList){
                item.writeToParcel(parcel,flags)
            }
        }
        if(earnedPushPoints == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(if (earnedPushPoints) 1 else 0)
        }
        parcel.writeString(userLevelName)
        if(tipBannerList == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(tipBannerList.size)
            for (item in tipBannerList){
                item.writeToParcel(parcel,flags)
            }
        }
        if(userCenterBannerList == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(userCenterBannerList.size)
            for (item in userCenterBannerList){
                item.writeToParcel(parcel,flags)
            }
        }
        if(memberValidDateInfo == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            memberValidDateInfo.writeToParcel(parcel,flags)
        }
    }

    /**
     * The name CREATOR is the static field that Parcel looks up, and createFromParcel just
     * delegates to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<UserLevelPoints> {
        override fun createFromParcel(parcel: Parcel): UserLevelPoints {
            return UserLevelPoints(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<UserLevelPoints?> {
            return arrayOfNulls(size)
        }
    }
}
