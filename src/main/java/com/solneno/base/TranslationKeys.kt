/*
 * Declares top-level compile-time String constants, each holding one dotted translation-key path
 * such as a group, a subgroup and a final segment. Every entry is a const val, so its value is
 * inlined into each caller at compile time; after a value changes, code that reads it must be
 * recompiled. The constants hold no state and need no call order. Many different names carry the
 * same string, so two names resolve to one text until either value is edited, which splits them.
 * The first block is arranged alphabetically by name with the key_ prefix set aside, so a new
 * entry has one sorted place; a later block, separated by blank lines, mostly drops the prefix.
 */
package com.solneno.base

/**
 * 翻译key
 */
const val key_about_cider_app_network_diagnostics = "setting.about.netdiagnostics"
/**
 * This version label sits under the setting.about group, while
 * key_network_diagnostics_cider_version uses netdiagnostics.result4user.appversion; they are two
 * separate strings, and editing one leaves the other unchanged.
 */
const val key_about_cider_app_version = "setting.about.appversion"
/**
 * The name repeats the account segment because the value does: account.account.sustainability has
 * account as both group and subgroup.
 */
const val key_account_account_sustainability = "account.account.sustainability"
const val key_account_save_address = "account.address.saveAddress"
/**
 * Both activity-expired constants share one group prefix ending in information: the button takes
 * the tip2 segment and the text takes activityExpired. Renaming that group means editing both
 * strings.
 */
const val key_activity_expired_button = "faulirePgae.information.tip2"
const val key_activity_expired_text = "faulirePgae.information.activityExpired"
/**
 * Four account-security titles follow, add versus addNew, for email and for phone. Every constant
 * is a plain String, so picking the wrong one of the four still compiles and simply shows the
 * other title.
 */
const val key_addEmail_title = "accountSecurity.addEmail.title"
const val key_addNewEmail_title = "accountSecurity.addNewEmail.title"
const val key_addNewPhone_title = "accountSecurity.addNewPhone.title"
const val key_addPhone_title = "accountSecurity.addPhone.title"
/**
 * Shares the detail.sizeRecommend group with key_check_my_measurements, key_no_recommend_found,
 * key_recommend_size and the clothing and swimwear entries. The pdp.sizeRecommend keys further
 * down are a different group with their own strings.
 */
const val key_add_body_detail = "detail.sizeRecommend.sizeEntry"
const val key_add_measurement_dialog_title = "detail.sizeRecommend.windowcontent"
const val key_add_shipping_address = "address.add.addShippingAddress"
const val key_add_to_bag = "shoppingBag.addItemsPage.addToBag"
/**
 * key_country_region holds this same address.add.country path, so both names resolve to one text.
 */
const val key_address_add_country = "address.add.country"
const val key_address_amount = "static.common.addressAmount"
/**
 * key_no_data_is_obtained holds the identical address.autofill.manually path, so the two constants
 * are interchangeable at runtime even though their names read differently.
 */
const val key_address_autofill_manually = "address.autofill.manually"
/**
 * Same string as key_order_cancel_change_address_note; both names lead to
 * order.cancel.changeAddressNote.
 */
const val key_address_cancel_change_note = "order.cancel.changeAddressNote"
const val key_address_edit_choose_city = "address.edit.chooseCity"
/**
 * Five constants make up the address error popup: title, content, the entered-address heading and
 * two buttons. The red button's path, checkout.address.errorPopupButtonChange, is also the value
 * of key_change_address, so both names give the same label.
 */
const val key_address_error_black_cta = "checkout.address.errorPopupButtonSave"
const val key_address_error_content = "checkout.address.errorPopupContent"
const val key_address_error_entered_address = "checkout.address.errorPopupAddressTitle"
const val key_address_error_red_cta = "checkout.address.errorPopupButtonChange"
const val key_address_error_title = "checkout.address.errorPopupTitle"
/**
 * The suggest popup keeps its two address headings apart only by the Ori and Sug suffixes, which
 * stay letter for letter in the strings. Content, title and a single button complete the group.
 */
const val key_address_suggest_address_title_ori = "checkout.address.suggestPopupAddressTitleOri"
const val key_address_suggest_address_title_sug = "checkout.address.suggestPopupAddressTitleSug"
const val key_address_suggest_content = "checkout.address.suggestPopupContent"
const val key_address_suggest_red_cta = "checkout.address.suggestPopupButton"
const val key_address_suggest_title = "checkout.address.suggestPopupTitle"
/**
 * This name has no key_ prefix. The prefix is only part of the Kotlin identifier and never part of
 * the value, so its absence changes nothing about the key string.
 */
const val adress_unavailble_notif = "adress.unavailble.notif"
const val key_apple_privateemail_tips = "accountSecurity.apple.privateemail.tips"
const val key_apply = "static.common.apply"
/**
 * pay.tips.cancelpayment is also held by key_pay_tips_cancel_payment; the long question-style name
 * and the short one are two routes to one string.
 */
const val key_are_you_sure_you_want_to_cancel_this_payment = "pay.tips.cancelpayment"
/**
 * Three of the four ARC keys start with order-service: before the dotted path, while
 * key_arc_switch has no prefix and uses order.ARC.switchButton. The prefix is part of the literal
 * string, so adding or dropping it gives a different key. The PCC keys further down follow the
 * same split.
 */
const val key_arc_place_holder = "order-service:order.ARC.placeHolder"
const val key_arc_reminder = "order-service:order.ARC.reminder"
const val key_arc_switch = "order.ARC.switchButton"
const val key_arc_title = "order-service:order.ARC.title"
/**
 * The add-items page keys share shoppingBag.addItemsPage: addToBag, backToCart, and the email
 * prompt held by key_email_me_when_available.
 */
const val key_back_to_cart = "shoppingBag.addItemsPage.backToCart"
/**
 * bag.add.addsuccess and checkout.balance.notavailable keep all-lowercase final segments, unlike
 * most camel-case segments around them; the case stays exactly as written in each value.
 */
const val key_bag_add_success = "bag.add.addsuccess"
const val key_balance_not_available = "checkout.balance.notavailable"
/**
 * Refund-bank keys are spread over several names that all share order.refundBank: the code and
 * account number here, the payee account and bank names under key_payee_*, the four *Error keys
 * under key_order_refundBank_*, and the title and tip under key_refund_bank_information*.
 */
const val key_bank_account_number = "order.refundBank.accountNumber"
const val key_bank_code = "order.refundBank.bankCode"
/**
 * Two base-group keys: base.popup.needphone, and base.service.errortips, which
 * key_service_error_tips also holds.
 */
const val key_base_popup_needphone = "base.popup.needphone"
const val key_base_service_error_tips = "base.service.errortips"
/**
 * The value is checkout.payment.continuePay. The name does not restate the path, so trace this
 * text by its value rather than by its name.
 */
const val key_big_place_order = "checkout.payment.continuePay"
const val key_billing_address = "address.edit.billingAddress"
const val key_cancel_order = "order.cancel.cancelThisOrder"
const val key_cancel_order_content = "order.cancel.alertContent"
/**
 * popup_no and popup_yes keep the underscore inside the final segment exactly as written.
 * key_kr_checkout_confirm holds the same popup_yes string as key_cancel_popup_yes.
 */
const val key_cancel_popup_no = "order.cancel.popup_no"
const val key_cancel_popup_yes = "order.cancel.popup_yes"
/**
 * Holds checkout.card.placeholder, the same string as key_checkout_card_place_holder, so the
 * card-number name and the generic placeholder name resolve to one text.
 */
const val key_card_number = "checkout.card.placeholder"
/**
 * Card validation messages use an err prefix under checkout.payment: errCardNumber here,
 * errExpiryDate in key_expiration_is_invalid, errCardName in key_name_on_card_cannot_empty and
 * errSecurityCode in key_checkout_payment_err_security_code. The pay.tips.enter* keys are a
 * second, separate set of card prompts.
 */
const val key_card_number_is_invalid = "checkout.payment.errCardNumber"
/**
 * Has no key_ prefix, yet it still sits in its sorted place among the prefixed names because
 * ordering sets the prefix aside.
 */
const val cart_addOnItem_title = "cart.addOnItem.cartTitle"
const val key_cart_card_saved = "cart.card.saved"
const val key_cart_coupon_restrictions = "cart.coupon.restrictions"
const val cart_customer_service = "cart.customerservice.entrance"
const val cart_delete_dialog_confirmation = "cart.deleteDialog.confirmation"
const val cart_delete_dialog_title = "cart.deleteDialog.title"
const val key_cart_item_collapse = "cart.items.collapse"
/**
 * The two leave-window call-to-action names map into the cart.benefit.popup group as cta1 and
 * cta2, so the name and the path group differ.
 */
const val key_cart_leave_window_cta1 = "cart.benefit.popup.cta1"
const val key_cart_leave_window_cta2 = "cart.benefit.popup.cta2"
const val key_cart_payment_options = "cart.payment.options"
/**
 * The payment popup keys sit under cart.paymentpopup, written as one lowercase word, while
 * key_cart_payment_options uses the separate cart.payment group.
 */
const val key_cart_payment_popup_content = "cart.paymentpopup.content"
const val key_cart_payment_popup_title1 = "cart.paymentpopup.title1"
/**
 * The preorder dialog's toast and subtitle1 share cart.preorderDialog; the subtitle constant has
 * no key_ prefix.
 */
