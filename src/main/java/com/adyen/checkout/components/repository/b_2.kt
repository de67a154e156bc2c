@file:JvmName("b_2")

package com.adyen.checkout.components.repository

import logging.LogTags

// Log tag for this file
val a: String = LogTags.getTag()
