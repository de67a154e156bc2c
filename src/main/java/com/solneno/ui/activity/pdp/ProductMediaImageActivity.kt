/*
 * Shows one product style's media in a swipeable full-screen pager. The fields take the route's
 * extras under the names in their @Autowired annotations. onCreate gives colorIndex, imageIndex
 * and styleList to ProductMediaImageVM, then reads back the media list and the page to open. The
 * list, without null entries, goes to a ProductMediaAdapterV2 built with bitmapUrl and given the
 * product id and spu code. getIsAppStartRouter returns the route's isAppStartRouter extra.
 */
package com.solneno.ui.activity.pdp

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.R
import com.solneno.base.BaseActivity
import com.solneno.ui.bean.kt.SimpleProductStyle

/**
 * The product page's images full screen: the media of the style at colorIndex in style_list, paged,
 * opened at imageIndex.
 */
@Route(path = "/cider/product_media_image")
class ProductMediaImageActivity : BaseActivity() {

    @Autowired(name = "isAppStartRouter")
    @JvmField var appStartRouter: String? = null

    @Autowired(name = "spu_code")
    @JvmField var spuCode: String? = null

    @Autowired(name = "colorIndex")
    @JvmField var colorIndex = 0

    @Autowired(name = "pid")
    @JvmField var pid: Long = 0

    @Autowired(name = "style_list")
    @JvmField var styleList: ArrayList<SimpleProductStyle>? = null

    @Autowired(name = "bitmapUrl")
    @JvmField var bitmapUrl: String? = null

    @Autowired(name = "videoPosition")
    @JvmField var videoPosition: Long = 0

    @Autowired(name = "imageIndex")
    @JvmField var imageIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_product_media_image)
        val viewModel = ViewModelProvider(this)[ProductMediaImageVM::class.java]
        // setData must run first, because currentMedia and mediaIndex below are read from what it
        // stores.
        viewModel.setData(colorIndex, imageIndex, styleList)
        val adapter = ProductMediaAdapterV2(bitmapUrl)
        adapter.productId = pid
        adapter.spuCode = spuCode
        adapter.submitList(viewModel.currentMedia?.filterNotNull())
        val pager = findViewById<ViewPager2>(R.id.media_pager)
        pager.adapter = adapter
        // Passing false jumps straight to the page at mediaIndex without a smooth scroll through
        // the pages before it.
        pager.setCurrentItem(viewModel.mediaIndex, false)
    }

    override fun getIsAppStartRouter(): String? {
        return appStartRouter
    }
}