const val key_cart_preorder_dialog_toast = "cart.preorderDialog.toast"
const val cart_preorderDialog_subtitle1 = "cart.preorderDialog.subtitle1"
const val key_cart_price_key = "cart.subtotal.price.key"
const val key_cart_promo_available = "cart.promoApplication.available"
const val key_cart_promo_price = "cart.itemList.promoPrice"
const val key_cart_promotion_recommend = "cart.promoApplication.recommend"
/**
 * cart_return_policy and key_cart_returns_names1 hold the same cart.Returns.returnName1 string.
 * The capital R in Returns is part of the value and must be kept.
 */
const val cart_return_policy = "cart.Returns.returnName1"
const val key_cart_returns_names1 = "cart.Returns.returnName1"
const val key_cart_summary_subtotal = "cart.summary.subtotal"
const val key_cart_title_shopping_bag = "cart.title.shoppingBag"
const val key_cart_unchecked_items_toast = "cart.uncheckedItems.toast"
const val key_category = "static.common.category"
const val key_change_address = "checkout.address.errorPopupButtonChange"
const val key_change_filters = "static.common.toastchangefilters"
const val key_check_my_measurements = "detail.sizeRecommend.special"
/**
 * The checkout.address keys here cover the security note, the please-set prompt, the state or
 * province label (also the value of key_state_province) and a tip popup with content and Back and
 * Edit buttons.
 */
const val key_checkout_address_info_security = "checkout.address.InfoSecurity"
const val key_checkout_address_please_set = "checkout.address.pleaseset"
const val key_checkout_address_state_pro = "checkout.address.statePro"
const val key_checkout_address_tipPopupButtonBack = "checkout.address.tipPopupButtonBack"
const val key_checkout_address_tipPopupButtonEdit = "checkout.address.tipPopupButtonEdit"
const val key_checkout_address_tipPopupContent = "checkout.address.tipPopupContent"
const val key_checkout_all_done = "checkout.payment.allDone"
/**
 * The checkout.codeExpired keys have two sets of names: key_checkout_code_expired_* here and
 * key_expired_* further down, plus key_no_coupons_found for couponsNone. For example,
 * key_checkout_code_expired_gc_none and key_expired_gc_no_found both hold
 * checkout.codeExpired.gcNone. The balance, balancetitle and balanceNone segments are three
 * distinct strings.
 */
const val key_checkout_balance_expired = "checkout.codeExpired.balance"
const val key_checkout_card_place_holder = "checkout.card.placeholder"
const val key_checkout_code_expired_coupons = "checkout.codeExpired.coupons"
const val key_checkout_code_expired_coupons_none = "checkout.codeExpired.couponsNone"
const val key_checkout_code_expired_gc = "checkout.codeExpired.gc"
const val key_checkout_code_expired_gc_none = "checkout.codeExpired.gcNone"
const val key_checkout_code_expired_sc = "checkout.codeExpired.sc"
const val key_checkout_code_expired_sc_none = "checkout.codeExpired.scNone"
/**
 * key_checkout_confirm and key_checkout_payment_confirm carry the same checkout.payment.confirm
 * string.
 */
const val key_checkout_confirm = "checkout.payment.confirm"
/**
 * The gift-card and store-credit coupon-info paths are also held by key_me_gc and key_me_sc, so
 * those four names resolve to only two strings.
 */
const val key_checkout_coupon_info_gc = "checkout.couponInfo.giftCard"
const val key_checkout_coupon_info_sc = "checkout.couponInfo.storeCredit"
const val key_checkout_data_encrypted = "checkout.payment.dataEncrypted"
const val key_checkout_delivery_home = "checkout.delivery.home"
const val key_checkout_delivery_method = "checkout.delivery.method"
const val key_checkout_free_shipping_btn = "checkout.freeshipping.btn"
const val key_checkout_nav_payment = "checkout.nav.payment"
const val key_checkout_payment_confirm = "checkout.payment.confirm"
const val key_checkout_payment_err_security_code = "checkout.payment.errSecurityCode"
/**
 * checkout.payment.failedTry is also the value of key_try_again.
 */
const val key_checkout_payment_failed_try = "checkout.payment.failedTry"
/**
 * Same string as key_has_the_payment_been_completed_successfully.
 */
const val key_checkout_payment_popup_tip = "checkout.payment.popupTip"
const val key_checkout_payment_security_code_back = "checkout.payment.securityCodeBack"
const val key_checkout_payment_security_code_front = "checkout.payment.securityCodeFront"
const val key_checkout_payment_select_another = "checkout.payment.selectAnother"
/**
 * The tip2 name maps to the jaInfo2 segment; key_store_payment_title uses jaTitle from the same
 * checkout.payment group.
 */
const val key_checkout_payment_tip2 = "checkout.payment.jaInfo2"
const val key_checkout_pickip_subtitle = "checkout.pickup.subtitle"
/**
 * The quick-buy pair under checkout.quickBuy holds an add-this label and a toast.
 */
const val key_checkout_quick_buy_add_this = "checkout.quickBuy.addThis"
const val key_checkout_quick_buy_toast = "checkout.quickBuy.toast"
const val key_checkout_summary_viewDetails = "checkout.summary.viewDetails"
/**
 * The codeUnused keys are split: gcNone and scNone here, couponsNone and couponsRestricted under
 * key_unused_coupons_*. key_used_coupons reads the separate codeUsed group instead.
 */
const val key_checkout_unused_no_gc = "checkout.codeUnused.gcNone"
const val key_checkout_unused_no_sc = "checkout.codeUnused.scNone"
const val key_checkout_upper_case = "static.common.checkoutUpperCase"
/**
 * Same string as key_address_edit_choose_city.
 */
const val key_choose_city = "address.edit.chooseCity"
const val key_choose_size_tips = "cart.add.chooseSizeTips"
const val key_cider_club = "point.userCenter.ciderClub"
const val key_cider_drops = "productpage.droplist.title"
const val key_cider_size = "detail.sizeSwitch.ciderSize"
/**
 * key_city and key_static_common_city both hold static.common.city.
 */
const val key_city = "static.common.city"
const val key_club_established = "point.userCenter.clubEstablished"
/**
 * Five numbered parts of one cms.subscription text, comp1 to comp5; the number in each name equals
 * the number in its path.
 */
const val key_cms_subscription_comp1 = "cms.subscription.comp1"
const val key_cms_subscription_comp2 = "cms.subscription.comp2"
const val key_cms_subscription_comp3 = "cms.subscription.comp3"
const val key_cms_subscription_comp4 = "cms.subscription.comp4"
const val key_cms_subscription_comp5 = "cms.subscription.comp5"
const val key_cod_title = "payment.cod.title"
/**
 * Available and not-available states for codes share checkout.codeState. The not-available segment
 * is one lowercase word, as in the coupon and balance keys.
 */
const val key_code_state_available = "checkout.codeState.available"
const val key_code_state_not_available = "checkout.codeState.notavailable"
const val key_comment_change_filters = "review.toast.changefilters"
/**
 * Same string as key_static_common_edit.
 */
const val key_common_edit = "static.common.edit"
const val key_common_items = "order.detail.items"
const val key_common_subscrible = "orders.details.subscrible"
const val key_confirm_your_payment = "static.common.titleTip"
/**
 * These two detail.content paths are also held by key_detail_content_recommended and
 * key_detail_content_similar.
 */
const val key_content_recommended = "detail.content.recommended"
const val key_content_similar = "detail.content.similar"
const val key_continue_shopping = "cart.continue"
/**
 * pay.tips.confirm is shared with key_pay_tips_confirm.
 */
const val key_continue_to_pay = "pay.tips.confirm"
const val key_copied = "static.common.copied"
const val key_copy_pdp_title = "socialFission.invitation.copyTitile"
/**
 * Two copy-success texts exist with different paths: base.share.copySuccess here and
 * support.livechat.copysuccess in key_copy_success_tips. They can carry different wording because
 * they are separate keys.
 */
const val key_copy_success = "base.share.copySuccess"
const val key_copy_success_tips = "support.livechat.copysuccess"
const val key_country_region = "address.add.country"
const val key_coupon_not_available = "checkout.coupon.notavailable"
const val key_coupon_recommend = "checkout.coupon.bestDiscountMessage"
/**
 * A standalone coupons.push.tips key, outside the checkout coupon groups.
 */
const val key_coupons_push_tips = "coupons.push.tips"
const val key_currency = "account.home.currency"
const val key_delete_account = "static.common.deleteAccount"
/**
 * The attention heading is followed by six numbered lines, accountAttention1 to accountAttention6,
 * whose numbers match the name suffixes. Showing all six lines takes all six constants.
 */
const val key_delete_account_attention = "static.common.accountAttention"
const val key_delete_account_attention1 = "static.common.accountAttention1"
const val key_delete_account_attention2 = "static.common.accountAttention2"
const val key_delete_account_attention3 = "static.common.accountAttention3"
const val key_delete_account_attention4 = "static.common.accountAttention4"
const val key_delete_account_attention5 = "static.common.accountAttention5"
const val key_delete_account_attention6 = "static.common.accountAttention6"
/**
 * The deletion confirm title comes from account.popup.title, outside the static.common group used
 * by the other delete-account keys.
 */
