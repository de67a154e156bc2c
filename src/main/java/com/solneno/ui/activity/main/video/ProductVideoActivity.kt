/*
 * Shows a full-screen looping product video with the card's products, filled in from ARouter
 * extras. onCreate runs initView, which picks the product area by list size: nothing for an empty
 * list, one fixed card for a single item, and a RecyclerView with ProductInfoVideoAdapter for
 * several; it then calls initPlayer. onClick closes the page, hides the card, or opens product
 * detail or quick add-to-cart for the first product, while list rows open quick add-to-cart for
 * their own product. The lifecycle callbacks pause, restart and release the VideoView.
 */
package com.solneno.ui.activity.main.video

import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.updateLayoutParams
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.solneno.R
import com.solneno.base.BaseBindingActivity
import com.solneno.core.CiderApplication
import com.solneno.databinding.AcProductVideoBinding
import com.solneno.ui.bean.OperationInfo
import com.solneno.ui.bean.ProductListBean
import com.solneno.ui.bean.RemindUserPayBean
import com.solneno.videoplayer.player.VideoView
import com.gyf.immersionbar.ImmersionBar
import app.util.ImageLoader2
import app.util.SafeValues
import app.route.RouterHelper
import router.RouterManager
import app.util2.DeviceUtils
import app.util2.ViewAnimationCache

@Route(path = "/cider/product_video")
class ProductVideoActivity : BaseBindingActivity<AcProductVideoBinding>(), View.OnClickListener {

    /**
     * Filled from the "card_value" extra; when null, initView takes the empty-list branch and
     * hides both product views.
     */
    @JvmField
    @Autowired(name = "card_value")
    var cardValue: ProductListBean.CardValueBean? = null

    @JvmField
    @Autowired(name = "operation_info_key")
    var operationInfo: OperationInfo? = null

    /**
     * Returned by getIsAppStartRouter and stays null unless the extra is set.
     */
    @JvmField
    @Autowired(name = "isAppStartRouter")
    var isAppStartRouter: String? = null

    /**
     * Stays "" when the extra is missing; it is forwarded only to product detail, since the quick
     * add-to-cart calls send each product's own businessTracking.
     */
    @JvmField
    @Autowired(name = "businessTracking")
    var businessTracking: String = ""

    /**
     * Wall-clock time of the last play start; 0 means no run has started since the last
     * completion.
     */
    private var playStartTime: Long = 0L
    /**
     * Milliseconds played, added to on pause and completion; for example, play at 1000 and pause
     * at 4000 adds 3000.
     */
    private var totalPlayTime: Long = 0L

    private fun initView() {
        // Pushes the close button below the status bar, because performTranslucent makes the bars
        // transparent and the content draws under them.
        binding.ivClose.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = ImmersionBar.getStatusBarHeight(this@ProductVideoActivity) + DeviceUtils.dpToPx(14f)
        }

        val list = cardValue?.videoCardAdsProductInfoBOList
        if (list.isNullOrEmpty()) {
            binding.rvProduct.visibility = View.GONE
            binding.clProductCard.visibility = View.GONE

        } else if (list.size == 1) {
            binding.rvProduct.visibility = View.GONE
            binding.clProductCard.visibility = View.VISIBLE

            list.first().run {
                binding.tvProductName.text = productName
                binding.tvProductName.toUpperCaseText()
                binding.tvSalePrice.text = salePrice
                binding.tvOriginPrice.text = originPrice
                binding.tvOriginPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                // Same rule as the adapter: with no original price the sale price is drawn in
                // color333.
                if (TextUtils.isEmpty(originPrice)) {
                    binding.tvSalePrice.setTextColor(resources.getColor(R.color.color333))
                }
                ImageLoader2.loadImage(
                    binding.ivProductThumb,
                    this@ProductVideoActivity,
                    SafeValues.nonNullString(productImgUrl)
                )
            }
            binding.ivCloseProduct.setOnClickListener(this)
            binding.clProductCard.setOnClickListener(this)
            binding.ivAddCart.setOnClickListener(this)
            ViewAnimationCache.slideInView(binding.clProductCard, false, null)

        } else {
            binding.rvProduct.visibility = View.VISIBLE
            binding.clProductCard.visibility = View.GONE

            // With several products, the set copies the current constraints of rvProduct's parent,
            // anchors topView's bottom to viewScreenHelper's top with a bottom margin of 10, and
            // applies the result back, so the other constraints stay as they were.
            val set = ConstraintSet()
            set.clone(binding.rvProduct.parent as ConstraintLayout)
            set.connect(R.id.topView, ConstraintSet.BOTTOM, R.id.viewScreenHelper, ConstraintSet.TOP)
            set.setMargin(R.id.topView, ConstraintSet.BOTTOM, 10)
            set.applyTo(binding.rvProduct.parent as ConstraintLayout)

            ViewAnimationCache.slideInView(binding.rvProduct, false, null)

            val adapter = ProductInfoVideoAdapter()
            adapter.submitList(list)
            binding.rvProduct.adapter = adapter
            // Read once here, so every row click sends the same list title along with its own
            // product.
            val listTitle = cardValue?.listTitle ?: ""
            adapter.setOnItemClickListener { adapter, view, pos ->
                trackQuickAddCart(
                    adapter.getItem(pos) as ProductListBean.CardValueBean.CardAdsProductInfo,
                    listTitle
                )
            }
        }

        binding.tvMainTitle.text = cardValue?.mainTitle
        binding.tvSubTitle.text = cardValue?.subTitle

