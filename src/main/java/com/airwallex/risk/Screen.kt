package com.airwallex.risk

import kotlinx.serialization.Serializable

/**
 * The screen associated with an event.
 *
 * @property path The path or name of the screen.
 */
@Serializable
data class Screen(
    val path: String?
)
