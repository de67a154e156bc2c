/*
 * Screen contract: base view plus the similar-list success and failure callbacks.
 */
package com.solneno.ui.activity.main.similar

import com.solneno.base.BaseView

interface SimilarView : BaseView, SimilarInteractor.ISimilarList {
}
