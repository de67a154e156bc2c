/*
 * Renders the shopping address list, where each AddressBean's itemType picks one of five
 * registered row types. Types 0 and 1 build the same address card: a bold name followed by the
 * phone, the street lines, a city line, a check icon for the default address and a divider, then
 * styled by whether the site is available. They differ in layout; type 0 also labels and colors a
 * default tag, and type 1 hides the check icon for unavailable addresses. Types 2, 3 and 4
 * delegate to the notice and empty-state listeners.
 */
package com.solneno.ui.activity.account.address

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.solneno.R
import com.solneno.i18n.TranslationManager
import com.solneno.ui.bean.AddressBean
import app.util2.SpannableFactory
import app.util.LocaleUtils
import app.util.SafeValues

class ShoppingAddressAdapter : BaseMultiItemAdapter<AddressBean>() {
    init {
        addItemType(
            0,
            object : BaseMultiItemAdapter.OnMultiItemAdapterListener<AddressBean, QuickViewHolder> {
                // i is the adapter position and is not used; bean may be null, so every field is
                // read through a safe call.
                override fun onBind(holder: QuickViewHolder, i: Int, bean: AddressBean?) {
                    // The name is set, made bold and applied first; the phone text is then set and
                    // applied without bold before build() produces the value shown in
                    // text_user_name.
                    val value = SpannableFactory.newBuilder("");
                    value.setText("${bean?.firstName} ${SafeValues.nonNullString(bean?.lastName)}");
                    value.bold();
                    value.apply();
                    // phone is empty when phoneCode is null or empty, otherwise the code in
                    // parentheses with a leading space, so code 44 gives " (44)".
                    val phone: String = if (bean?.phoneCode.isNullOrEmpty()) "" else " (${bean?.phoneCode})";
                    // Left-to-right layouts put the code before the number, and ifEmpty swaps a
                    // missing code for one space so the number stays apart from the name: code 44
                    // and number 123 give " (44)123", no code gives " 123". Right-to-left layouts
                    // put the number first, giving " 123 (44)".
                    if (!LocaleUtils.isRtlLayout()) {
                        value.setText("${phone.ifEmpty { " " }}${bean?.phoneNumber}");
                        value.apply();
                    } else {
                        value.setText(" ${bean?.phoneNumber}$phone");
                        value.apply();
                    }
                    holder.setText(R.id.text_user_name, value.build());

                    // Street text is addressLine1, plus ", " and addressLine2 only when the second
                    // line is non-empty, so a blank second line leaves no trailing comma.
                    val address = StringBuilder();
                    address.append(bean?.addressLine1);
                    if (!bean?.addressLine2.isNullOrEmpty()) {
                        address.append(", ");
                        address.append(bean?.addressLine2);
                    }
                    holder.setText(R.id.text_user_address, address.toString());
                    // City, state and country are joined in that order: city and state are skipped
                    // when empty and each brings its own trailing separator, country is always
                    // appended, and the zip code adds a leading separator. City Paris, no state,
                    // country France and zip 75001 give "Paris, France, 75001".
                    val addressCity = StringBuilder();
                    if (!bean?.city.isNullOrEmpty()) {
                        addressCity.append(bean?.city);
                        addressCity.append(", ");
                    }
                    if (!bean?.state.isNullOrEmpty()) {
                        addressCity.append(bean?.state);
                        addressCity.append(", ");
                    }
                    addressCity.append(bean?.country);
                    if (!bean?.zipCode.isNullOrEmpty()) {
                        addressCity.append(", ${bean?.zipCode}");
                    }
                    holder.setText(R.id.text_user_addressCity, addressCity.toString());
                    // Only an explicit true counts here; a null bean or a null flag is treated as
                    // not default and not available.
                    val isDefault = bean?.isDefault == true;
                    val isSiteAvailable = bean?.siteAvailable == true;
                    val icon = holder.getView<ImageView>(R.id.image_url);
                    // The check icon marks the default address; both branches set an image because
                    // a recycled holder keeps the previous row's icon.
                    if (isDefault) {
                        icon.setImageResource(R.drawable.ic_checked_icon);
                    } else {
                        icon.setImageResource(R.drawable.ic_un_select);
                    }
                    // The divider is shown unless hiderDivider is set, with a null flag passed
                    // through SafeValues.nonNullValue.
                    val hiderDivider = SafeValues.nonNullValue(bean?.hiderDivider);
                    holder.setVisible(R.id.view_line, !hiderDivider);
                    // Both branches set the same three visibility flags and the same three text
                    // colors, so a recycled holder bound earlier in the other state is fully
                    // restyled.
                    if (isSiteAvailable) {
                        holder.setGone(R.id.siteAvailableSelect, false);
                        holder.setGone(R.id.imageTag, false);
                        holder.setGone(R.id.text_adress_unavailble, true);
                        // 默认地址的标签用深色文字
                        if (isDefault) {
                            holder.setTextColorRes(R.id.text_default_tag, R.color.text_default_text);
                        } else {
                            holder.setTextColorRes(R.id.text_default_tag, R.color.text_light_text);
                        }
                        holder.setTextColorRes(R.id.text_user_name, R.color.text_default_text);
                        holder.setTextColorRes(R.id.text_user_address, R.color.text_default_text);
                        holder.setTextColorRes(R.id.text_user_addressCity, R.color.text_default_text);
                    } else {
                        holder.setGone(R.id.siteAvailableSelect, true);
                        holder.setGone(R.id.imageTag, true);
                        holder.setGone(R.id.text_adress_unavailble, false);
                        // The unavailable notice is the translation for its key with the
                        // address_unavailabe resource as fallback, prefixed by a warning sign.
                        holder.setText(
                            R.id.text_adress_unavailble,
                            "⚠️ ${TranslationManager.getTranslationOrResource("adress.unavailble.notif", R.string.address_unavailabe)}"
                        );
                        holder.setTextColorRes(R.id.text_user_name, R.color.text_hint_text);
                        holder.setTextColorRes(R.id.text_user_address, R.color.text_hint_text);
                        holder.setTextColorRes(R.id.text_user_addressCity, R.color.text_hint_text);
                    }
                    // The default tag text is set on every bind whatever the availability; this
                    // listener changes only its color, and only for available addresses.
                    holder.setText(
                        R.id.text_default_tag,
                        TranslationManager.getTranslatedOrDefault(R.string.account_address_default, R.string.common_default)
                    );
                }

                // Type 0 rows use list_item_user_address_v1.
                override fun onCreate(
                    context: Context,
                    parent: ViewGroup,
                    i: Int
                ): QuickViewHolder {
                    return QuickViewHolder(R.layout.list_item_user_address_v1, parent);
                }

            });
        // Type 1 binds the same name, phone, street and city text as type 0 but on
        // list_item_user_address, with no default tag, and toggles the check icon with
        // availability.
        addItemType(1, object : BaseMultiItemAdapter.OnMultiItemAdapterListener<AddressBean, QuickViewHolder> {
            override fun onBind(holder: QuickViewHolder, i: Int, bean: AddressBean?) {
                val value = SpannableFactory.newBuilder("");
                value.setText("${bean?.firstName} ${SafeValues.nonNullString(bean?.lastName)}");
                value.bold();
                value.apply();
                val phone: String = if (bean?.phoneCode.isNullOrEmpty()) "" else " (${bean?.phoneCode})";
                if (!LocaleUtils.isRtlLayout()) {
                    value.setText("${phone.ifEmpty { " " }}${bean?.phoneNumber}");
                    value.apply();
                } else {
                    value.setText(" ${bean?.phoneNumber}$phone");
                    value.apply();
                }
                holder.setText(R.id.text_user_name, value.build());
                val address = StringBuilder();
                address.append(bean?.addressLine1);
                if (!bean?.addressLine2.isNullOrEmpty()) {
                    address.append(", ");
                    address.append(bean?.addressLine2);
                }
                holder.setText(R.id.text_user_address, address.toString());
                val addressCity = StringBuilder();
                if (!bean?.city.isNullOrEmpty()) {
                    addressCity.append(bean?.city);
                    addressCity.append(", ");
                }
                if (!bean?.state.isNullOrEmpty()) {
                    addressCity.append(bean?.state);
                    addressCity.append(", ");
                }
                addressCity.append(bean?.country);
                if (!bean?.zipCode.isNullOrEmpty()) {
                    addressCity.append(", ${bean?.zipCode}");
                }
                holder.setText(R.id.text_user_addressCity, addressCity.toString());
                // Here the flags go through SafeValues.nonNullValue instead of a comparison with
                // true.
                val isDefault = SafeValues.nonNullValue(bean?.isDefault);
                val isSiteAvailable = SafeValues.nonNullValue(bean?.siteAvailable);
                val icon = holder.getView<ImageView>(R.id.image_url);
                if (isDefault) {
                    icon.setImageResource(R.drawable.ic_checked_icon);
                } else {
                    icon.setImageResource(R.drawable.ic_un_select);
                }
                val hiderDivider = SafeValues.nonNullValue(bean?.hiderDivider);
                holder.setVisible(R.id.view_line, !hiderDivider);
                // Unavailable addresses lose the check icon as well as siteAvailableSelect, so the
                // image set above shows only for available rows.
                if (isSiteAvailable) {
                    holder.setGone(R.id.image_url, false);
                    holder.setGone(R.id.siteAvailableSelect, false);
                    holder.setGone(R.id.text_adress_unavailble, true);
                    holder.setTextColorRes(R.id.text_user_name, R.color.text_default_text);
                    holder.setTextColorRes(R.id.text_user_address, R.color.text_default_text);
                    holder.setTextColorRes(R.id.text_user_addressCity, R.color.text_default_text);
                } else {
                    holder.setGone(R.id.image_url, true);
                    holder.setGone(R.id.siteAvailableSelect, true);
                    holder.setGone(R.id.text_adress_unavailble, false);
                    holder.setText(
                        R.id.text_adress_unavailble,
                        "⚠️ ${TranslationManager.getTranslationOrResource("adress.unavailble.notif", R.string.address_unavailabe)}"
                    );
                    holder.setTextColorRes(R.id.text_user_name, R.color.text_hint_text);
                    holder.setTextColorRes(R.id.text_user_address, R.color.text_hint_text);
                    holder.setTextColorRes(R.id.text_user_addressCity, R.color.text_hint_text);
                }
            }

            override fun onCreate(
                context: Context,
                parent: ViewGroup,
                i: Int
            ): QuickViewHolder {
                // Type 1 rows use list_item_user_address.
                return QuickViewHolder(R.layout.list_item_user_address, parent);
            }

        });
        // Types 2 to 4 are single-purpose rows from their own listener classes, each inflating its
        // own layout.
        addItemType(2, AddressNoticeType2());
        addItemType(3, AddressNoticeType3());
        addItemType(4, EmptyStatusType4());
        // The view type is read from the bean at each position, so every item in the list must
        // carry an itemType of 0 to 4, the values registered above.
        onItemViewType { position: Int, list: List<AddressBean> -> list.get(position).itemType }
    }
}