const val key_delete_account_tips_title = "account.popup.title"
const val key_deleteitems_wishlist = "deleteitems.wishList.toast"
const val key_detail_content_recommended = "detail.content.recommended"
const val key_detail_content_similar = "detail.content.similar"
const val key_detail_email_success = "detail.details.emailSuccess"
/**
 * Six detail.popup keys form the restock dialog: call-to-action, allow, text, not-allow, title and
 * toast. The dialog names map to the popup's allow, notallow and text segments.
 */
const val key_detail_restock_cta = "detail.popup.notifymebutton"
const val key_detail_restock_dialog_allow = "detail.popup.allow"
const val key_detail_restock_dialog_content = "detail.popup.text"
const val key_detail_restock_dialog_not_allow = "detail.popup.notallow"
const val key_detail_restock_title = "detail.popup.title"
const val key_detail_restock_toast = "detail.popup.toast"
/**
 * The reviews label for the detail view reads community.carddetail.commentreview, a different
 * string from detail.comment.reviews in key_pdp_comment_reviews.
 */
const val key_detail_reviews = "community.carddetail.commentreview"
const val key_detail_size_help = "product.detail.sizingHelp"
const val key_edit_choose_country = "address.edit.chooseCountry"
const val key_edit_choose_state = "address.edit.chooseState"
const val key_email_me_when_available = "shoppingBag.addItemsPage.email"
const val key_email_tip = "checkout.email.tipConfirm"
const val key_empty_log_in = "login.sign.title"
/**
 * static.common.endsIn here and static.common.countDownEndsIn in key_static_common_ends_in are two
 * different strings, though both names speak of ending.
 */
const val key_ends_in_time = "static.common.endsIn"
const val key_enter_code_above = "checkout.codeNumber.noneGuide"
const val key_enter_email_note = "login.sign.enterEmailNote"
const val key_enter_your_code = "coupon.apply.pleaseEnterCode"
const val key_eventpage_coupon_applyfail = "eventpage_coupon_applyfail"
const val key_eventpage_coupon_applyrestrictions = "eventpage.coupon.applyrestrictions"
const val key_eventpage_coupon_applysuccess = "eventpage.coupon.applysuccess"
const val key_eventpage_coupon_failbutton = "eventpage.coupon.failbutton"
const val key_eventpage_coupon_keepbrowsing = "eventpage.coupon.keepbrowsing"
const val key_eventpage_coupon_seedetails = "eventpage.coupon.seedetails"
const val key_exception_type_noData = "exception.type.noData"
const val key_exit_app = "main.app.exitappandroid"
const val key_expiration_is_invalid = "checkout.payment.errExpiryDate"
const val key_expired_balance_title = "checkout.codeExpired.balancetitle"
const val key_expired_coupons = "checkout.codeExpired.coupons"
const val key_expired_gc = "checkout.codeExpired.gc"
const val key_expired_gc_no_found = "checkout.codeExpired.gcNone"
const val key_expired_sc = "checkout.codeExpired.sc"
const val key_expired_sc_no_found = "checkout.codeExpired.scNone"
/**
 * Feed texts use two subgroups: feed.list and feed.toast for the similar-item label and toast, and
 * feed.content for the find-similar and not-interested entries.
 */
const val key_feed_list_similar = "feed.list.similar"
const val key_feed_toast_similar = "feed.toast.similar"
/**
 * The tax-info dialog title and content map to checkout.payment.closePage and completeTax, the
 * same strings as key_kr_checkout_payment_close_page and key_kr_checkout_payment_complete_tax.
 */
const val key_fill_my_tax_info_dialog_content = "checkout.payment.completeTax"
const val key_fill_my_tax_info_dialog_title = "checkout.payment.closePage"
const val key_filter_date = "filter.key.date"
const val key_filter_no_result = "filter.empty.zeroResults"
const val key_filter_no_result_tip = "filter.empty.tryRemovingFilters"
const val key_find_similar_item = "feed.content.similar"
const val key_find_toast_nointerest = "feed.toast.nointerest"
/**
 * The first cancel-reason prompt reads order.cancelReason.select; the cancel-reason labels
 * elsewhere come from static.common and orders.details.
 */
const val key_first_big_select = "order.cancelReason.select"
const val key_flash_sale = "static.common.flashSale"
const val key_flash_shipping = "order.details.flashShipping"
/**
 * For first and last name, the label and placeholder constants hold the same static.common path,
 * and each required message is checkout.address.mustRequire, which the phone-number required key
 * also uses. static_common_firstName and static_common_lastName near the end hold these same name
 * paths.
 */
const val key_fmti_first_name_label = "static.common.firstName"
const val key_fmti_first_name_place_holder = "static.common.firstName"
const val key_fmti_first_name_place_required = "checkout.address.mustRequire"
const val key_fmti_last_name_label = "static.common.lastName"
const val key_fmti_last_name_place_holder = "static.common.lastName"
const val key_fmti_last_name_place_required = "checkout.address.mustRequire"
/**
 * The phone label uses login.userSetting.phoneNumber, the same string as key_login_phone_number
 * and login_userSetting_phoneNumber.
 */
const val key_fmti_phone_number_laber = "login.userSetting.phoneNumber"
const val key_fmti_phone_number_place_holder = ""
const val key_fmti_phone_number_required = "checkout.address.mustRequire"
/**
 * Carries the order-service: prefix like the ARC and PCC keys, here on order.taxInfo.instruction.
 */
const val key_fmti_taxinfo_instruction = "order-service:order.taxInfo.instruction"
const val key_giftCard_store_goToHomepage = "giftCard.store.goToHomepage"
const val key_google_pin_popup_content2 = "googlePin.popup.content2"
const val key_has_the_payment_been_completed_successfully = "checkout.payment.popupTip"
/**
 * review.size.helpful is also the value of key_review_size_helpful.
 */
const val key_helpful = "review.size.helpful"
const val key_home = "static.common.home"
/**
 * The community tab key capitalises its last segment, homepage.tab.Community, while the other tab
 * keys sit under home.tab with lowercase segments.
 */
const val key_home_tab_community = "homepage.tab.Community"
const val key_international_size = "detail.sizeSwitch.internationalSize"
const val key_invitation_referral_popup_text1 = "socialFission.invitation.referralPopupText1"
const val key_item_details = "checkout.summary.itemDetails"
const val key_items_in_total = "cart.summaryDialog.itemNumber"
/**
 * The name points to a payment provider, but the value lives in the bnpl.home group with the
 * segment mainTitle2.
 */
const val key_klarna_ey_30_text = "bnpl.home.mainTitle2"
const val key_kr_checkout_address_phone_place_holder = "checkout.address.phonePlaceholder"
/**
 * The kr_ confirm and not-now keys borrow order.cancel.popup_yes and static.common.notNow, the
 * same strings as key_cancel_popup_yes and key_static_common_not_now.
 */
const val key_kr_checkout_confirm = "order.cancel.popup_yes"
const val key_kr_checkout_not_now = "static.common.notNow"
/**
 * key_kr_checkout_payment_fill_my_tax_info and key_payment_fill_my_tax_info share
 * checkout.payment.fillMyTaxInfo. The close-page and complete-tax strings are also held by the
 * key_fill_my_tax_info_dialog pair.
 */
const val key_kr_checkout_payment_close_page = "checkout.payment.closePage"
const val key_kr_checkout_payment_complete_tax = "checkout.payment.completeTax"
const val key_kr_checkout_payment_fill_my_tax_info = "checkout.payment.fillMyTaxInfo"
const val key_kr_checkout_tax_input_correct_info = "checkout.tax.inputcorrectinfo"
/**
 * Same strings as key_please_input_your_first_name and key_please_input_your_last_name.
 */
const val key_kr_please_input_first_name = "address.edit.pleaseInputFirstName"
const val key_kr_please_input_last_name = "address.edit.pleaseInputLastName"
const val key_language = "static.common.language"
/**
 * key_leave holds review.exit.no and key_stay holds review.exit.yes, the same strings as
 * key_review_exit_no and key_review_exit_yes. The name leave therefore pairs with the no slot of
 * that exit dialog.
 */
const val key_leave = "review.exit.no"
const val key_listview_pull_info = "base.listview.pullinfo"
const val key_live_chat_7_24 = "cart.customerservice.reminder"
const val key_lo_out_tips_content = "profile.alertContent.logOut"
/**
 * The loading-more text lives under a better-scroll group with a loadingUp segment; the hyphen is
 * part of the key.
 */
const val key_loading_more = "better-scroll.information.loadingUp"
const val key_log_out = "static.common.logOut"
const val key_log_out_tips_title = "profile.alert.logOut"
/**
 * Login sign keys share login.sign, with passwords under login.password, the reset button under
 * login.forgot and code sending under login.code.
 */
const val key_login_choose_location = "login.sign.phoneLocation"
const val key_login_code_valid = "login.sign.codeValid"
const val key_login_confirm = "static.common.confirm"
const val key_login_continue = "login.sign.continue"
const val key_login_email = "static.common.email"
const val key_login_email_terms_sentence = "login.sign.emailTermsSentence"
const val key_login_enter_password_title = "login.sign.enterPasswordTitle"
const val key_login_forgot_password_instructions = "login.password.forgotPasswordInstructions"
const val key_login_forgot_your_password = "login.password.forgotYourPassword"
const val key_login_get_code = "login.sign.getVerificationCode"
const val key_login_guest_cta = "login.guest.cta"
/**
 * Plural and single forms of the guest expiry text are separate keys ending in expday.plural and
 * expday.single. Nothing in these constants picks one by count.
 */
