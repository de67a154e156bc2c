/*
 * Dialog-style screen showing a commenter's name, VIP level badge, level label and level
 * description, all taken from the Comment passed as "comment_bean". Without a comment it closes
 * right away. The level text closes the dialog. The points text opens the VIP info URL with a
 * source parameter, records a tracking event and then closes.
 */
package com.solneno.ui.activity.comment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.R
import com.solneno.base.BaseDialogActivity
import com.solneno.databinding.AcUserLevelBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.ui.bean.kt.Comment
import app.route.RouterHelper
import app.util2.UrlUtils

@Route(path = "/cider/user_level")
class UserLevelActivity : BaseDialogActivity<AcUserLevelBinding>(), View.OnClickListener {

    /**
     * The name must match the extra key the injector reads.
     */
    @Autowired(name = "comment_bean")
    @JvmField
    var comment: Comment? = null

    override fun initBinding(layoutInflater: LayoutInflater): AcUserLevelBinding {
        return AcUserLevelBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        // Finishing before any binding access means the later code only runs with a comment
        // present.
        if (comment == null) {
            finish()
            return
        }
        binding.rankText.text = comment?.username
        val level = comment?.userVIPLevel?.userVIPLevel
        val i: Int
        // The l3 label is the default, and levels 1 and 2 replace it. A null or any other level
        // gets the platinum drawable with the l3 text. For example, level 2 gives ic_exp_gold with
        // the l2 label.
        var txt: String = TranslationManager.getTranslationOrResource("point.level.l3", R.string.point_level_l3)
        when (level) {
            1 -> {
                i = R.drawable.ic_exp_sliver
                txt = TranslationManager.getTranslationOrResource("point.level.l1", R.string.point_level_l1)
            }
            2 -> {
                i = R.drawable.ic_exp_gold
                txt = TranslationManager.getTranslationOrResource("point.level.l2", R.string.point_level_l2)
            }
            else -> {
                i = R.drawable.ic_exp_plantinum
            }
        }
        binding.expText.text = txt
        binding.expText.setBackgroundResource(i)
        binding.nameText.text = comment?.userVIPLevel?.userVIPDescription
        binding.imageTwo.setOnClickListener(this)
        binding.levelText.setOnClickListener(this)
        binding.pointsText.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Dispatches by view id, and ids not listed here do nothing. level_text and level_image
        // only close the dialog.
        when (v?.id) {
            R.id.level_text, R.id.level_image -> finish()
            R.id.pointsText -> {
                val url = comment?.userVIPLevel?.userVIPInfoUrl
                // Adds points_source to the VIP info URL before opening it in the default web view
                // route.
                RouterHelper.openWebUrlDefault(UrlUtils.setQueryParam(url, "points_source", "reveiw_level_panel"))
                AnalyticsTracker.getInstance().trackCartNoteView("PointsInfo")
                finish()
            }
        }
    }
}
