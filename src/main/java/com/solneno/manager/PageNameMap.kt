package com.solneno.manager

import com.solneno.ui.activity.comment.CommentListActivity
import com.solneno.ui.activity.login.LoginActivity
import com.solneno.ui.activity.login.LoginEmailNotRegisteredActivity
import com.solneno.ui.activity.login.LoginPasswordActivity
import com.solneno.ui.activity.login.LoginVerificationCodeActivity
import com.solneno.ui.activity.order.OrderCheckoutActivity
import com.solneno.ui.activity.order.orderdetail.OrderDetailActivity
import com.solneno.ui.activity.order.orderlist.OrderListActivity
import com.solneno.ui.activity.order.pay.PaySuccessActivity
import com.solneno.ui.activity.pdp.PDPActivity
import com.solneno.ui.activity.pdp.QuickAddToBagV2Activity
import com.solneno.ui.activity.productlist.ProductListPromotionActivity
import com.solneno.ui.activity.productlist.SearchResultActivity
import com.solneno.ui.activity.settings.DeleteAccountActivity
import com.solneno.ui.activity.settings.SettingsActivity
import com.solneno.ui.activity.settings.account.AccountSecurityActivity
import com.solneno.ui.activity.settings.account.AddEmailActivity
import com.solneno.ui.activity.settings.account.AddPhoneActivity
import com.solneno.ui.activity.settings.account.BindVerificationCodeActivity
import com.solneno.ui.activity.shoppingbag.CartActivity
import com.solneno.ui.activity.shoppingbag.RepurchaseResultActivity

class PageNameMap {

    companion object {

        /**
         * Keys are each activity's simple class name, read at runtime, so renaming a class moves
         * its key along with it. Two activities sharing a simple name would collide, and the later
         * entry would win.
         */
        private var pageNames = hashMapOf(
            PDPActivity::class.java.simpleName to "product_detail",
            OrderCheckoutActivity::class.java.simpleName to "order_checkout",
            SearchResultActivity::class.java.simpleName to "search_result",
            AddEmailActivity::class.java.simpleName to "add_email",
            CommentListActivity::class.java.simpleName to "comment_list",

            LoginActivity::class.java.simpleName to "login",
            LoginEmailNotRegisteredActivity::class.java.simpleName to "login_email_not_regist",
            LoginPasswordActivity::class.java.simpleName to "login_pwd",
            LoginVerificationCodeActivity::class.java.simpleName to "login_verification_code",

            // Order pages
            OrderDetailActivity::class.java.simpleName to "order_details",
            OrderListActivity::class.java.simpleName to "order_list",

            // PDP
            QuickAddToBagV2Activity::class.java.simpleName to "quick_add_cart",

            // Settings pages
            DeleteAccountActivity::class.java.simpleName to "delete_account",
            SettingsActivity::class.java.simpleName to "settings",
            AccountSecurityActivity::class.java.simpleName to "account_security",
            AddPhoneActivity::class.java.simpleName to "add_phone",
            BindVerificationCodeActivity::class.java.simpleName to "bind_verification_code",

            CartActivity::class.java.simpleName to "cart",
            PaySuccessActivity::class.java.simpleName to "payment_success",
            ProductListPromotionActivity::class.java.simpleName to "cart_combine",
            RepurchaseResultActivity::class.java.simpleName to "repurchase_success"
        )

        // Falls back to the given class name when no page name is mapped
        @JvmStatic
        fun lookupPageName(className: String?): String? {
            // A null or unmapped name just misses here. HashMap accepts null keys, so this never
            // throws.
            val mapped = pageNames[className]
            // An empty mapped value also falls back. For example, "PDPActivity" gives
            // "product_detail", "FooActivity" gives "FooActivity", and null gives null.
            return mapped?.takeIf { it.isNotEmpty() } ?: className
        }
    }
}
