package app.comments

/**
 * Posted after the new-customer data is loaded. The one flag says whether the new-customer dialog
 * (or its small entry) is to be shown; isShow(), isNewCustomer and shouldShowEntry() read the same
 * flag.
 */
class CustomerVoUpdateEvent(val isDialogVisible: Boolean = false) {
    fun isShow(): Boolean = isDialogVisible

    val isNewCustomer: Boolean
        get() = isDialogVisible

    fun shouldShowEntry(): Boolean = isDialogVisible
}
