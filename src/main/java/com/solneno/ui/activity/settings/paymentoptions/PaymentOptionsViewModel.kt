/*
 * Holds the list of bound cards for the payment options screen. It loads the list, unbinds cards,
 * updates expiry dates and moves cards between display and edit states. cardList is shared state:
 * loadCards fills it, removeCard shrinks it, and applyEditStatus and the mark methods rewrite each
 * card's editStatus in place, which the adapter reads when it binds rows. Every network call sends
 * a timestamp together with a SHA-256 value that hashRequest builds from that same timestamp.
 * Results reach the screen through cardListResult, editStateResult and refreshResult.
 */
package com.solneno.ui.activity.settings.paymentoptions

import com.solneno.base.mvvm.BaseViewModel
import com.solneno.base.mvvm.CiderLiveData
import com.solneno.core.UserSession
import com.solneno.network.ProductApi
import com.solneno.network.result.CiderObserver
import com.solneno.network.result.ResultEntity
import com.solneno.network.result.ResultException
import com.solneno.ui.bean.kt.MyCardsBean
import com.solneno.ui.bean.kt.MyCardsListBean
import app.crypto.AesCipher
import store.LocalDataStore
import java.security.MessageDigest
import app.util.SafeValues
import app.util2.ToastUtils

class PaymentOptionsViewModel : BaseViewModel() {
    private val cardListLiveData = CiderLiveData<MyCardsListBean>()
    var cardListResult: CiderLiveData<MyCardsListBean> = cardListLiveData
    private val editStateLiveData = CiderLiveData<Boolean>()
    var editStateResult: CiderLiveData<Boolean> = editStateLiveData
    private val refreshLiveData = CiderLiveData<Any>()
    var refreshResult: CiderLiveData<Any> = refreshLiveData
    /**
     * Null until the first successful loadCards, and the status methods do nothing while it is
     * null. It refers to the bean's bindCardList itself, not a copy, so changes made here alter
     * the list the screen received.
     */
    var cardList: MutableList<MyCardsBean>? = null

    /**
     * 加载银行卡列表
     */
    fun loadCards() {
        showLoading()
        // One timestamp string is both sent and hashed, so the two always match within a request.
        val timestamp = LocalDataStore.getInstance().currentTimestamp().toString()
        ProductApi.getBoundCardList(
            hashRequest(timestamp),
            timestamp, lifecycleOwner, object : CiderObserver<MyCardsListBean>() {
                override fun onNext(bean: MyCardsListBean) {
                    hideLoading()
                    cardList = bean.bindCardList
                    // Every freshly loaded card starts outside edit mode: code 1 if editButton is
                    // "dateExpired", otherwise 0.
                    applyEditStatus(false)
                    cardListLiveData.postData(bean)
                }

                override fun onCustomError(re: ResultException) {
                    hideLoading()
                    ToastUtils.showShortToast(re.msg)
                    cardListLiveData.postError(re)
                }
            })
    }

    /**
     * 删除指定银行卡
     */
    fun deleteCard(item: MyCardsBean) {
        showLoading()
        val timestamp = LocalDataStore.getInstance().currentTimestamp().toString()
        ProductApi
            .unbindCard(
                SafeValues.nonNullString(
                    item.cardId
                ), hashRequest(timestamp), timestamp, lifecycleOwner,
                object : CiderObserver<ResultEntity>() {
                    override fun onNext(resultEntity: ResultEntity) {
                        hideLoading()
                        // On success, removeCard drops the card locally instead of reloading the
                        // list.
                        removeCard(item)
                    }

                    override fun onCustomError(re: ResultException) {
                        hideLoading()
                        // On failure no toast is shown; cancelEditing puts every card back into an
                        // edit state and posts false on editStateResult.
                        cancelEditing()
                    }
                })
    }


    /**
     * 更新银行卡有效期
     */
    fun updateCard(
        item: MyCardsBean,
        expiryYear: String,
        expiryMonth: String
    ) {
        showLoading()
        val timestamp = LocalDataStore.getInstance().currentTimestamp().toString()
        ProductApi.updateCardExpiredDate(
            hashRequest(timestamp),
            timestamp,
            SafeValues.nonNullString(
                item.cardId
            ),
            expiryYear,
            expiryMonth,
            lifecycleOwner,
            object : CiderObserver<ResultEntity>() {
                override fun onNext(resultEntity: ResultEntity) {
                    hideLoading()
                    // clearCardEdit blanks editButton so the card no longer counts as expired,
                    // then resets every card to a non-edit code and posts a refresh.
                    clearCardEdit(item)
                    refreshLiveData.postData(Any())
                }

                override fun onCustomError(re: ResultException) {
                    hideLoading()
                    ToastUtils.showShortToast(re.msg)
                    // On failure every card leaves edit mode and a refresh is posted before the
                    // error.
                    resetCards()
                    refreshLiveData.postError(re)
                }
            })
    }

