/*
 * Debug screen, opened by its router path, that inflates its binding layout, sets the title bar
 * text and declares an autonomous layout.
 */
package com.solneno.debug

import android.os.Bundle
import android.view.LayoutInflater
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.base.BaseBindingActivity
import com.solneno.databinding.AcFontsBinding

@Route(path = "/cider/fonts_show")
class FontsActivity : BaseBindingActivity<AcFontsBinding>()  {

    private fun initView(){
        binding.titleBar.setTitle("字体展示")
    }

    override fun initBinding(layoutInflater: LayoutInflater): AcFontsBinding {
        return AcFontsBinding.inflate(layoutInflater)
    }

    override fun isAutonomousLayout(): Boolean {
      return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView reads binding, so it runs only after super.onCreate.
        initView()
    }
}