const val key_login_guest_exday_plural = "login.guest.expday.plural"
const val key_login_guest_exday_single = "login.guest.expday.single"
const val key_login_home_about_cider = "login.home.aboutcider"
const val key_login_phone_number = "login.userSetting.phoneNumber"
const val key_login_phone_pop_no = "login.phone.popNo"
const val key_login_phone_pop_text = "login.phone.popText"
const val key_login_phone_pop_title = "login.phone.popTitle"
const val key_login_phone_pop_yes = "login.phone.popYes"
/**
 * The phone terms sentence uses phoneTips-style numbering in its sibling: phoneTermsSentence1 here
 * and phoneTips7 for the please-accept prompt.
 */
const val key_login_phone_terms_sentence = "login.sign.phoneTermsSentence1"
const val key_login_please_accept = "login.sign.phoneTips7"
const val key_login_privacy_policy = "login.register.privacyPolicy"
const val key_login_registered_cta = "login.registered.cta"
const val key_login_reset_password = "login.forgot.resetBtn"
const val key_login_send_again = "login.code.sendAgain"
const val key_login_sending = "login.code.sending"
const val key_login_sent = "login.code.sent"
const val key_login_sign_optional_agree = "login.sign.optionalAgree"
const val key_login_sign_optional_agree_not = "login.sign.optionalAgreeNot"
const val key_login_sign_optional_title = "login.sign.optionalTitle"
/**
 * Same string as key_phone_tips2; key_phone_tips1 is its neighbour under login.sign.
 */
const val key_login_sign_phone_tips2 = "login.sign.phoneTips2"
const val key_login_start_shopping = "login.register.startShopping"
const val key_login_terms_conditions = "login.register.termsAndConditions"
/**
 * Third-party login keys come in two sets: login.thirdParty labels and login.sign.login* buttons.
 * Only the login.sign set has a Klarna entry.
 */
const val key_login_third_facebook = "login.thirdParty.facebook"
const val key_login_third_google = "login.thirdParty.google"
const val key_login_third_kakao = "login.thirdParty.kakao"
const val key_login_upper_case = "static.common.logInUpperCase"
const val key_login_with_email_or_phone = "login.sign.emailOrPhone"
const val key_login_with_email_or_phone2 = "login.sign.emailOrPhone2"
const val key_login_with_facebook = "login.sign.loginFacebook"
const val key_login_with_google = "login.sign.loginGoogle"
const val key_login_with_kakao = "login.sign.loginKakao"
const val key_login_with_klarna = "login.sign.loginKlarna"
const val key_login_with_password = "login.password.loginWithPassword"
/**
 * Two low-stock reminders share cart.lowstocks.tooltip and differ only in the final number.
 */
const val key_low_stock_reminder1 = "cart.lowstocks.tooltip.reminder1"
const val key_low_stock_reminder2 = "cart.lowstocks.tooltip.reminder2"
const val key_me = "home.tab.me"
/**
 * The me-screen coupons, gift-card and store-credit names point into checkout.couponInfo, so they
 * hold the same strings as the checkout labels. Points and customer service come from
 * static.common.
 */
const val key_me_coupons = "checkout.couponInfo.coupons"
const val key_me_customer_service = "static.common.customerService"
const val key_me_gc = "checkout.couponInfo.giftCard"
const val key_me_points = "static.common.points"
const val key_me_points_currentTier = "point.userCenter.pointsLevelName"
/**
 * recentlyviewed.page.title is also the value of key_recently_viewed_page_title.
 */
const val key_me_recent_viewed = "recentlyviewed.page.title"
const val key_me_reminder_text = "me.reminder.text1"
const val key_me_return_policy = "policy.rules.returnPolicy"
const val key_me_sc = "checkout.couponInfo.storeCredit"
const val key_me_share_earn = "mine.list.shareEarn"
const val key_mine_top_my_fit_size = "mine.top.myFitSize"
/**
 * More-sizes keys use a moresizes group written as one word, while the product-page entries use
 * product.detail.moresizes, moresizes1 and moresizes2.
 */
const val key_more_size_detail_content = "moresizes.detail.contents"
const val key_more_size_detail_content1 = "moresizes.detail.contents1"
const val key_more_size_explain = "moresizes.enterinfo.explain"
const val key_more_size_no_email_phone = "moresizes.noemailphone"
const val key_moresizes_enterinfo_title = "moresizes.enterinfo.title"
const val key_moresizes_restock_alert = "moresizes.restock.alert"
const val key_move_to_wishlist = "cart.moveToWishlist.toast"
const val key_my_review_size_title = "myReview.size.title"
const val key_name_on_card_cannot_empty = "checkout.payment.errCardName"
/**
 * The network diagnostics keys fall into four netdiagnostics groups: result4user for status lines
 * (network state, app network status, app version, DNS status, system version), result for outcome
 * texts and actions, inprogress for the running state and its exit button, and exit for the leave
 * prompt.
 */
const val key_network_diagnostics_basic_network_state = "netdiagnostics.result4user.networkstate"
const val key_network_diagnostics_cider_app_network_status = "netdiagnostics.result4user.cidernetstatus"
const val key_network_diagnostics_cider_version = "netdiagnostics.result4user.appversion"
const val key_network_diagnostics_continue_shopping = "netdiagnostics.result.continueshopping"
const val key_network_diagnostics_copy = "netdiagnostics.result.copydesc"
const val key_network_diagnostics_dns_status = "netdiagnostics.result4user.dnsstatus"
const val key_network_diagnostics_email = "netdiagnostics.result.emaildesc"
const val key_network_diagnostics_error_desc = "netdiagnostics.result.errordesc"
const val key_network_diagnostics_exit = "netdiagnostics.inprogress.exit"
const val key_network_diagnostics_exit_inquiry = "netdiagnostics.exit.inquiry"
const val key_network_diagnostics_exit_now = "netdiagnostics.exit.now"
const val key_network_diagnostics_in_progress = "netdiagnostics.inprogress.inprogress"
const val key_network_diagnostics_success_desc = "netdiagnostics.result.normaldesc"
const val key_network_diagnostics_system_version = "netdiagnostics.result4user.sysversion"
const val key_network_diagnostics_wait_for = "netdiagnostics.exit.wait"
/**
 * Same string as key_static_common_networkerror.
 */
const val key_network_error = "static.common.networkerror"
/**
 * Three network error texts are distinct strings: static.common.networkerror,
 * network.result.pleaseCheckNetwork and base.service.somethingWrong.
 */
const val key_network_result_pleaseCheckNetwork = "network.result.pleaseCheckNetwork"
const val key_network_something_wrong = "base.service.somethingWrong"
const val key_no = "static.common.no"
const val key_no_coupons_found = "checkout.codeExpired.couponsNone"
const val key_no_data_is_obtained = "address.autofill.manually"
const val key_no_expired_balance = "checkout.codeExpired.balanceNone"
/**
 * resultFalse here and resultTrue in key_recommend_size are the two outcome texts of
 * detail.sizeRecommend.
 */
const val key_no_recommend_found = "detail.sizeRecommend.resultFalse"
const val key_no_result_found = "checkout.codeNumber.none"
/**
 * order.cancel.no is a separate string from order.cancel.popup_no in key_cancel_popup_no.
 */
const val key_no_thanks = "order.cancel.no"
const val key_not_interested = "feed.content.nointerest"
/**
 * Keys are literal strings and case counts, so the lowercase pcc group here and in the detection
 * and repeat keys is separate from the order.PCC group.
 */
const val key_one_more_step_tips = "pcc.description.fillCustomClearance"
/**
 * Three order.account keys: a call to action and two texts numbered 1 and 2.
 */
const val key_order_account_callToAction = "order.account.callToAction"
const val key_order_account_text1 = "order.account.text1"
const val key_order_account_text2 = "order.account.text2"
const val key_order_cancel_button = "order.cancel.button"
const val key_order_cancel_change_address_note = "order.cancel.changeAddressNote"
const val key_order_cancel_reason = "static.common.cancelReason"
const val key_order_cancel_title = "order.cancel.title"
const val key_order_confirm_delivery = "order.detail.confirmDelivery"
const val key_order_date = "orders.details.orderDate"
const val key_order_detail_cancel_reason = "orders.details.cancelReason"
const val key_order_detail_confirm_shipment = "order.detail.confirmShipment"
const val key_order_detail_copy_order_id = "order.detail.copyID"
const val key_order_detail_order_id = "orders.details.orderId"
/**
 * The receiving group pairs two popups, each with a title and content numbered 1 and 2, and three
 * buttons: cancel-all, confirm-all and partial.
 */
const val key_order_detail_receiving_all_cancel_btn = "order.detailReceiving.allCancelBtn"
const val key_order_detail_receiving_all_confirm_btn = "order.detailReceiving.allConfirmBtn"
const val key_order_detail_receiving_part_btn = "order.detailReceiving.partBtn"
const val key_order_detail_receiving_popup_content1 = "order.detailReceiving.popupContent1"
const val key_order_detail_receiving_popup_content2 = "order.detailReceiving.popupContent2"
const val key_order_detail_receiving_popup_title1 = "order.detailReceiving.popupTitle1"
const val key_order_detail_receiving_popup_title2 = "order.detailReceiving.popupTitle2"
/**
 * Repurchase has two distinct strings: orders.details.cancelAddAgain here and
 * order.repurchase.repurchase in key_order_repurchase_repurchase.
 */
