package com.solneno.ui.activity.settings.paymentoptions

/**
 * Edit states 0, 1 and 2; the values must stay distinct.
 */
const val editStatusNormal = 0

const val editStatusDelete = 1

const val editStatusDeleteSecelted = 2

const val signatureStr = "OsS/ofPdZUYCkkX5sU1k40HQHeCGGCOABoLSjqK7Iws="
