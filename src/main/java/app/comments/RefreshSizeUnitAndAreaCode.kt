/*
 * Immutable pair of a size unit and an area code, each defaulting to empty.
 */
package app.comments

data class RefreshSizeUnitAndAreaCode(
    val sizeUnit: String = "",
    val areaCode: String = ""
)
