/*
 * A bottom dialog that lists countries for picking a phone dialing code. On construction it
 * flattens the top-countries list and the full rules list into one item list. While doing so it
 * marks the current selection, and marks the first row of each section as a header. It then builds
 * the content and attaches a PhoneCodeSelectedAdapter over that list. A tapped row posts a
 * PhoneCodeSelectedEvent on the default EventBus and dismisses; the dialog keeps no result itself.
 * rebuildItems must run before inflate2, because bindButtons submits items as they are at that
 * moment.
 */
package com.solneno.ui.activity.login.phonecode

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solneno.R
import com.solneno.databinding.DialogUniteContentBaseViewBinding
import com.solneno.databinding.LayoutLoginPhoneCodeSelectedBinding
import com.solneno.i18n.TranslationManager
import com.solneno.ui.bean.VerificationRuleBean
import com.solneno.ui.bean.VerificationRuleBean.VerificationRulesBean
import com.solneno.widget.dialog.BaseBottomDialog
import app.comments.PhoneCodeSelectedEvent
import org.greenrobot.eventbus.EventBus
import app.util2.AppUtils
import app.util2.ScreenSize as ScreenUtils

class PhoneCodeSelectedDialog(mContext: Activity, list: VerificationRuleBean, curSelectedCountryCode: String) :  BaseBottomDialog(mContext) {
    var activity: Activity = mContext
    val binding = DialogUniteContentBaseViewBinding.inflate(layoutInflater)
    val items: ArrayList<VerificationRulesBean> = arrayListOf()
    var adapter: PhoneCodeSelectedAdapter? = null
    var rules: VerificationRuleBean = list
    var selectedCountryCode = curSelectedCountryCode

    init {
        rebuildItems()
        inflate2()
    }

    /**
     * For example, two top countries and three others give five items, with "#" on the first and
     * "A-Z" on the third; a selectedCountryCode matching neither list leaves every isSelected
     * false.
     */
    fun rebuildItems() {
        items.clear()
        addSection(rules.topCountriesRules, "#")
        addSection(rules.verificationRules, "A-Z")
    }

    fun addSection(list: List<VerificationRulesBean>?, title: String) {
        // only the first entry of a section shows the section header
        list?.forEachIndexed { index, bean ->
            if(selectedCountryCode == bean.countryCode){
                bean.isSelected = true
            }else{
                bean.isSelected = false
            }
            if (index == 0) {
                bean.isShowTitleBar = true
                bean.title = title
            } else {
                bean.isShowTitleBar = false
            }
            items.add(bean)
        }
    }

    override fun onStart() {
        super.onStart()
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(0)
        // The window spans the full width and the full screen height, is anchored to the bottom,
        // and has no open or close animation.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(activity))
    }

    override fun inflate2() {
        // The dialog options are set before super.inflate2() runs, and the content is added after
        // it.
        setDimAmount2(0.6f)
        setAllowCancel(false)
        setHideCloseButton(false)
        setSuppressClose(false)
        super.inflate2()
        addToContent(binding.root)
        bindButtons()
    }

    fun bindButtons() {
        val params: LinearLayout.LayoutParams =
            binding.messageText.layoutParams as LinearLayout.LayoutParams
        if(isHideCloseButton){
            params.setMargins(0, AppUtils.dpToPx(12f), 0, 0)
        }else{
            params.setMargins(0, 0, 0, 0)
        }
        val loginPlace = TranslationManager.getTranslationOrResource("login.sign.phoneLocation",R.string.login_sign_phone_location)
        binding.messageText.text = loginPlace
        binding.titleText.visibility = View.GONE
        binding.contentContainer.visibility = View.VISIBLE
        val listBinding = LayoutLoginPhoneCodeSelectedBinding.inflate(layoutInflater, binding.contentContainer,false)
        adapter = PhoneCodeSelectedAdapter()
        listBinding.codeList.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        listBinding.codeList.adapter = adapter
        adapter?.submitList(items)
        binding.contentContainer.addView(listBinding.root)
        // The click is bound to the cl_content child view; a position with no item returns without
        // posting an event.
        adapter?.addOnItemChildClickListener(R.id.cl_content){adapter, view, position ->
            val bean = adapter.getItem(position) as VerificationRulesBean?: return@addOnItemChildClickListener
            EventBus.getDefault().post(PhoneCodeSelectedEvent(bean))
            this.dismiss()
        }
    }
}
