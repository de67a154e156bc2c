package app.comments

/**
 * Posted after the new-customer data is loaded. The one flag says whether the new-customer dialog
 * is to be shown; isShow() and isNewCustomer read the same flag.
 */
class CustomerVoUpdateEvent(val isDialogVisible: Boolean = false) {
    fun isShow(): Boolean = isDialogVisible

    val isNewCustomer: Boolean
        get() = isDialogVisible
}
