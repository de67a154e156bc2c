package com.adyen.checkout.components.repository

import logging.LogTags

internal class a_2 {

    internal companion object {
        // Log tag for this class
        @JvmField
        val a: String = LogTags.getTag()
    }
}
