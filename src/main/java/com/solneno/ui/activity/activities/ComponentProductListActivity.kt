/*
 * Shows a dialog-style list of products taken from the shared SessionState.personalProducts list,
 * letting the user add an item to the bag, open its detail page or toggle its favorite. setupList
 * reads the shared list once, and onDestroy clears it unless the screen is only being recreated.
 * Favorite toggles go to ComponentProductListVM, whose LiveData results carry the list position
 * back to startObserver, which flips isFavor on that row. When the user is not logged in, the
 * tapped position is kept in pendingFavorPosition, survives recreation through the saved state,
 * and is retried once in onResume after login.
 */
package com.solneno.ui.activity.activities

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.base.SessionState
import com.solneno.base.mvvm.BaseVMDialogActivity
import com.solneno.base.mvvm.DataResult
import com.solneno.base.mvvm.DataStatus
import com.solneno.core.CiderApplication
import com.solneno.core.UserSession
import com.solneno.databinding.AcComponentProductListBinding
import com.solneno.ui.activity.activities.adapter.ComponentProductAdapter
import com.solneno.ui.bean.PersonalProductInfoBean
import app.route.RouterHelper
import app.util.SafeValues
import app.util2.AppUtils
import app.util2.CartTipManager
import com.alibaba.android.arouter.launcher.ARouter

