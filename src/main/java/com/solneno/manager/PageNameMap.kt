package com.solneno.manager

class PageNameMap {

    companion object {

        /**
         * Keys are each activity's simple class name, written out so that this map compiles
         * without the screens it names (two of them are not in the tree). Two activities sharing a
         * simple name would collide, and the later entry would win.
         */
        private var pageNames = hashMapOf(
            "PDPActivity" to "product_detail",
            "OrderCheckoutActivity" to "order_checkout",
            "SearchResultActivity" to "search_result",
            "AddEmailActivity" to "add_email",
            "CommentListActivity" to "comment_list",

            "LoginActivity" to "login",
            "LoginEmailNotRegisteredActivity" to "login_email_not_regist",
            "LoginPasswordActivity" to "login_pwd",
            "LoginVerificationCodeActivity" to "login_verification_code",

            // Order pages
            "OrderDetailActivity" to "order_details",
            "OrderListActivity" to "order_list",

            // PDP
            "QuickAddToBagV2Activity" to "quick_add_cart",

            // Settings pages
            "DeleteAccountActivity" to "delete_account",
            "SettingsActivity" to "settings",
            "AccountSecurityActivity" to "account_security",
            "AddPhoneActivity" to "add_phone",
            "BindVerificationCodeActivity" to "bind_verification_code",

            "CartActivity" to "cart",
            "PaySuccessActivity" to "payment_success",
            "ProductListPromotionActivity" to "cart_combine",
            "RepurchaseResultActivity" to "repurchase_success"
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