    /**
     * 进入编辑模式
     */
    fun enterEditMode() {
        applyEditStatus(true)
    }

    /**
     * 标记某张卡进入编辑
     */
    fun markEditing(item: MyCardsBean) {
        // Applies the same rule as applyEditStatus(true), but to one card. Nothing is posted, so
        // the row changes only when the list is redrawn.
        if (item.editButton == "dateExpired") {
            item.editStatus = 3
        } else {
            item.editStatus = 2
        }
    }

    /**
     * 清除单张卡的编辑状态和提示语
     */
    fun clearCardEdit(item: MyCardsBean) {
        item.editButton = ""
        item.describe = ""
        applyEditStatus(false)
        refreshLiveData.postData(Any())
    }

    /**
     * 标记某张卡为待删除状态
     */
    fun markPendingRemoval(item: MyCardsBean) {
        // Code 5 makes the adapter draw the delete background and delete icon; nothing is posted.
        item.editStatus = 5
    }

    /**
     * 标记某张卡为删除中状态
     */
    fun markDeleting(item: MyCardsBean) {
        // Code 4 gives the deleting background and shows the rafresh icon.
        item.editStatus = 4
    }

    /**
     * 退出编辑模式
     */
    fun exitEditMode() {
        applyEditStatus(false)
    }

    fun cancelEditing() {
        applyEditStatus(true)
        // Within this class, removeCard posts true and cancelEditing posts false, so
        // editStateResult tells the screen whether a deletion succeeded.
        editStateLiveData.postData(false)
    }

    /**
     * 将单张银行卡从数组中移出后重新刷新数据
     */
    fun removeCard(item: MyCardsBean) {
        // Removes the first element equal to item. If the list is null or the item is absent,
        // nothing is removed, but the status reset and the true post still happen.
        cardList?.remove(item)
        applyEditStatus(false)
        editStateLiveData.postData(true)
    }


    /**
     * 重置银行卡编辑状态并通知刷新
     */
    fun resetCards() {
        applyEditStatus(false)
        refreshLiveData.postData(Any())
    }

    /**
     * 根据编辑模式重置银行卡状态
     */
    fun applyEditStatus(isEdit: Boolean) {
        // Example: cards whose editButton is "dateExpired", null and "" get 3, 2, 2 when isEdit is
        // true and 1, 0, 0 when it is false. A null editButton is treated as an empty string
        // before the comparison.
        cardList?.let {
            for (card: MyCardsBean in it) {
                if (isEdit) {
                    if ((SafeValues.nonNullString(card.editButton) == "dateExpired")) {
                        // 过期卡且已进入编辑模式 edit_status : 3
                        card.editStatus = 3
                    } else {
                        // 非过期且已进入编辑 edit_status : 2
                        card.editStatus = 2
                    }
                } else {
                    if ((SafeValues.nonNullString(card.editButton) == "dateExpired")) {
                        // 过期且未进入编辑 edit_status : 1
                        card.editStatus = 1
                    } else {
                        // 非过期且未进入编辑 edit_status : 0
                        card.editStatus = 0
                    }
                }
            }
        }
    }

    /**
     * 本地SHA hash 处理
     */
    fun hashRequest(timestamp: String): String {
        // Logged-out users are hashed with uid "0".
        val uid: String =
            if (UserSession.getInstance().isLoggedIn) UserSession.getInstance().uid else "0"
        // The parts are joined in the order uid, timestamp, "Android", then the decrypted value.
        // Changing the order or any part changes the hash sent with each request.
        val plainText = uid + timestamp + "Android" + AesCipher.instance
            .decrypt("OsO/fcQxJWZEypQ8aN6i40QGJvNHBIOJAyXWurM9Lvt=", "YOUR_AES_KEY_16B")
        val digest = MessageDigest.getInstance("SHA-256")
        val hashBytes = digest.digest(plainText.toByteArray())
        // Each of the 32 digest bytes becomes two lowercase hex digits, giving a 64-character
        // string. %02x keeps leading zeros, so byte 0x0a yields "0a".
        return hashBytes.joinToString("") { "%02x".format(it) }
    }

}
