/*
 * Groups an optional navigation bar bean and category list, both null by default.
 */
package com.solneno.ui.bean.kt

import com.solneno.ui.bean.CategoryList
import com.solneno.ui.bean.NavigationBarBean

class CategoryLinkData(
    var navigationBarBean: NavigationBarBean? = null,
    var categoryList: CategoryList? = null)