const val key_order_detail_repurchase = "orders.details.cancelAddAgain"
const val key_order_detail_return_help_content = "orders.details.returnHelpContent"
const val key_order_detail_return_item = "order.detail.returnItem"
const val key_order_detail_return_item2 = "order.detail.returnItem2"
const val key_order_detail_start_return = "order.detail.startReturn"
const val key_order_detail_title = "orders.details.title1"
/**
 * The order.modify keys cover the edit button and the giveaway and redeemed labels, plus a
 * giveaway tip without the label suffix.
 */
const val key_order_edit_button = "order.modify.editButton"
const val key_order_giveaway = "order.modify.giveawaylabel"
const val key_order_giveaway_tips = "order.modify.giveaway"
const val key_order_list_notify = "order.list.notiCopy"
/**
 * Same string as key_static_common_pay.
 */
const val key_order_pay = "static.common.pay"
/**
 * Same string as key_please_check_card_info.
 */
const val key_order_pay_card_check = "order.pay.cardcheck"
const val key_order_payment_3ds_fail = "checkout.payment.3dFail"
const val key_order_product = "order.detail.orderProduct"
const val key_order_redeemed = "order.modify.redeemedlabel"
const val key_order_refundBank_accountNameError = "order.refundBank.accountNameError"
const val key_order_refundBank_accountNumberError = "order.refundBank.accountNumberError"
const val key_order_refundBank_bankCodeError = "order.refundBank.bankCodeError"
const val key_order_refundBank_bankNameError = "order.refundBank.bankNameError"
const val key_order_repurchase_repurchase = "order.repurchase.repurchase"
const val key_order_status_we_will = "orders.details.wewill"
const val key_order_title_my_orders = "order.title.myOrders"
const val key_order_title_order_detail = "order.title.orderDetail"
const val key_order_update_not_pay = "orders.update.notPay"
const val key_order_update_yes_pay = "orders.update.yesPay"
const val key_orderfee_pop_button = "orderfee.pop.button"
const val key_orders_details_order_cancel_notice = "orders.details.orderCancelNotice"
/**
 * Although named after orders.details, the value is static.common.pickupPoint.
 */
const val key_orders_details_pickupPoint = "static.common.pickupPoint"
const val key_orders_details_returns = "orders.details.returns"
const val key_orders_details_tracking_btn = "orders.details.trackingBtn"
const val key_orders_list_total_pay = "orders.list.totalPay"
const val key_orders_update_tips = "orders.update.alreadyPaidTips"
const val key_orders_update_title = "orders.update.title"
const val key_other_link = "accountSecurity.other.link"
const val key_other_linked = "accountSecurity.other.linked"
const val key_our_top_picks = "home.header.ourTopPicks"
const val key_out_of_stock = "product.detail.outOfStock"
const val key_out_of_stock_items = "checkout.popup.content1"
const val key_out_of_stock_remark = "checkout.popup.content2"
/**
 * pay.param.tryagain and pay.failed.tryagain each have two names: key_parameter_error_try_again
 * and key_pay_param_try_again for the first, key_pay_failed_please_try_again and
 * key_pay_failed_try_again for the second.
 */
const val key_parameter_error_try_again = "pay.param.tryagain"
const val key_pattern_email = "checkout.address.patternEmail"
const val key_pay_failed_please_try_again = "pay.failed.tryagain"
const val key_pay_failed_try_again = "pay.failed.tryagain"
const val key_pay_param_try_again = "pay.param.tryagain"
const val key_pay_tips_cancel = "pay.tips.cancel"
const val key_pay_tips_cancel_payment = "pay.tips.cancelpayment"
const val key_pay_tips_confirm = "pay.tips.confirm"
/**
 * The three enter* prompts are also held by key_please_enter_the_correct_card_number,
 * key_please_enter_the_correct_cvc_number and key_please_enter_the_correct_expirydate.
 */
const val key_pay_tips_enter_card = "pay.tips.entercard"
const val key_pay_tips_enter_cvc = "pay.tips.entercvc"
const val key_pay_tips_enter_expiry_day = "pay.tips.enterexpiryday"
const val key_pay_tips_modify = "pay.tips.modify"
/**
 * Same string as key_unsupported_pay_type_please_try_again.
 */
const val key_pay_unsupported_tips = "pay.unsupported.tips"
const val key_payee_account_name = "order.refundBank.accountName"
const val key_payee_bank_name = "order.refundBank.bankName"
const val key_payment_cancel = "payment.message.cancel"
/**
 * Same string as key_payment_loading_confirming.
 */
const val key_payment_confirming = "payment.loading.confirming"
const val key_payment_exit = "checkout.payment.exit"
const val key_payment_fill_my_tax_info = "checkout.payment.fillMyTaxInfo"
/**
 * The payment-gifts button and dialog keys point into the point group, task.checkNow and the
 * taskWhatsAppSubscribe title and description; only the gifts title lives under payment.gifts.
 */
const val key_payment_gifts_btn_order_shipped = "point.task.checkNow"
const val key_payment_gifts_dialog_desc = "point.points.taskWhatsAppSubscribeDesc"
const val key_payment_gifts_dialog_title = "point.points.taskWhatsAppSubscribeTitle"
const val key_payment_gifts_title = "payment.gifts.title"
/**
 * The Korean card keys keep each segment's case as written: payment.korean, payment.Korean and
 * Payment.Korean all occur, and as strings these are three different prefixes.
 */
const val key_payment_korean_card_dob = "payment.korean.cardDob"
const val key_payment_korean_dob_emptyerror = "payment.Korean.dobEmptyError"
const val key_payment_korean_enter_twodigits = "payment.Korean.enterTwodigits"
const val key_payment_korean_two_digits = "Payment.Korean.cardtwoDigits"
const val key_payment_korean_two_digits_invalid = "payment.Korean.twoDigitsInvalid"
const val key_payment_loading_confirming = "payment.loading.confirming"
const val key_payment_normal_content = "payment.normal.content"
const val key_payment_normal_title = "payment.normal.title"
const val key_payment_remember_card_num_tips = "payment.card.remember"
const val key_pcc_detection_button = "pcc.detection.button"
const val key_pcc_detection_content = "pcc.detection.content"
const val key_pcc_detection_title = "pcc.detection.title"
/**
 * PCC instructions use a title plus three numbered content and subtitle pairs; content1 goes with
 * instructionSubTitle1 by shared number only.
 */
const val key_pcc_instruction_content1 = "order.PCC.instructionContent1"
const val key_pcc_instruction_content2 = "order.PCC.instructionContent2"
const val key_pcc_instruction_content3 = "order.PCC.instructionContent3"
const val key_pcc_instruction_sub_title1 = "order.PCC.instructionSubTitle1"
const val key_pcc_instruction_sub_title2 = "order.PCC.instructionSubTitle2"
const val key_pcc_instruction_sub_title3 = "order.PCC.instructionSubTitle3"
const val key_pcc_instruction_title = "order.PCC.instructionTitle"
const val key_pcc_place_holder = "order-service:order.PCC.placeHolder"
const val key_pcc_reminder = "order-service:order.PCC.reminder"
const val key_pcc_repeat_button1 = "pcc.repeat.button1"
const val key_pcc_repeat_button2 = "pcc.repeat.button2"
const val key_pcc_repeat_content = "pcc.repeat.content"
const val key_pcc_repeat_title = "pcc.repeat.title"
const val key_pcc_switch = "order.PCC.switchButton"
const val key_pcc_title = "order-service:order.PCC.title"
const val key_pdp_care_instruction = "product.detail.careInstruction"
const val key_pdp_comment_reviews = "detail.comment.reviews"
/**
 * key_pdp_drop_item_count and key_pdp_mood_item_count hold the same detail.drop.itemsNumber
 * string, and key_pdp_drop_title matches key_cider_drops.
 */
const val key_pdp_drop_item_count = "detail.drop.itemsNumber"
const val key_pdp_drop_title = "productpage.droplist.title"
const val key_pdp_mood_item_count = "detail.drop.itemsNumber"
const val key_pdp_more_sizes = "product.detail.moresizes"
const val key_pdp_more_sizes1 = "product.detail.moresizes1"
const val key_pdp_more_sizes2 = "product.detail.moresizes2"
const val key_pdp_product_description = "product.detail.productDescription"
const val key_pdp_product_size = "detail.sizingChart.productSize"
const val key_pdp_shipping_to_title = "policy.shipping.title1"
const val key_pdp_size_help_model = "detail.sizingHelp.withModel"
const val key_pdp_size_help_no_model = "detail.sizingHelp.noModel"
/**
 * The pdp.sizeRecommend values use lowercase segments such as addedtitle, allgood, changesize and
 * gotit, so the camel or snake case in the names does not mirror them.
 * key_pdp_size_recommend_log_in sits in the detail.sizeRecommend group instead.
 */
