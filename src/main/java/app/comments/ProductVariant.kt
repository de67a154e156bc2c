/*
 * Immutable variant snapshot: the prices are preformatted strings, while stock and timestamp are
 * Longs; as a plain class it compares by identity.
 */
package app.comments

class ProductVariant(
    //商品规格：colorAndSize
    val colorAndSize: String,
    //图片：productPic
    val productPic: String,
    //商品折扣价:discountPriceWithCCY
    val discountPriceWithCCY: String,
    //商品原价:originalPriceWithCCY
    val originalPriceWithCCY: String,
    val stock: Long,
    val timestamp: Long
)
