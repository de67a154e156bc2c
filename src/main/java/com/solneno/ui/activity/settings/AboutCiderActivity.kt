/*
 * Shows the about-settings screen, reachable by its route path. onCreate fills the title, version,
 * cache size and video-mode switch from MMKVSettingHelper, then wires four rows to extension
 * functions in the companion. The toggle writes the inverted flag and redraws the switch exactly
 * as initView would for that state.
 */
package com.solneno.ui.activity.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import app.dialog.CopyUserInfoDialog
import com.solneno.R
import com.solneno.base.BaseBindingActivity
import com.solneno.databinding.AcAboutCiderBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.mmkv.MMKVSettingHelper
import router.RouterManager
import cider.lib.utils.ViewExpandKt.preventFastClick as clickWithDebounce
import app.util2.CacheUtils
import app.util2.ToastUtils

@Route(path = "/cider/about_cider")
class AboutCiderActivity : BaseBindingActivity<AcAboutCiderBinding>() {
    /**
     * Created on the first tap and reused afterwards, so repeated taps show the same dialog.
     */
    var infoDialog: CopyUserInfoDialog? = null

    private fun initView() {
        setTopRightView(false, false)
        setTopBarTitle(TranslationManager.getTranslationOrResource("setting.about.ciderapp", R.string.str_about_cider))
        var string = TranslationManager.getTranslationOrResource("setting.about.appversion", R.string.str_app_version)
        binding.tvAppVersion.text = ("$string 3.41.1")
        binding.tvCacheSize.text = (CacheUtils.getCacheSize(mActivity))
        // On means a full-alpha on background; off is dimmed to 0.4. toggleSetting repeats both
        // states, so any change here must be mirrored there.
        if (MMKVSettingHelper.getInstance().isSwitchProductListVideo()) {
            binding.tvVideoMode.text = (TranslationManager.getTranslatedOrDefault(R.string.str_turn_off, R.string.str_switch_to_video_mode))
            binding.ivVideoSwitch.setBackgroundResource(R.mipmap.bg_switch_on)
            binding.ivVideoSwitch.alpha = 1f
        } else {
            binding.tvVideoMode.text = (TranslationManager.getTranslatedOrDefault(R.string.str_turn_on, R.string.str_switch_off_video_mode))
            binding.ivVideoSwitch.setBackgroundResource(R.mipmap.bg_switch_off)
            binding.ivVideoSwitch.alpha = 0.4f
        }
        TrackingFacade.getInstance().trackTicketView()
    }

    /**
     * Supplies the view binding that the base class exposes as binding.
     */
    override fun initBinding(layoutInflater: LayoutInflater) = AcAboutCiderBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        bindListeners()
    }

    private fun bindListeners() {
        binding.llNetDiagnose.setOnClickListener { openNetDiagnose(it) }
        binding.llClearCache.setOnClickListener { copyVersion(it) }
        // The top container uses a debounced click extension imported under an alias, so quick
        // repeated taps do not open the dialog again and again.
        binding.llTopClickContainer.clickWithDebounce { showInfoDialog(it) }
        binding.ivVideoSwitch.setOnClickListener { toggleSetting(it) }
    }

    /**
     * These are extensions on AboutCiderActivity, so they can reach binding, mActivity and
     * infoDialog. openNetDiagnose needs none of these and navigates without a context.
     */
    companion object {
        fun openNetDiagnose(view: View) {
            RouterManager.getInstance().build("/cider/net_diagnose").navigation()
        }

        fun AboutCiderActivity.copyVersion(view: View) {
            // The toast shows the size read before clearing, and the label is then refreshed after
            // the cache is cleared.
            ToastUtils.showShortToast(binding.tvCacheSize.text.toString())
            CacheUtils.clearCache(mActivity)
            binding.tvCacheSize.text = (CacheUtils.getCacheSize(mActivity))
        }

        fun AboutCiderActivity.showInfoDialog(view: View) {
            // Showing a dialog on a finishing or destroyed activity can throw a window-token
            // error, so the call is skipped.
            if (mActivity == null || mActivity.isFinishing || mActivity.isDestroyed) {
                return
            }
            if (infoDialog == null) {
                infoDialog = CopyUserInfoDialog(this@showInfoDialog)
            }
            infoDialog?.show()
        }

        fun AboutCiderActivity.toggleSetting(view: View) {
            // Reads the stored flag and writes its inverse. It then redraws the switch for the new
            // state and tracks the new value as the string "true" or "false".
            if (MMKVSettingHelper.getInstance().isSwitchProductListVideo()) {
                MMKVSettingHelper.getInstance().setSwitchProductListVideo(false)
                binding.tvVideoMode.text = (TranslationManager.getTranslatedOrDefault(R.string.str_turn_on, R.string.str_switch_off_video_mode))
                binding.ivVideoSwitch.setBackgroundResource(R.mipmap.bg_switch_off)
                binding.ivVideoSwitch.alpha = 0.4f
                TrackingFacade.getInstance().trackSaleView("false")
            } else {
                MMKVSettingHelper.getInstance().setSwitchProductListVideo(true)
                binding.tvVideoMode.text = (TranslationManager.getTranslatedOrDefault(R.string.str_turn_off, R.string.str_switch_to_video_mode))
                binding.ivVideoSwitch.setBackgroundResource(R.mipmap.bg_switch_on)
                binding.ivVideoSwitch.alpha = 1f
                TrackingFacade.getInstance().trackSaleView("true")
            }
            // Shown after either branch to confirm the change was saved.
            ToastUtils.showShortToast(TranslationManager.getTranslatedOrDefault(R.string.str_settings_saved_later, R.string.str_setting_changed))
        }
    }



}
