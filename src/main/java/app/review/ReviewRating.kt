package app.review

import com.solneno.R
import com.solneno.base.review_rate_average
import com.solneno.base.review_rate_excellent
import com.solneno.base.review_rate_fair
import com.solneno.base.review_rate_good
import com.solneno.base.review_rate_poor
import com.solneno.i18n.TranslationManager

/**
 * Told when a required review block (rating, fit, size...) gets a choice, by its position in the
 * review list.
 */
interface ItemRequiredListener {
    fun markRequiredSelected(position: Int)
}

/** The word shown beside a star rating: 1 Poor, 2 Fair, 3 Average, 4 Good, 5 Excellent; else "". */
fun formatRating(rating: Int): String = when (rating) {
    1 -> TranslationManager.getTranslationOrResource(review_rate_poor, R.string.poor)
    2 -> TranslationManager.getTranslationOrResource(review_rate_fair, R.string.fair)
    3 -> TranslationManager.getTranslationOrResource(review_rate_average, R.string.average)
    4 -> TranslationManager.getTranslationOrResource(review_rate_good, R.string.good)
    5 -> TranslationManager.getTranslationOrResource(review_rate_excellent, R.string.excellent)
    else -> ""
}

@JvmName("formatRatingOf")
fun Int.formatRating(): String = formatRating(this)
