/*
 * Hosts four promo pages in a ViewPager2: all benefits, coupons, store credit and gift cards, with
 * tab titles listed in the same order as the fragments. tabIndex is read from the "tab_index"
 * intent extra, defaults to 0, and picks the starting page. Each page selection sends a tracking
 * event named after its tab.
 */
package com.solneno.ui.activity.account.promos

import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.R
import com.solneno.base.BaseBindingActivity
import com.solneno.databinding.AcPromosBinding
import com.solneno.i18n.TranslationManager
import com.solneno.manager.TrackingFacade
import com.solneno.ui.activity.main.FragmentsAdapter
import java.util.Locale

@Route(path = "/cider/promos", extras = 10000)
class PromosActivity : BaseBindingActivity<AcPromosBinding>() {

    /**
     * The Autowired injector assigns this directly from the intent extra of the same name;
     * JvmField exposes it as a plain field with no getter or setter.
     */
    @Autowired(name = "tab_index")
    @JvmField
    var tabIndex: Int =0
    override fun isAutonomousLayout(): Boolean {
        return true
    }

    override fun initBinding(layoutInflater: LayoutInflater): AcPromosBinding {
        return AcPromosBinding.inflate(layoutInflater)
    }

    private fun initView() {
        // Locale.ROOT keeps upper-casing the same on every device locale, so for example a Turkish
        // locale produces no dotted capital I.
        binding.titleBar.setTitle(
            TranslationManager.getTranslationByKey(
                "me.title.promos", R.string.me_title_promos
            ).uppercase(Locale.ROOT)
        )

        // The title order must match the fragments list below, because tab position and page
        // position are paired.
        binding.tabLayout.setTabList(
            arrayListOf(
                TranslationManager.getTranslationByKey(
                    "static.common.all",
                    R.string.static_common_all
                ).uppercase(Locale.ROOT),
                TranslationManager.getByKey(
                    2131952329, R.string.me_title_coupons
                ).uppercase(Locale.ROOT),
                TranslationManager.getByKey(
                    2131952297, R.string.checkout_title_storeCredit
                ).uppercase(Locale.ROOT),
                TranslationManager.getByKey(
                    2131952296, R.string.checkout_giftCards_header_giftCard
                ).uppercase(Locale.ROOT)
            )
        )

        // User swiping is switched off, so pages change only through code such as setCurrentItem.
        binding.viewPager.setUserInputEnabled(false)
        val fragments = arrayListOf<Fragment>(
            PromosFragment(),
            CouponListFragment(),
            StoreCreditListFragment(),
            GiftCardListFragment()
        )
        binding.viewPager.adapter = FragmentsAdapter(this,fragments)
        // A limit of 4 with four pages keeps every fragment alive once created, so switching tabs
        // does not recreate them.
        binding.viewPager.setOffscreenPageLimit(4)
        binding.tabLayout.bindViewPager(binding.viewPager, object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Positions 0 to 3 follow the fragments order; any other position sends no event.
                when (position) {
                    0 -> TrackingFacade.getInstance().trackTopicView("all")
                    1 -> TrackingFacade.getInstance().trackTopicView("coupon")
                    2 -> TrackingFacade.getInstance().trackTopicView("storecredit")
                    3 -> TrackingFacade.getInstance().trackTopicView("giftcard")
                }
            }
        })
        // ViewPager2 clamps a tabIndex outside 0..3 to the nearest valid page.
        binding.viewPager.setCurrentItem(tabIndex)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        inAppDialog("Coupon", null, this)
    }
}
