/*
 * Lets the screen receive address results through the same IMapAddress callbacks.
 */
package com.solneno.ui.activity.account.address

import com.solneno.base.BaseView

interface SelectLocationView : BaseView, SelectLocationInteractor.IMapAddress
