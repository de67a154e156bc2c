/*
 * Shows a full-screen, swipeable pager of the image URLs passed in the route extras, opening at
 * `imageIndex`. With fewer than 10 images, a dot indicator is attached to the pager. Otherwise, a
 * "current/total" text counter is shown and updated on every page change. The close button
 * finishes the activity, and the adapter also finishes it when an image is tapped.
 */
package com.solneno.ui.activity.order.review

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.util.intOrZero as asIntOrZero
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.base.BaseBindingActivity
import com.solneno.databinding.AcPicturesPreviewBinding
import com.gyf.immersionbar.ImmersionBar

/**
 * Callers navigate to this path with the `mediaList`, `imageIndex` and `isAppStartRouter` extras,
 * which the `Autowired` injector class copies into the fields below.
 */
@Route(path = "/cider/pictures_preview")
class PicturesPreviewActivity : BaseBindingActivity<AcPicturesPreviewBinding>() {

    @JvmField
    @Autowired(name = "mediaList")
    var mediaList: ArrayList<String>? = null

    @JvmField
    @Autowired(name = "imageIndex")
    var imageIndex: Int = 0

    private var adapter: PicturesPreviewAdapter? = null

    @JvmField
    @Autowired(name = "isAppStartRouter")
    var appStartRouter: String? = null

    /**
     * Holds the list size, so it is null when `mediaList` is null.
     */
    private var imageCount: Int? = 0

    override fun isAutonomousLayout(): Boolean {
        return true
    }
    override fun initBinding(layoutInflater: LayoutInflater): AcPicturesPreviewBinding  {
        return AcPicturesPreviewBinding.inflate(layoutInflater)
    }

    override fun getIsAppStartRouter(): String? {
        return appStartRouter
    }

    override fun performTranslucent() {
        ImmersionBar.with(this).transparentBar().init()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        if (mediaList.isNullOrEmpty()){
            finish()
        }
        imageCount = mediaList?.size
        // The adapter and the page indicator or counter are set up only once per activity
        // instance.
        if(adapter == null){
            adapter = PicturesPreviewAdapter()
            adapter?.submitList(mediaList)
            binding.viewPager.adapter = adapter
            if(imageCount.asIntOrZero() < 10){
                binding.pageIndicator.setViewPager2(binding.viewPager)
            }else{
                binding.counterText.visibility = View.VISIBLE
                // The counter is 1-based: `imageIndex` 0 with 12 images shows "1/12".
                binding.counterText.text = "${imageIndex + 1}/$imageCount"
                binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
                    override fun onPageSelected(position: Int) {
                        binding.counterText.text = "${position + 1}/${imageCount}"
                    }
                })
            }
            // Moves to the requested image without a scroll animation.
            binding.viewPager.setCurrentItem(imageIndex, false)
        }
        // The close listener is set even when the adapter already exists.
        binding.closeImage.setOnClickListener{
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }
}
