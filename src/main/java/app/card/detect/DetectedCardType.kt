/*
 * Immutable value pairing a detected card type with the validation policies and support and
 * selection flags that apply to it.
 */
package app.card.detect

import com.adyen.checkout.card.api.model.Brand
import com.adyen.checkout.card.data.CardType

data class DetectedCardType(
    val cardType: CardType,
    val isReliable: Boolean,
    val enableLuhnCheck: Boolean,
    val cvcPolicy: Brand.FieldPolicy,
    val expiryDatePolicy: Brand.FieldPolicy,
    val isSupported: Boolean,
    val isSelected: Boolean = false,
)