const val key_pdp_size_recommend_added = "pdp.sizeRecommend.added"
const val key_pdp_size_recommend_added2 = "pdp.sizeRecommend.added2"
const val key_pdp_size_recommend_added_title = "pdp.sizeRecommend.addedtitle"
const val key_pdp_size_recommend_allGood = "pdp.sizeRecommend.allgood"
const val key_pdp_size_recommend_change = "pdp.sizeRecommend.change"
const val key_pdp_size_recommend_change2 = "pdp.sizeRecommend.change2"
const val key_pdp_size_recommend_changeSize = "pdp.sizeRecommend.changesize"
const val key_pdp_size_recommend_change_title = "pdp.sizeRecommend.changetitle"
const val key_pdp_size_recommend_find = "pdp.sizeRecommend.find"
const val key_pdp_size_recommend_findSize = "pdp.sizeRecommend.findsize"
const val key_pdp_size_recommend_find_title = "pdp.sizeRecommend.findtitle"
const val key_pdp_size_recommend_gotIt = "pdp.sizeRecommend.gotit"
const val key_pdp_size_recommend_log_in = "detail.sizeRecommend.login"
const val key_phone_tips1 = "login.sign.phoneTips1"
const val key_phone_tips2 = "login.sign.phoneTips2"
const val key_please_check_card_info = "order.pay.cardcheck"
const val key_please_choose_color = "detail.content.pleaseChooseColor"
const val key_please_enter_the_correct_card_number = "pay.tips.entercard"
const val key_please_enter_the_correct_cvc_number = "pay.tips.entercvc"
const val key_please_enter_the_correct_expirydate = "pay.tips.enterexpiryday"
const val key_please_input_your_first_name = "address.edit.pleaseInputFirstName"
const val key_please_input_your_last_name = "address.edit.pleaseInputLastName"
const val key_please_select_items = "support.contactUs.submitTicket.pleaseSelectItems"
const val key_please_select_the_number_of_installments = "checkout.payment.supInstallments"
const val key_point_jump_to_page = "point.jumpToPage"
/**
 * Declared in name order as one, three, two, but each maps to its own segment: l1, l3 and l2.
 */
const val key_point_level_one = "point.level.l1"
const val key_point_level_three = "point.level.l3"
const val key_point_level_two = "point.level.l2"
const val key_point_more_perks = "point.userCenter.morePerks"
const val key_point_points_birthdayGifts = "point.points.birthdayGifts"
const val key_point_points_freeShipping = "point.points.freeShipping"
const val key_point_points_rewards = "point.points.rewards"
/**
 * Point keys are spread across subgroups: productDetailReview, task, userCenter and points, plus
 * top-level point.title and point.jumpToPage.
 */
const val key_point_review_get = "point.productDetailReview.get"
const val key_point_task_go = "point.task.go"
const val key_point_title = "point.title"
const val key_point_userCenter_logUnlock = "point.userCenter.logUnlock"
const val key_points_desc = "checkout.payment.pointsDesc"
const val key_processing = "static.common.processing"
const val key_product_detail_adding = "product.detail.adding"
const val key_product_detail_viewBag = "product.detail.viewBag"
/**
 * Carries a product-service: prefix on product.errorpage.ProductMissing, parallel to the
 * order-service: keys.
 */
const val key_product_service_product_errorpage_ProductMissing = "product-service:product.errorpage.ProductMissing"
const val key_productdetail_header_contactus = "productdetail.header.contactus"
/**
 * Same string as profile_completeGetPoints.
 */
const val key_profile_complete_get_points = "profile.completeGetPoints"
const val key_recently_viewed_page_title = "recentlyviewed.page.title"
const val key_recommend_size = "detail.sizeRecommend.resultTrue"
const val key_recycle_paper_description = "order.greenPackage.description"
/**
 * common.static.free, with the two words reversed from the usual static.common, is the value of
 * key_recycle_paper_free, key_shipping_guarantee_free and key_static_common_free.
 */
const val key_recycle_paper_free = "common.static.free"
const val key_recycle_paper_title = "order.greenPackage.title"
/**
 * This hint uses checkout.splitpackagePre, a separate group from checkout.splitpackage used by the
 * key_split_package_* entries.
 */
const val key_recycle_split_package_popup = "checkout.splitpackagePre.hint"
/**
 * Redeem-popup keys share coupon.redeempopup; the success toast and redeemable count use
 * coupon.redeemsuccess and coupon.redeemable.
 */
const val key_redeem_apply = "coupon.redeempopup.redeembutton"
const val key_redeem_other_coupon = "coupon.redeempopup.viewothercouponbutton"
const val key_redeem_subtitle_balance = "coupon.redeempopup.balance"
const val key_redeem_success_toast = "coupon.redeemsuccess.toast"
const val key_redeemable_num = "coupon.redeemable.num"
const val key_refund_bank_information = "order.refundBank.title"
const val key_refund_bank_information_desc = "order.refundBank.tip"
/**
 * The refund tip popup has a title, two buttons and three content variants: easy, free and self
 * return.
 */
const val key_refund_tip_button1 = "refund.tip.button1"
const val key_refund_tip_button2 = "refund.tip.button2"
const val key_refund_tip_easy_return_content = "refund.tip.easyReturnContent"
const val key_refund_tip_free_return_content = "refund.tip.freeReturnContent"
const val key_refund_tip_self_return_content = "refund.tip.selfReturnContent"
const val key_refund_tip_title = "refund.tip.title"
const val key_relinkTips = "accountSecurity.relink.tips"
const val key_relink_change = "conaccountSecurity.relink.change"
const val key_report = "review.report.button"
const val key_resend = "payment.cod.resend"
const val key_reset_filters = "filter.empty.resetFilters"
/**
 * Restock completion keys form the restock.complete group. The capitalised SmsSubscribe sorts
 * before lowercase appnotifications by character code, which is why it leads.
 */
const val key_restock_complete_SmsSubscribe = "restock.complete.SmsSubscribe"
const val key_restock_complete_appnotifications = "restock.complete.appnotifications"
const val key_restock_complete_emailSubscribe = "restock.complete.emailSubscribe"
const val key_restock_complete_loginEntrance = "restock.complete.loginEntrance"
const val key_restock_complete_loginEntranceHere = "restock.complete.loginEntranceHere"
const val key_restock_complete_pushEmailSubscribe = "restock.complete.pushEmailSubscribe"
const val key_restock_complete_pushSmsSubscribe = "restock.complete.pushSmsSubscribe"
const val key_restock_complete_pushSubscribe = "restock.complete.pushSubscribe"
const val key_restock_complete_titleLogin = "restock.complete.titleLogin"
const val key_restock_complete_titleLoginCompleted = "restock.complete.titleLoginCompleted"
/**
 * Push-notification content has three login variants, Login, ThirdPartyLogin and notLogin, and two
 * call-to-action keys numbered CTA1 and CTA2.
 */
const val key_restock_pushNotiContent_Login = "restock.pushNotiContent.Login"
const val key_restock_pushNotiContent_ThirdPartyLogin = "restock.pushNotiContent.ThirdPartyLogin"
const val key_restock_pushNotiContent_notLogin = "restock.pushNotiContent.notLogin"
const val key_restock_pushNoti_CTA1 = "restock.pushNoti.CTA1"
const val key_restock_pushNoti_CTA2 = "restock.pushNoti.CTA2"
/**
 * These static.commo values are the same strings as key_static_commo_return,
 * key_static_commo_review and key_static_commo_shipped; returns pairs with the returning segment.
 */
const val key_returns = "static.commo.returning"
const val key_review = "static.commo.review"
/**
 * Review keys cover add, delete, exit, filter, history and popup flows. Each flow has its own
 * subgroup under review, so two flows do not share button texts.
 */
const val key_review_add_button1 = "review.add.button1"
const val key_review_add_button2 = "review.add.button2"
const val key_review_add_exit_subtitle = "review.add.exitsubtitle"
const val key_review_add_exit_title = "review.add.exittitle"
const val key_review_add_title = "review.add.title"
const val key_review_delete_cancel = "review.delete.cancel"
const val key_review_delete_deletionTips = "review.delete.deletionTips"
const val key_review_delete_tips = "review.delete.tips"
const val key_review_delete_yes = "review.delete.yes"
/**
 * Named after reviews, but both values live under socialFission.invitation, as guidePopUpFission
 * and its title.
 */
const val key_review_earn_content = "socialFission.invitation.guidePopUpFission"
const val key_review_earn_title = "socialFission.invitation.guidePopUpFissionTitle"
const val key_review_edit_success_toast = "review.edit.successToast"
const val key_review_exit_no = "review.exit.no"
const val key_review_exit_text = "review.exit.text"
const val key_review_exit_yes = "review.exit.yes"
const val key_review_filter_down = "review.filter.down"
const val key_review_filter_photo = "review.filter.photo"
const val key_review_filter_up = "review.filter.up"
const val key_review_history_edit_review = "review.history.editReview"
/**
 * Review page titles come from several subgroups: history.title1, later.title, navigation.title,
 * page.title, page.title1, reviewpending.title and reviewed.title.
 */
const val key_review_history_title1 = "review.history.title1"
const val key_review_later_title = "review.later.title"
const val key_review_navigation_title = "review.navigation.title"
const val key_review_non_tips = "review.non.tips"
const val key_review_page_title = "review.page.title"
const val key_review_page_title_1 = "review.page.title1"
const val key_review_pending_title = "review.reviewpending.title"
const val key_review_popup_content = "review.popup.content"
const val key_review_popup_cta1 = "review.popup.cta1"
const val key_review_popup_cta2 = "review.popup.cta2"
const val key_review_popup_title = "review.popup.title"
const val key_review_rating_text = "review.rating.text"
const val key_review_redeem_ok = "review.success.redeemOk"
const val key_review_reviewed_title = "review.reviewed.title"
const val key_review_share_more_button1 = "review.submit.shareMoreButton1"
const val key_review_share_more_button2 = "review.submit.shareMoreButton2"
const val key_review_share_tips = "review.share.communitytips"
const val key_review_shop_button = "review.shop.button"
/**
 * Body-measurement labels for reviews. Two-word measures such as ball girth, foot length and foot
 * width become single lowercase segments.
 */
