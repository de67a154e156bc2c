/*
 * Bundles an action status with an optional message, hint text and click listener.
 */
package com.solneno.base.mvvm

import android.view.View

data class ActionEvent(
  val action: ActionStatus,
  val message: CharSequence? = null,
  val hintContentText: String? = null,
  val listener: View.OnClickListener? = null,
)
