/*
 * Holder with no fields or binding logic that wraps whatever view it is given.
 */
package com.solneno.ui.activity.main.fragment.wishlistfragment.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class UnKnowHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