const val key_review_size_ball_girth = "review.size.ballgirth"
const val key_review_size_bust = "review.size.bust"
const val key_review_size_fit = "review.size.fit"
const val key_review_size_foot_length = "review.size.footlength"
const val key_review_size_foot_width = "review.size.footwidth"
const val key_review_size_height = "review.size.height"
const val key_review_size_helpful = "review.size.helpful"
const val key_review_size_hips = "review.size.hips"
const val key_review_size_waist = "review.size.waist"
const val key_review_submit_share_more = "review.submit.shareMore"
/**
 * The success keys pair a coupon congratulation, a points button, a redeem confirmation and tips
 * under review.success.
 */
const val key_review_success_congra_for_coupon = "review.success.congraForCoupon"
const val key_review_success_points = "review.success.redeemPointsButton"
const val key_review_success_tips = "review.success.tips"
const val key_review_translate_fail = "review.translate.fail"
const val key_review_upload_fail = "review.upload.fail"
const val key_review_write_title = "review.write.title"
/**
 * Same string as key_pdp_comment_reviews.
 */
const val key_reviews = "detail.comment.reviews"
/**
 * Store-credit and gift-card balance uses a five-part path, store.credit.gift.card.balance, deeper
 * than most keys here.
 */
const val key_sc_gc_balance = "store.credit.gift.card.balance"
const val key_sc_none_return_info = "cart.SCList.noneReturnInfo"
const val key_search_hint = "search.input.placeholder"
/**
 * key_search_place_holder and key_search_placeholder_country hold the same
 * user.country.searchPlaceholder string; the state variant appends State to it.
 */
const val key_search_place_holder = "user.country.searchPlaceholder"
const val key_search_placeholder_country = "user.country.searchPlaceholder"
const val key_search_placeholder_state = "user.country.searchPlaceholderState"
/**
 * Search results use three separate texts, the your-search-for, no-results-for and
 * more-general-terms parts, each under search.result.
 */
const val key_search_result_noSearchResultsFor = "search.result.noSearchResultsFor"
const val key_search_result_useMoreGeneralTerms = "search.result.useMoreGeneralTerms"
const val key_search_result_yourSearchFor = "search.result.yourSearchFor"
const val key_see_details = "product.detail.seeDetails"
const val key_select_country_popular = "select.country.popular"
const val key_select_sizes = "pdp.set.selectSizes"
const val key_sent = "payment.cod.sent"
/**
 * Same string as key_base_service_error_tips.
 */
const val key_service_error_tips = "base.service.errortips"
const val key_setting_country_switch_confirm = "setting.country.switchConfirm"
const val key_setting_country_switch_popup_title = "setting.country.switchPopupTitle"
const val key_settings = "static.common.settings"
const val key_settings_about_cider_app = "setting.about.ciderapp"
const val key_share_failed_try_again = "share.failed.tryagain"
const val key_shipped = "static.commo.shipped"
const val key_shipping_address = "orders.details.shippingAdds"
const val key_shipping_address_login = "static.common.ShippingAddressLogin"
const val key_shipping_date = "orders.details.estimateshipping"
const val key_shipping_guarantee_description = "order.InsuranceFee.description"
const val key_shipping_guarantee_free = "common.static.free"
const val key_shipping_guarantee_title = "order.InsuranceFee.title"
const val key_shipping_method = "order.detail.shippingMethod"
/**
 * Sign-up keys split between login.sign.emailOptional, sign.success for the email verification
 * steps and setting.accountSecurity for verified and verify-now.
 */
const val key_sign_email_optional = "login.sign.emailOptional"
const val key_sign_email_resend_limit = "sign.success.emailResendLimit"
const val key_sign_not_get_action = "sign.success.notGetAction"
const val key_sign_not_get_email = "sign.success.notGetEmail"
const val key_sign_resend_toast = "sign.success.resendToast"
const val key_sign_success_points = "sign.success.points"
const val key_sign_success_resend = "sign.success.resend"
const val key_sign_verified = "setting.accountSecurity.verified"
const val key_sign_verify_now = "setting.accountSecurity.verifyNow"
const val key_sign_verify_subtitle = "sign.success.verifySubTitle"
const val key_sign_verify_title = "sign.success.verifyTitle"
const val key_size_conversion = "static.common.sizeConversion"
const val key_size_more_recommend = "detail.sizeRecommend.clothingResultMore"
const val key_size_recommend_clothing_entry = "detail.sizeRecommend.clothingEntry"
const val key_size_recommend_clothing_result_false = "detail.sizeRecommend.clothingResultFalse"
const val key_size_recommend_clothing_result_true = "detail.sizeRecommend.clothingResultTrue"
const val key_size_recommend_no_thanks = "detail.sizeRecommend.nothanks"
const val key_size_recommend_not_login = "detail.sizeRecommend.notLogged"
const val key_size_recommend_swim_wear_entry = "detail.sizeRecommend.swimwearEntry"
const val key_size_recommend_yes_please = "detail.sizeRecommend.yesplease"
const val key_socialFission_invitation_modalBanner = "socialFission.invitation.modalBanner"
const val key_socialFission_invitation_seeRules = "socialFission.invitation.seeRules"
const val key_sort_by = "static.common.sortBy"
const val key_space_error = "login.email.spaceError"
/**
 * Split-package texts live in checkout.splitpackage: title, yes and no buttons, the package count,
 * and old and new edit texts.
 */
const val key_split_package_btn_no = "checkout.splitpackage.btnNo"
const val key_split_package_btn_yes = "checkout.splitpackage.btnYes"
const val key_split_package_new_edt = "checkout.splitpackage.newedt"
const val key_split_package_number = "checkout.splitpackage.package"
const val key_split_package_old_edt = "checkout.splitpackage.oldedt"
const val key_split_package_title = "checkout.splitpackage.title"
const val key_state_province = "checkout.address.statePro"
const val key_static_commo_return = "static.commo.returning"
const val key_static_commo_review = "static.commo.review"
const val key_static_commo_shipped = "static.commo.shipped"
/**
 * The key_static_common_* names mirror static.common paths in snake case. Several values are also
 * held by shorter names earlier: key_static_common_home equals key_home, and
 * key_static_common_confirm equals key_login_confirm.
 */
const val key_static_common_add = "static.common.add"
const val key_static_common_add_address = "static.common.addAddress"
const val key_static_common_all = "static.common.all"
const val key_static_common_allow = "static.common.allow"
const val key_static_common_back = "static.common.back"
const val key_static_common_barcode = "static.common.barcode"
const val key_static_common_cancel = "static.common.cancel"
const val key_static_common_checkout = "static.common.checkout"
const val key_static_common_cider = "static.common.cider"
const val key_static_common_city = "static.common.city"
const val key_static_common_color = "static.common.color"
const val key_static_common_confirm = "static.common.confirm"
const val key_static_common_delete = "static.common.delete"
const val key_static_common_disable = "static.common.disable"
const val key_static_common_edit = "static.common.edit"
/**
 * Same string as key_login_email and static_common_email.
 */
const val key_static_common_email = "static.common.email"
const val key_static_common_ends_in = "static.common.countDownEndsIn"
const val key_static_common_error = "static.common.error"
const val key_static_common_errorpagetitle = "static.common.errorpagetitle"
const val key_static_common_filter = "static.common.filter"
const val key_static_common_free = "common.static.free"
const val key_static_common_home = "static.common.home"
const val key_static_common_join = "static.common.join"
const val key_static_common_learnMore = "static.common.learnMore"
const val key_static_common_list = "static.common.list"
const val key_static_common_log_in = "static.common.logIn"
const val key_static_common_map = "static.common.map"
/**
 * The twelve month keys follow text order of their names, so month10 to month12 come between
 * month1 and month2. Each name's number equals the number at the end of its path;
 * key_static_common_month10, for example, holds static.common.month10.
 */
const val key_static_common_month1 = "static.common.month1"
const val key_static_common_month10 = "static.common.month10"
const val key_static_common_month11 = "static.common.month11"
const val key_static_common_month12 = "static.common.month12"
const val key_static_common_month2 = "static.common.month2"
const val key_static_common_month3 = "static.common.month3"
const val key_static_common_month4 = "static.common.month4"
const val key_static_common_month5 = "static.common.month5"
const val key_static_common_month6 = "static.common.month6"
const val key_static_common_month7 = "static.common.month7"
const val key_static_common_month8 = "static.common.month8"
const val key_static_common_month9 = "static.common.month9"
const val key_static_common_networkerror = "static.common.networkerror"
const val key_static_common_noResult = "static.common.noResult"
const val key_static_common_not_now = "static.common.notNow"
const val key_static_common_notifyMe = "static.common.notifyMe"
const val key_static_common_ok = "static.common.ok"
const val key_static_common_orders = "static.common.orders"
const val key_static_common_pay = "static.common.pay"
/**
 * Same string as key_processing.
 */
