/*
 * Marker view interface that adds no members to BaseView.
 */
package com.solneno.ui.activity.shoppingbag;

import com.solneno.base.BaseView;

public interface RecommendListView extends BaseView {
}
