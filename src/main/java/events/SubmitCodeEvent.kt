package events

/**
 * The phone code, phone number and verification code entered for a cash-on-delivery order.
 */
data class SubmitCodeEvent(val phoneCode: String, val phoneNumber: String, val verificationCode: String?)
