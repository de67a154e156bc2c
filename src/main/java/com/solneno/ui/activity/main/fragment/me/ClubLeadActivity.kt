/*
 * Shows a dialog-style welcome to the member club with the user's level and available points, then
 * guides the user to check-in. initView, called from onCreate, positions the level section,
 * renders userLevelPoints and wires three click targets. A first tap on mTextFour flips
 * guideExpanded and swaps in the check-in guide; a second tap, or a tap on mSectionFour, calls
 * jumpToTarget, which opens a check-in or points page and closes the activity. userLevelPoints has
 * to be filled before onCreate, since initView reads it there.
 */
package com.solneno.ui.activity.main.fragment.me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.R
import com.solneno.base.BaseDialogActivity
import com.solneno.databinding.AcClubLeadBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade as AnalyticsTracker
import com.solneno.ui.activity.splash.AppConfigPresenter
import com.solneno.ui.bean.kt.UserLevelPoints
import com.gyf.immersionbar.ImmersionBar

import app.route.RouterHelper
import app.util2.DeviceUtils
import app.util2.RichTextBuilder
import app.util2.UrlUtils

@Route(path = "/cider/clubLead")
class ClubLeadActivity : BaseDialogActivity<AcClubLeadBinding>() {

    /**
     * Filled from the "user_level_points" intent extra by the companion injector; when it is null,
     * renderUserLevel returns early.
     */
    @Autowired(name = "user_level_points")
    @JvmField
    var userLevelPoints: UserLevelPoints? = null

    //引导状态：true - 当前为第一步，点击后切换到签到引导；false - 已展示签到引导，点击后跳转
    var guideExpanded: Boolean = true

    /**
     * 初始化UI
     */
    private fun initView() {

        // Pushes the level section below the status bar: 116 dp converted to px plus the status
        // bar height.
        val params = binding.mSectionThree.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = DeviceUtils.dpToPx(116f) + ImmersionBar.getStatusBarHeight(this)
        binding.mSectionThree.layoutParams = params

        //渲染等级信息
        renderUserLevel(userLevelPoints)

        //设置文案
        binding.mTextFour.toUpperCaseText()

        val msgWelcome = TranslationManager.getTranslationOrResource(
            "point.userCenterGuide.welcome", R.string.member_welcome_to_club
        )
        val ciderClub = TranslationManager.getTranslationOrResource(
            "point.userCenterGuide.ciderClub", R.string.point_cider_club
        )
        // Builds one line from the welcome text and the club name, separated by a space, each bold
        // and in its own color.
        binding.mTextOne.text = RichTextBuilder.create("")
            .append(msgWelcome).setForegroundColor(ContextCompat.getColor(this, R.color.color_466349))
            .setBold()
            .append(" ")
            .append(ciderClub).setForegroundColor(ContextCompat.getColor(this, R.color.color_141414))
            .setBold()
            .build()

        binding.mSectionOne.setOnClickListener { v: View? -> onCloseClick(this, v) }
        binding.mTextFour.setOnClickListener { v: View? -> onGuideClick(this, v) }
        binding.mSectionFour.setOnClickListener { v: View? -> onPointsClick(this, v) }
    }

    /**
     * 关闭
     */
    fun onCloseClick(activity: ClubLeadActivity, view: View?) {
        activity.finish()
    }

    /**
     * 签到引导
     */
    fun onGuideClick(activity: ClubLeadActivity, view: View?) {
        // Views change only on the first tap; after that every tap navigates away.
        if (activity.guideExpanded) {
            activity.guideExpanded = false

            // INVISIBLE rather than GONE keeps the hidden views' space, so the remaining views
            // stay in place.
            activity.binding.mSectionThree.visibility = View.INVISIBLE
            activity.binding.mSectionFour.visibility = View.VISIBLE
            activity.binding.mTextOne.visibility = View.INVISIBLE

            activity.binding.mTextTwo.setTextOrResource(
                "guide.checkinentrance.title", R.string.guide_earn_points
            )
            activity.binding.mTextTwo.setTextTypeBold()

            activity.binding.mTextFour.setTextOrResource(
                "guide.checkinentrance.cta", R.string.guide_take_me_checkin
            ).toUpperCaseText()
        } else {
            activity.jumpToTarget()
        }
    }

    /**
     * 查看积分
     */
    fun onPointsClick(activity: ClubLeadActivity, view: View?) {
        activity.jumpToTarget()
    }

    /**
     * 执行签到：跳转签到链接
     * 兜底：积分详情
     */
    fun jumpToTarget() {
        // A configured check-in URL wins; otherwise the points page URL gets
        // points_source=user_center added. With neither URL nothing opens, but the activity still
        // finishes, and the tracker label records which page was opened.
        val url = AppConfigPresenter.getCheckInEntranceUrl()
        if (url.isNullOrEmpty()) {
            val jumpUrl = userLevelPoints?.jumpToPointsPageUrl
            if (jumpUrl.isNullOrEmpty().not()) {
                val cat = UrlUtils.setQueryParam(jumpUrl, "points_source", "user_center")
                RouterHelper.openWebUrlDefault(cat)

                AnalyticsTracker.getInstance().trackCartNoteView("PointsInfo")
            }
        } else {
            RouterHelper.openWebUrlDefault(url)

            AnalyticsTracker.getInstance().trackCartNoteView("CheckIn")
        }

        finish()
    }

    /**
     * 渲染等级信息
     */
    fun renderUserLevel(userLevel: UserLevelPoints?) {
        // Exactly three level entries are required; with any other count nothing is rendered and
        // the section keeps its layout visibility.
        if (userLevel?.userLevelList.isNullOrEmpty() || userLevel.userLevelList?.size != 3) return

        // Levels outside 1 to 3 keep this background and leave mTextFive unchanged; level 1 uses
        // the same drawable.
        var bgRes = R.drawable.drawable_00_2
        when (userLevel.userLevel) {
            1 -> {
                binding.mTextFive.setTextOrResource("point.level.l1", R.string.member_iron_member)
                bgRes = R.drawable.drawable_00_2
            }

            2 -> {
                binding.mTextFive.setTextOrResource("point.level.l2", R.string.member_bronze_member)
                bgRes = R.drawable.drawable_00_4
            }

            3 -> {
                binding.mTextFive.setTextOrResource("point.level.l3", R.string.member_gold_member)
                bgRes = R.drawable.drawable_00_17
            }
        }

        binding.mSectionThree.visibility = View.VISIBLE
        binding.mSectionThree.setBackgroundResource(bgRes)
        binding.mSectionFour.setBackgroundResource(bgRes)

        // Both number views show the same available points value.
        binding.mTextEight.text = userLevel?.userAvailablePoints.toString()
        binding.mTextNine.text = userLevel?.userAvailablePoints.toString()
    }

    override fun initBinding(layoutInflater: LayoutInflater): AcClubLeadBinding {
        return AcClubLeadBinding.inflate(layoutInflater)
    }

    /**
     * initView runs only after the superclass setup and reads binding and userLevelPoints.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initView()
    }
}
