/*
 * Binds login method items into the vertical list of sign-in buttons. The item's title resource is
 * resolved to a string, uppercased and matched against the keys of the KAKAO, FACEBOOK, GOOGLE and
 * KLARNA entries of ELoginMethod to choose a translated button label. Any other title shows the
 * resource as it is. The icon is loaded from verticalIconRes, and the last-login badge is shown
 * only when the stored lastLoginMethod equals the resolved title. onCreateViewHolder inflates
 * item_third_method_vertical for every view type.
 */
package com.solneno.ui.activity.login

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.i18n.TranslationManager
import com.solneno.ui.activity.login.loginmethod.ELoginMethod
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.ui.activity.login.loginmethod.LoginMethodItemBean as LoginMethodItem
import app.util.SafeValues

class ThirdMethodVerticalAdapter : BaseQuickAdapter<LoginMethodItem, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: LoginMethodItem?) {
        // Only the uppercased title is compared, so each ELoginMethod key must equal that
        // uppercase form; a title whose uppercase form equals no key falls through to else.
        when( context.getString(SafeValues.safeInt(item?.titleRes)).uppercase()){
            ELoginMethod.KAKAO.key -> {
                holder.setText(
                    R.id.tv_title, TranslationManager.getTranslationOrResource(
                        "login.sign.loginKakao",
                        R.string.login_sign_login_kakao
                    )
                )
            }
            ELoginMethod.FACEBOOK.key -> {
                holder.setText(
                    R.id.tv_title, TranslationManager.getTranslationOrResource(
                        "login.sign.loginFacebook",
                        R.string.login_sign_login_facebook
                    )
                )
            }
            ELoginMethod.GOOGLE.key -> {
                holder.setText(
                    R.id.tv_title, TranslationManager.getTranslationOrResource(
                        "login.sign.loginGoogle",
                        R.string.login_sign_login_google
                    )
                )
            }
            ELoginMethod.KLARNA.key -> {
                holder.setText(
                    R.id.tv_title, TranslationManager.getTranslationOrResource(
                        "login.sign.loginKlarna",
                        R.string.login_sign_login_klarna
                    )
                )
            }
            else -> {
                holder.setText(R.id.tv_title, SafeValues.safeInt(item?.titleRes))
            }
        }

        val icon = holder.getView<ImageView>(R.id.iv_icon)
        if (item?.iconRes != 0) {
            icon.setImageDrawable(ContextCompat.getDrawable(context, SafeValues.safeInt(item?.verticalIconRes)))
        }
        // mark the method that was used for the last login
        if (MMKVSettingHelper.getInstance().lastLoginMethod == context.getString(SafeValues.safeInt(item?.titleRes))) {
            // Here Kotlin == does the comparison, which is also null-safe and case-sensitive, and
            // there is only one badge view to toggle, unlike the tag and corner icon of the
            // horizontal row.
            holder.setGone(R.id.tv_last_login_logo, false)
        } else {
            holder.setGone(R.id.tv_last_login_logo, true)
        }
    }

    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_third_method_vertical, parent)
    }
}
