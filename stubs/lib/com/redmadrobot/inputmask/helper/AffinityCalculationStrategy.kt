// Stand-in for input-mask-android (com.redmadrobot:input-mask-android is not served by Maven Central).
package com.redmadrobot.inputmask.helper

/** How a mask's fit to the entered text is scored when several masks are given. */
enum class AffinityCalculationStrategy {
    WHOLE_STRING, PREFIX, CAPACITY, EXTRACTED_VALUE_CAPACITY;

    fun calculateAffinity(mask: Mask, text: String): Int {
        val result = mask.apply(text)
        return when (this) {
            WHOLE_STRING -> result.affinity
            PREFIX -> result.formattedText.commonPrefixWith(text).length
            CAPACITY -> if (text.length > mask.capacity()) Int.MIN_VALUE else text.length - mask.capacity()
            EXTRACTED_VALUE_CAPACITY ->
                if (result.extractedValue.length > mask.capacity()) Int.MIN_VALUE
                else result.extractedValue.length - mask.capacity()
        }
    }
}