        // The close button is wired in every branch, whatever the list size.
        binding.ivClose.setOnClickListener(this)
        initPlayer()
    }

    private fun reportQuickAddCart(){
        // Works on the first product only, and a null productId ends the call without opening
        // anything.
        val productId = cardValue?.videoCardAdsProductInfoBOList?.get(0)?.productId ?: return
        val listTitle = cardValue?.listTitle ?: ""
        val productName = cardValue?.videoCardAdsProductInfoBOList?.get(0)?.productName ?: ""
        val businessTracking = cardValue?.videoCardAdsProductInfoBOList?.get(0)?.businessTracking ?: ""
        // The positional arguments are fixed and match the ones trackQuickAddCart passes for a
        // list row.
        RouterHelper.openQuickAddCartWithDefault(
            0L,
            1,
            0,
            productId,
            0,
            1,
            2,
            "quick_add_cart",
            "0",
            listTitle,
            "",
            productName,
            businessTracking,
            ""
        )
    }

    private fun initPlayer() {
        // intOrZero turns a null list into 0, so the cover image is loaded only when a first
        // product exists; it stays visible until playback reaches state 3.
        if (SafeValues.intOrZero((cardValue?.videoCardAdsProductInfoBOList?.size)) > 0) {
            ImageLoader2.loadImage(
                binding.ivProduct,
                this,
                SafeValues.nonNullString(cardValue?.videoCardAdsProductInfoBOList?.get(0)?.productImgUrl)
            )
        }
        // The card's video URL goes through the shared service's getProxyUrl before the player
        // receives it.
        binding.videoView.setUrl(
            CiderApplication.getSharedService().getProxyUrl(
                cardValue?.videoUrl
            )
        )
        binding.videoView.start()
        binding.videoView.setLooping(true)
        binding.videoView.setVideoController(ProductVideoController(this))
        binding.videoView.setOnStateChangeListener(object : VideoView.OnStateChangeListener {
            // Only play-state changes are handled, and player-state changes are ignored.
            override fun onPlayerStateChanged(playerState: Int) {}

            override fun onPlayStateChanged(playState: Int) {
                when (playState) {
                    // playing: start timing and hide the cover image
                    3 -> {
                        playStartTime = System.currentTimeMillis()
                        binding.ivProduct.visibility = View.INVISIBLE
                    }

                    // paused
                    4 -> {
                        // playStartTime is not cleared here, so each pause adds the time since the
                        // most recent play start, and a pause before any start adds nothing.
                        if (playStartTime > 0) {
                            totalPlayTime += System.currentTimeMillis() - playStartTime
                        }
                    }

                    // completed
                    5 -> {
                        if (playStartTime > 0) {
                            totalPlayTime += System.currentTimeMillis() - playStartTime
                        }
                        // Completion adds the last stretch and then discards the total, so timing
                        // for the next run starts from zero.
                        playStartTime = 0L
                        totalPlayTime = 0L
                    }
                }
            }
        })
    }

    override fun getIsAppStartRouter(): String? {
        return isAppStartRouter
    }

    override fun initBinding(layoutInflater: LayoutInflater): AcProductVideoBinding {
        return AcProductVideoBinding.inflate(layoutInflater)
    }

    override fun isAutonomousLayout(): Boolean {
        return true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivClose -> {
                finish()
            }

            R.id.ivCloseProduct -> {
                binding.clProductCard.visibility = View.GONE
            }

            R.id.btnToPay -> {
                // Needs at least one product; it opens detail for the first one, with pid falling
                // back to 0 via longOrZero, listType to 1 and listTitle to "".
                if (!cardValue?.videoCardAdsProductInfoBOList.isNullOrEmpty()) {
                    val listTitle = cardValue?.listTitle ?: ""
                    val listType = cardValue?.listType ?: 1
                    RouterManager.getInstance()
                        .build("/product/detail")
                        .withLong(
                            "pid",
                            SafeValues.longOrZero(cardValue?.videoCardAdsProductInfoBOList?.get(0)?.productId)
                        ).withParcelable("operation_info_key", operationInfo)
                        .withString("businessTracking", businessTracking)
                        .withString("bitmapUrl", cardValue?.videoCardAdsProductInfoBOList?.get(0)?.productImgUrl)
                        .withInt("listType", listType)
                        .withString("listTitle", listTitle)
                        .navigation()
                }
            }

            R.id.ivAddCart->{
                reportQuickAddCart()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player once the page is destroyed.
        binding.videoView.release()
    }

    override fun onPause() {
        super.onPause()
        // The isPlaying check means an idle player is not paused, and the check in onResume means
        // a player already started by initPlayer is not started again.
        if (binding.videoView.isPlaying) {
            binding.videoView.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!binding.videoView.isPlaying) {
            binding.videoView.start()
        }
    }

    override fun performTranslucent() {
        //页面沉浸
        ImmersionBar.with(this).transparentBar().init()
    }

    override fun remindUserPay(bean: RemindUserPayBean?) {
    }

    /**
     * 加购
     */
    fun trackQuickAddCart(product: ProductListBean.CardValueBean.CardAdsProductInfo?, listTitle: String) {
        // A null product opens nothing; otherwise the clicked row's id, name and businessTracking
        // are used.
        product?.let {
            val selectType = 1
            val pageSource = 2
            val productId = it.productId
            val listType = 1
            val adsType = 0

            val productName = product?.productName
            val businessTracking = product?.businessTracking ?: ""

            RouterHelper.openQuickAddCartWithDefault(
                0L,
                listType,
                adsType,
                productId,
                0,
                selectType,
                pageSource,
                "quick_add_cart",
                "0",
                listTitle,
                "",
                productName,
                businessTracking,
                ""
            )
        }
    }
}
