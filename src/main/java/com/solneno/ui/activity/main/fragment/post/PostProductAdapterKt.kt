/*
 * View-type keys shared by PostProductAdapter and each PostProduct's itemType.
 */
package com.solneno.ui.activity.main.fragment.post

const val typeShort = 0

const val typeMatch = 1
