/*
 * Declares MuteControlVideo, built from a nullable Context and AttributeSet.
 */
package com.solneno.ui.activity.comment

import android.content.Context
import android.util.AttributeSet

class MuteControlVideo(context: Context?, attrs: AttributeSet?)
