/*
 * Immutable value holding an optional country code and an optional id; either may be null.
 */
package app.comments

data class ChangeCountryEvent (val targetCountryCode: String?, val targetCountryId: Int?)