const val key_static_common_processing = "static.common.processing"
const val key_static_common_refreshbtn = "static.common.refreshbtn"
const val key_static_common_search = "static.common.search"
/**
 * See-all and view-all are different strings: static.common.seeAllCapitalized and
 * static.common.viewAll.
 */
const val key_static_common_see_all = "static.common.seeAllCapitalized"
const val key_static_common_share = "static.common.share"
const val key_static_common_shoulder = "static.common.shoulder"
const val key_static_common_size = "static.common.size"
const val key_static_common_success = "static.common.success"
const val key_static_common_summary = "static.common.summary"
/**
 * The final segment starts with a capital, SwitchAddress, and must stay that way in the value.
 */
const val key_static_common_switch_address = "static.common.SwitchAddress"
const val key_static_common_total = "static.common.total"
const val key_static_common_view_all = "static.common.viewAll"
const val key_static_common_view_results = "static.common.viewResults"
const val key_static_common_weight = "static.common.weight"
/**
 * The cookie notice has its own static.cookie group with a title and content.
 */
const val key_static_cookie_content = "static.cookie.content"
const val key_static_cookie_title = "static.cookie.title"
const val key_static_redeem = "static.common.redeem"
const val key_static_size_select = "productdetailpage.size.select"
const val key_stay = "review.exit.yes"
const val key_store_payment_title = "checkout.payment.jaTitle"
/**
 * The submit-to-bag label reads product.detail.buyTogetherSubmit; the subscribe keys that follow
 * share collection.pickamood.
 */
const val key_submit_to_bag = "product.detail.buyTogetherSubmit"
const val key_subscribe_button = "collection.pickamood.subscribebutton"
const val key_subscribe_fail = "collection.pickamood.subscribefail"
const val key_subscribe_success = "collection.pickamood.subscribesuccess"
const val key_subscribe_title = "collection.pickamood.subscribetitle"
const val key_tab_shop = "home.tab.shop"
const val key_tax_info = "order.successTitle.taxInfo"
const val key_this_card_cannot_support_instalments = "checkout.payment.unsupInstallments"
const val key_total_items = "orders.details.totalItems"
const val key_translate_review = "review.translate.button"
const val key_try_again = "checkout.payment.failedTry"
/**
 * Five numbered creator-page texts, creatorpagenone1 to creatorpagenone5, under ugc.post; the
 * other ugc.post keys cover toasts, tips and the success text.
 */
const val key_ugc_post_creator_page_none1 = "ugc.post.creatorpagenone1"
const val key_ugc_post_creator_page_none2 = "ugc.post.creatorpagenone2"
const val key_ugc_post_creator_page_none3 = "ugc.post.creatorpagenone3"
const val key_ugc_post_creator_page_none4 = "ugc.post.creatorpagenone4"
const val key_ugc_post_creator_page_none5 = "ugc.post.creatorpagenone5"
const val key_ugc_post_new_users1 = "ugc.post.newusers1"
const val key_ugc_post_new_users2 = "ugc.post.newusers2"
const val key_ugc_post_no_image_toast = "ugc.post.noimagetoast"
const val key_ugc_post_no_product_toast = "ugc.post.noproducttoast"
const val key_ugc_post_no_text_toast = "ugc.post.notexttoast"
const val key_ugc_post_product_none = "ugc.post.productnone"
const val key_ugc_post_product_none_button = "ugc.post.productnonebutton"
const val key_ugc_post_product_tips = "ugc.post.producttips"
const val key_ugc_post_success = "ugc.post.success"
const val key_ugc_post_text_tips = "ugc.post.texttips"
const val key_ugc_post_tips_button = "ugc.post.tipsbutton"
const val key_unpaid = "static.common.unpaid"
const val key_unsupported_pay_type_please_try_again = "pay.unsupported.tips"
const val key_unused_coupons_none = "checkout.codeUnused.couponsNone"
const val key_unused_coupons_restricted = "checkout.codeUnused.couponsRestricted"
const val key_update_desc = "static.common.updateDesc"
const val key_update_title = "static.common.updateTitle"
const val key_update_to_bag = "detail.content.updateToBag"
const val key_use_other_shipping_address = "static.common.PDPChooseOtherAddress"
const val key_used_coupons = "checkout.codeUsed.coupons"
/**
 * User-centre keys share userCenter: a profile tip with its action text and the account-security
 * setting label.
 */
const val key_user_center_my_profile_tips = "userCenter.myProfile.tips"
const val key_user_center_my_profile_tips_action = "userCenter.myProfile.tipsAction"
const val key_user_center_setting_account_security = "userCenter.setting.accountSecurity"
const val key_view_my_points = "checkout.payment.viewMyPoints"
const val key_wishlist = "static.common.wishlist"
const val key_wishlist_empty = "wishlist.noData.empy"
const val key_wishlist_find_similar = "wishlist.itemTag.FindSimilar"
/**
 * Wishlist keys use the wishlist group with noData, itemTag, login and management subgroups;
 * key_wishlist itself reads static.common.wishlist.
 */
const val key_wishlist_login_prompt = "wishlist.login.page"
const val key_wishlist_management_excess = "wishlist.management.excess"
const val key_wishlist_sold_out = "wishlist.itemTag.soldOut"
const val key_yes = "static.common.yes"
/**
 * payment.cardRemember.message differs from payment.card.remember in
 * key_payment_remember_card_num_tips.
 */
const val key_your_card_information_will_be_tokenized = "payment.cardRemember.message"

/**
 * Entries from here stand on their own lines between blank lines and drop the key_ prefix. Many
 * names restate the path with underscores, but not all: address_book holds
 * static.common.addressBook.
 */
const val address_book = "static.common.addressBook"

const val address_findCode_button = "address.findCode.button"

/**
 * The camera permission tips map to use.camera.tip and deficiency.camera.tip, shorter paths than
 * the names.
 */
const val use_camera_permission_tip = "use.camera.tip"

const val deficiency_camera_permission_tip = "deficiency.camera.tip"

/**
 * googlePin.authority.tip shares the googlePin group with key_google_pin_popup_content2.
 */
const val use_google_pin_authority_tip = "googlePin.authority.tip"

const val checkout_Popup_mutiAccount = "checkout.Popup.mutiAccount"

const val checkout_billingAddress_submitButton = "checkout.billingAddress.submitButton"

const val checkout_card_newCard = "checkout.card.newCard"

const val checkout_paypalMethod_saveAccount = "checkout.paypalMethod.saveAccount"

const val checkout_paypalMethod_saveIcon = "checkout.paypalMethod.saveIcon"

/**
 * The name is all lowercase while the value reads checkout.paypalMethod.AddNewAccount, so the
 * value cannot be rebuilt from the name by swapping underscores for dots.
 */
const val checkout_paypalmethod_addnewaccount = "checkout.paypalMethod.AddNewAccount"

const val setting_cardList_popupTitle = "setting.cardList.popupTitle"

const val setting_cardList_popupNotice = "setting.cardList.popupNotice"

/**
 * The delete confirm and cancel labels sit under setting.paymentOption, while the card list popup
 * title and notice use setting.cardList.
 */
const val setting_paymentOption_deleteConfirm = "setting.paymentOption.deleteConfirm"

const val setting_paymentOption_deleteCancel = "setting.paymentOption.deleteCancel"

const val login_userSetting_phoneNumber = "login.userSetting.phoneNumber"

/**
 * static.common.moveToWishlist differs from key_move_to_wishlist, whose value is
 * cart.moveToWishlist.toast.
 */
const val move_to_wish_list = "static.common.moveToWishlist"

const val profile_firstBirthdayTips = "profile.firstBirthdayTips"

/**
 * Same string as key_profile_complete_get_points.
 */
const val profile_completeGetPoints = "profile.completeGetPoints"

const val profile_completeModelButton = "profile.completeModelButton"

/**
 * These static.common field names label the profile fields. static_common_email equals
 * key_login_email and key_static_common_email, and the first- and last-name values equal the fmti
 * label keys.
 */
const val static_common_nickName = "static.common.nickName"

const val static_common_firstName = "static.common.firstName"

const val static_common_lastName = "static.common.lastName"

const val static_common_birthday = "static.common.birthday"

const val static_common_email = "static.common.email"

const val static_common_myProfile = "static.common.myProfile"

const val static_common_pickerConfirm = "static.common.pickerConfirm"

const val profile_me_personalInformation = "profile.me.personalInformation"

/**
 * One blank-field error per profile field, under profile.me: first name, last name, nickname and
 * birthday.
 */
const val profile_me_firstNameBlankError = "profile.me.firstNameBlankError"

const val profile_me_lastNameBlankError = "profile.me.lastNameBlankError"

const val profile_me_nickNameBlankError = "profile.me.nickNameBlankError"

const val profile_me_birthdayBlankError = "profile.me.birthdayBlankError"

const val profile_porfileUpdateSuccess = "profile.porfileUpdateSuccess"

/**
 * The five rating words run alphabetically, average, excellent, fair, good, poor, not by rank;
 * nothing here gives them an order or a score.
 */
const val review_rate_average = "review.rate.average"
const val review_rate_excellent = "review.rate.excellent"
const val review_rate_fair = "review.rate.fair"
const val review_rate_good = "review.rate.good"
const val review_rate_poor = "review.rate.poor"
