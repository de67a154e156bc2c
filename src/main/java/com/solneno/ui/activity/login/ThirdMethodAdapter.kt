/*
 * Binds each login method item into the horizontal row of third-party logins. onBindViewHolder
 * resolves the item's title resource to a string. If that string reads kakao, google or facebook,
 * ignoring case, it shows a name looked up by translation key; any other title is shown from the
 * resource itself. It then sets the icon, and shows the last-login tag and corner icon only on the
 * item whose resolved title equals the stored lastLoginMethod. onCreateViewHolder inflates
 * item_third_method_horizontal for every view type.
 */
package com.solneno.ui.activity.login

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.i18n.TranslationManager
import com.solneno.ui.mmkv.MMKVSettingHelper
import com.solneno.ui.activity.login.loginmethod.LoginMethodItemBean as LoginMethodItem
import app.util.SafeValues

class ThirdMethodAdapter : BaseQuickAdapter<LoginMethodItem, QuickViewHolder>() {
    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: LoginMethodItem?) {
        // The title resource is resolved to a string in the current locale and lowercased before
        // the match, so a resource reading "Google" still takes the google branch.
        if ("kakao" == context.getString(SafeValues.safeInt(item?.titleRes)).lowercase()) {
            holder.setText(
                R.id.tv_name, TranslationManager.getTranslationOrResource(
                    "login.thirdParty.kakao", R.string.login_third_party_kakao
                )
            )
        } else if ("google" == context.getString(SafeValues.safeInt(item?.titleRes))
                .lowercase()
        ) {
            holder.setText(
                R.id.tv_name, TranslationManager.getTranslationOrResource(
                    "login.thirdParty.google",
                    R.string.login_third_party_google
                )
            )
        } else if ("facebook" == context.getString(
                SafeValues.safeInt(item?.titleRes)
            ).lowercase()
        ) {
            holder.setText(
                R.id.tv_name, TranslationManager.getTranslationOrResource(
                    "login.thirdParty.facebook",
                    R.string.login_third_party_facebook
                )
            )
        } else {
            // Titles that match none of the three names pass the title resource id straight to the
            // text view.
            holder.setText(R.id.tv_name, SafeValues.safeInt(item?.titleRes))
        }
        val icon = holder.getView<ImageView>(R.id.icon)
        if (item?.iconRes != 0) {
            icon.setImageDrawable(ContextCompat.getDrawable(context, SafeValues.safeInt(item?.iconRes)))
        }
        // mark the method that was used for the last login
        if (TextUtils.equals(
                MMKVSettingHelper.getInstance().lastLoginMethod,
                context.getString(SafeValues.safeInt(item?.titleRes)),
            )
        ) {
            // The last-login match compares the untranslated resource string exactly, case
            // included, so lastLoginMethod must be stored in that same form; TextUtils.equals also
            // accepts a null stored value.
            holder.setGone(R.id.tag, false)
            holder.setGone(R.id.iv_corner_icon, false)
        } else {
            holder.setGone(R.id.tag, true)
            holder.setGone(R.id.iv_corner_icon, true)
        }
    }

    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): QuickViewHolder {
        return QuickViewHolder(R.layout.item_third_method_horizontal, parent)
    }
}
