/*
 * Mutable filter criteria in which every field is nullable, including both price bounds.
 */
package app.comments

class ProductFilter(
    var minPrice: Long?,
    var sortIndex: Int?,
    var maxPrice: Long?,
    var keyword: String?,
    var inStock: Boolean?
)