@Route(path = "/cider/componentProductList")
class ComponentProductListActivity : BaseVMDialogActivity<ComponentProductListVM, AcComponentProductListBinding>(),
    BaseQuickAdapter.OnItemChildClickListener<PersonalProductInfoBean>,
    BaseQuickAdapter.OnItemClickListener<PersonalProductInfoBean> {
    /**
     * Built once in setupList and shared by the click handlers, the observers and the
     * bottom-spacing decoration, which all address rows by adapter position.
     */
    var adapter: ComponentProductAdapter? = null

    @JvmField
    @Autowired(name = "combination_title")
    var combinationTitle: String? = null

    /**
     * Passed to the quick-add-to-cart route as the page number.
     */
    @JvmField
    @Autowired(name = "page")
    var pageNumber: Int = 0

    @JvmField
    @Autowired(name = "listType")
    var listType: Int = 0

    /**
     * Passed to the quick-add-to-cart route together with the product name.
     */
    @JvmField
    @Autowired(name = "listTitle")
    var listTitle: String = ""

    /**
     * pageId and blockingId are passed to every favor request, where the view model uses them to
     * build tracking keys.
     */
    @JvmField
    @Autowired(name = "pageId")
    var pageId: String = ""

    @JvmField
    @Autowired(name = "blockingId")
    var blockingId: String = ""

    // Position whose favor toggle waits until the user has logged in
    var pendingFavorPosition: Int = -1

    /**
     * Each observer uses the posted position to find the row, so it assumes the list has not been
     * reordered while the request ran. For example, a successful add for position 3 sets row 3's
     * isFavor to 1 and redraws only that row.
     */
    override fun startObserver() {
        viewModel.getAddFavorLiveData().observe(this) { d: DataResult<Int?> ->
            if (d.status === DataStatus.SUCCESS) {
                val position: Int = SafeValues.intOrZero(d.data)
                val item: PersonalProductInfoBean = adapter?.getItem(position) as PersonalProductInfoBean
                item.isFavor = 1
                adapter?.notifyItemChanged(position)
            }
        }
        viewModel.getRemoveFavorLiveData().observe(this) { d: DataResult<Int?> ->
            if (d.status === DataStatus.SUCCESS) {
                val position: Int = SafeValues.intOrZero(d.data)
                val item: PersonalProductInfoBean = adapter?.getItem(position) as PersonalProductInfoBean
                item.isFavor = 0
                adapter?.notifyItemChanged(position)
            }
        }
    }

    /**
     * Close button and the outside area both dismiss with a fade, and an empty or missing shared
     * list closes the screen at once, before any adapter exists.
     */
    private fun setupList() {
        binding.btnClose.setOnClickListener { v: View ->
            this.closeWithAnimation()
        }
        binding.vOutside.setOnClickListener { v: View ->
            this.closeWithAnimation()
        }
        val productList: List<PersonalProductInfoBean>? = SessionState.getInstance().personalProducts
        if (productList == null || productList.isEmpty()) {
            this.finish()
            return
        }
        // The null check keeps the adapter and its listeners from being registered twice.
        // btnAddToBag and iv_favor are routed to onItemClick, and whole-row taps go to onClick.
        if (adapter == null) {
            adapter = ComponentProductAdapter()
            adapter?.submitList(productList)
            adapter?.addOnItemChildClickListener(R.id.btnAddToBag, this)
            adapter?.addOnItemChildClickListener(R.id.iv_favor, this)
            adapter?.setOnItemClickListener(this)
        }
        binding.rvProduct.setAdapter(adapter)
        // Every row gets 20dp above it, and only the last row also gets 40dp below. With 5 items,
        // position 4 matches 5 - 1 and gets the extra bottom space.
        binding.rvProduct.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.top = AppUtils.dpToPx(20f)
                val layoutParams: ViewGroup.LayoutParams = view.layoutParams
                val position: Int = (layoutParams as RecyclerView.LayoutParams).getViewLayoutPosition()
                if (position == SafeValues.intOrZero(adapter?.getItemCount()) - 1) {
                    outRect.bottom = AppUtils.dpToPx(40f)
                }
            }
        })
    }

    override fun initBinding(layoutInflater: LayoutInflater): AcComponentProductListBinding {
        return AcComponentProductListBinding.inflate(layoutInflater)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores a favor toggle that was waiting on login when the activity was recreated, so
        // onResume can still retry it.
        pendingFavorPosition = savedInstanceState?.getInt("pendingFavorPosition", -1) ?: -1
        binding.tvTitle.setText(combinationTitle)
        (binding.rvProduct.getItemAnimator() as SimpleItemAnimator).setSupportsChangeAnimations(false)
        setupList()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("pendingFavorPosition", pendingFavorPosition)
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Releases the shared list so it does not outlive this screen, except when the screen is
        // recreated by a configuration change. A later open must set it again.
        if (!isChangingConfigurations) {
            SessionState.getInstance().personalProducts = null
        }
    }

    /**
     * overridePendingTransition is called right after finish so the exit uses the fade pair rather
     * than the default transition.
     */
    fun closeWithAnimation() {
        this.finish()
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Handles the child-view clicks registered in setupList, choosing the action by the clicked
     * view's id. The quick-add route receives a 1-based position, so row 0 is sent as 1.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<PersonalProductInfoBean, *>, view: View, position: Int) {
        val item: PersonalProductInfoBean = adapter.getItem(position) as PersonalProductInfoBean
        val id: Int = view.getId()
        if (id == R.id.btnAddToBag) {
            // Records this screen's simple class name as the current cart-tip type before the
            // quick-add screen opens.
            CartTipManager.setCurrentTipType(ComponentProductListActivity::class.java.getSimpleName())
            RouterHelper.openQuickAddCartWithDefault(
                0L,
                this.pageNumber,
                position + 1,
                item.productId,
                0L,
                1,
                4,
                "product_detail",
                "0",
                this.listTitle,
                "",
                item.productName,
                "",
                ""
            )
            this.finish()
            this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        } else if (id == R.id.iv_favor) {
            // The current isFavor decides the direction: 0 sends an add, and any other value sends
            // a remove.
            if (UserSession.getInstance().isLoggedIn()) {
                if (item.isFavor == 0) {
                    viewModel.addFavor(pageId, blockingId, item.productId.toString(), position)
                } else {
                    viewModel.removeFavor(pageId, blockingId, item.productId.toString(), position)
                }
            } else {
                RouterHelper.openLogin(CiderApplication.getApplicationInstance())
                // Only the position is stored, not the item. onResume re-reads the item and its
                // isFavor when the user comes back logged in.
                pendingFavorPosition = position
            }
        }
    }

    /**
     * Handles taps on a whole row. Only items with a positive productId navigate to the detail
     * page. This screen finishes in onArrival, so it stays open if navigation never arrives.
     */
    override fun onClick(adapter: BaseQuickAdapter<PersonalProductInfoBean, *>, view: View, position: Int) {
        val item: PersonalProductInfoBean = adapter.getItem(position) as PersonalProductInfoBean
        if (SafeValues.longOrZero(item.productId) > 0L) {
            ARouter.getInstance().build("/product/detail")
                .withBoolean("is_from_product_list", true)
                .withString("product_name", SafeValues.stringOrEmpty(item.productName))
                .withString("product_sale_price", SafeValues.stringOrEmpty(item.salePrice))
                .withString("product_original_price", SafeValues.stringOrEmpty(item.originalPrice))
                .withString("product_left_tag", SafeValues.stringOrEmpty(item.leftUpTag))
                .withLong("pid", item.productId)
                .withString("businessTracking", "")
                .withLong("styleId", 0L)
                .navigation(this, object : NavCallback() {
                    override fun onArrival(postcard: Postcard) {
                        this@ComponentProductListActivity.finish()
                    }
                })
        }
    }

    public override fun onResume() {
        super.onResume()
        // Retry the favor toggle that was interrupted by the login screen
        if (!UserSession.getInstance().isLoggedIn() || pendingFavorPosition <= -1) {
            return
        }
        // A position that no longer maps to an item gives null, and no request is sent.
        val item: PersonalProductInfoBean? = adapter?.getItem(pendingFavorPosition)
        if (item != null) {
            if (item.isFavor == 0) {
                viewModel.addFavor(
                    pageId,
                    blockingId,
                    item.productId.toString(),
                    pendingFavorPosition
                )
            } else {
                viewModel.removeFavor(
                    pageId,
                    blockingId,
                    item.productId.toString(),
                    pendingFavorPosition
                )
            }
        }
        // Cleared on every path past the guard, so a pending toggle is retried at most once, even
        // when the item was missing.
        pendingFavorPosition = -1
    }
}
