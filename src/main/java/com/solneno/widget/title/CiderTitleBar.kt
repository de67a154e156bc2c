/*
 * Provides a 44dp title bar with a left icon, a title view, an optional custom view and a
 * right-hand row of icon items shown through TitleIconAdapter. Construction inflates the layout
 * and wires the adapter, then reads styled attributes to set visibility and seed default items.
 * Item changes go through insertItem or clearItems, which edit the private items list and resubmit
 * it. Clicks come back to onClick, which dispatches a non-blank route and otherwise runs the
 * item's own listener. Items with type 1 are the cart entry: its badge text comes from
 * MMKVSettingHelper's bag count when inserted and can later be changed with setCartTitle.
 */
package com.solneno.widget.title

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.DrawableRes
import androidx.annotation.IntRange
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.SimpleItemAnimator

import com.chad.library.adapter4.BaseQuickAdapter
import com.solneno.R
import com.solneno.databinding.CiderTitleBarViewBinding
import com.solneno.ui.mmkv.MMKVSettingHelper

import app.router.UrlRouter
import app.util.ViewAnimations
import app.util2.DeviceUtils

import router.RouterManager

import com.solneno.widget.title.TitleIcon as TitleItem

class CiderTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), BaseQuickAdapter.OnItemClickListener<TitleItem> {

    /**
     * Backing list for the icon row; its order is the display order, and each insert at index 0
     * puts the newest item first.
     */
    private val items = ArrayList<TitleItem>()
    private var adapter: TitleIconAdapter? = null
    lateinit var binding: CiderTitleBarViewBinding
    private var leftClickListener: OnClickListener? = null
    private var customView: View? = null

    init {
        binding = CiderTitleBarViewBinding.inflate(LayoutInflater.from(context))
        addView(binding.root, LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(44f))
        initAdapter()
        // Attributes are read by index and applied in this order; setSearchVisible runs after
        // setLeftIconVisible, so a visible search view hides the left icon even when index 2 asked
        // to show it.
        context.obtainStyledAttributes(attrs, R.styleable.CiderTitleBar).apply {
            setLeftIconVisible(getBoolean(2, true))
            // 搜索
            setSearchVisible(getBoolean(3, false))
            // 头部可见
            if (getBoolean(1, false)) {
                setHeaderVisible(false)
            }
            val title = getString(8)
            val titleExtra = getString(0)
            // 标题
            if (!title.isNullOrEmpty())
                setTitle(title, titleExtra)
            val none = getBoolean(6, false)
            // When the flag at index 6 is set, reset() adds the cart and search items, and the
            // cart, search and close flags below are ignored.
            if (none) {
                reset()
            }
            // 购物车
            val cart = getBoolean(4, false)
            if (!none && cart) {
                // Each add inserts at position 0, so with cart, search and close all set, the row
                // ends up as close, search, cart.
                addCartItem()
            }
            // 搜索
            val search = getBoolean(7, false)
            if (!none && search) {
                addSearchItem()
            }
            // 关闭
            val close = getBoolean(5, false)
            if (!none && close) {
                addCloseButton()
            }
            recycle()
        }
    }

    private fun initAdapter() {
        adapter = TitleIconAdapter().also {
            it.setOnItemClickListener(this)
        }
        binding.titleBarRv.adapter = adapter
        // Turning off change animations keeps notifyItemChanged for a badge update from
        // cross-fading the item; the cast requires the RecyclerView to use a SimpleItemAnimator.
        binding.titleBarRv.apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    // default icon: 2131755013
    fun setLeftIcon(@DrawableRes icon: Int = 2131755013, listener: OnClickListener? = null) {
        binding.firstImage.visibility = View.VISIBLE
        binding.firstImage.setImageResource(icon)
        // A null listener leaves any earlier one in place; a stored listener is reused by
        // setLeftIconVisible instead of its finish-the-Activity default.
        if (listener != null) {
            leftClickListener = listener
            binding.firstImage.setOnClickListener(listener)
        }
    }

    fun setTitle(title: String?, titleExtra: String?) {
        binding.titleBarTitleTv.setText(title, titleExtra)
        binding.titleBarTitleTv.toUpperCaseText()
    }

    fun setTitle(title: String?, @StringRes resId: Int) {
        binding.titleBarTitleTv.setTextOrResource(title, resId)
        binding.titleBarTitleTv.toUpperCaseText()
    }

    fun setTitle(title: String?) {
        if (!title.isNullOrEmpty()) {
            binding.titleBarTitleTv.text = title
            binding.titleBarTitleTv.toUpperCaseText()
        }
    }

    fun setTitleOnLongClickListener(listener: OnLongClickListener? = null) {
        if (listener != null) {
            binding.titleBarTitleTv.setOnLongClickListener(listener)
        }
    }

    fun setCustomView(@LayoutRes layoutId: Int, show: Boolean, click: OnClickListener?) {
        // Inflating with the bar as parent but attachToRoot false gives the view layout params
        // without adding it; the other overload then adds it to frameLayout.
        val view = LayoutInflater.from(context).inflate(layoutId, this, false)
        setCustomView(view, show, click)
    }

    fun setCustomView(view: View, show: Boolean, click: OnClickListener?) {
        customView = view
        // frameLayout itself is shown on every call; show only decides the custom view's own
        // visibility.
        binding.frameLayout.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        binding.frameLayout.visibility = View.VISIBLE
        if (show) {
            customView?.visibility = View.VISIBLE
        } else {
            customView?.visibility = View.GONE
        }
        if (click != null) {
            customView?.setOnClickListener(click)
        }
    }

    fun setCartTitle(title: String = "") {
        var index = -1
        // Every type 1 item gets the new text, but only the last matching position is notified;
        // nothing happens if the list is empty or has no cart item.
        if (adapter?.items?.isNotEmpty() == true) {
            adapter?.items?.forEachIndexed { pos, item ->
                if (item.type == 1) {
                    item.text = title
                    index = pos
                }
            }
            if (index > -1) {
                adapter?.notifyItemChanged(index)
            }
        }
    }

    fun setItemTitle(type: Int, title: String) {
        var index = -1
        if (adapter?.items?.isNotEmpty() == true) {
            adapter?.items?.forEachIndexed { pos, item ->
                if (item.type == type) {
                    item.text = title
                    index = pos
                }
            }
            if (index > -1) {
                adapter?.notifyItemChanged(index)
            }
        }
    }

    fun addCartItem(listener: OnClickListener? = null) {
        // At most one cart item is added: an existing type 1 entry makes this call return without
        // change.
        for (item in items) {
            if (item.type == 1) {
                return
            }
        }
        // cart icon: 2131755016
        if (listener == null) {
            // With no listener given, a tap on the cart builds and navigates to the cart route
            // through RouterManager.
            addItem(
                0, 2131755016, 1,
                OnClickListener {
                    RouterManager.getInstance()
                        .build("/cider/cart")
                        .navigation()
                }
            )
        } else {
            addItem(0, 2131755016, 1, listener)
        }
    }

    fun addSearchItem(listener: OnClickListener? = null) {
        // search icon: 2131755401
        if (listener == null) {
            addItem(
                0, 2131755401, 0,
                OnClickListener {
                    RouterManager.getInstance()
                        .build("/cider/productSearch")
                        .navigation()
                }
            )
        } else {
            addItem(0, 2131755401, 0, listener)
        }
    }

    /**
     * The cast means the bar's context must be an Activity when this button is tapped.
     */
    fun addCloseButton() {
        // close icon: 2131755484
        addItem(0, 2131755484, 0, OnClickListener { (context as Activity).finish() })
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addItem(index: Int = 0, @DrawableRes icon: Int, type: Int = 0, listener: OnClickListener?) {
        insertItem(index, type, icon, listener, "", "")
    }

    @SuppressLint("NotifyDataSetChanged")
    fun insertItem(
        index: Int = 0,
        type: Int = 0,
        @DrawableRes icon: Int? = -1,
        listener: OnClickListener? = null,
        imageUrl: String? = "",
        route: String? = "",
        // badge background: 2131230907
        badge: Int = 2131230907,
        text: String? = "",
        useCircle: Boolean = false
    ) {
        // For the cart, the text argument is ignored and the badge comes from the stored bag
        // count: 3 gives "3", while 0 or a negative count gives an empty string that the adapter
        // hides.
        if (type == 1) {
            val count = MMKVSettingHelper.getInstance().paramBagNum
            val strCount = if (count <= 0) "" else count.toString()
            // ArrayList.add throws IndexOutOfBoundsException unless index is between 0 and
            // items.size.
            items.add(
                index,
                TitleItem(
                    iconRes = icon,
                    imageUrl = imageUrl,
                    text = strCount,
                    type = type,
                    badgeBg = badge,
                    route = route,
                    clickListener = listener
                )
            )
        } else {
            items.add(
                index,
                TitleItem(
                    iconRes = icon,
                    imageUrl = imageUrl,
                    text = text,
                    type = type,
                    badgeBg = badge,
                    route = route,
                    clickListener = listener,
                    useCircle = useCircle
                )
            )
        }
        // The whole items list is resubmitted after each change, rather than sending a single
        // insert notification.
        adapter?.submitList(items)
    }

    /**
     * 清空所有菜单项
     */
    @SuppressLint("NotifyDataSetChanged")
    fun clearItems() {
        items.clear()
        adapter?.submitList(items)
    }

    // 显示/隐藏左侧图标
    fun setLeftIconVisible(visible: Boolean) {
        if (visible) {
            binding.firstImage.visibility = View.VISIBLE
            if (leftClickListener == null) {
                // The default back action finishes the hosting Activity and is stored, so later
                // calls reuse it.
                leftClickListener = OnClickListener { (context as Activity).finish() }
            }
            binding.firstImage.setOnClickListener(leftClickListener)
        } else {
            binding.firstImage.visibility = View.GONE
        }
    }

    // 更改头部显示
    fun setHeaderVisible(visible: Boolean) {
        if (visible) {
            binding.topBarDivider.visibility = View.VISIBLE
        } else {
            binding.topBarDivider.visibility = View.GONE
        }
    }

    // 设置搜索组件是否显示
    fun setSearchVisible(visible: Boolean) {
        if (visible) {
            binding.secondImage.visibility = View.VISIBLE
            binding.firstImage.visibility = View.GONE
        } else {
            binding.secondImage.visibility = View.GONE
        }
    }

    // 重置所有
    fun reset() {
        clearItems()
        // After clearing, cart and then search are each inserted at 0, leaving the row as search,
        // cart.
        addCartItem()
        addSearchItem()
    }

    // 清空标题
    fun clearTitle() {
        setCartTitle("")
    }

    // 设置透明度
    fun setRootAlpha(@IntRange(from = 0, to = 255) alpha: Int) {
        // mutate() gives this view its own drawable state, so the alpha does not spread to other
        // views sharing the same background resource.
        binding.contentLayout.background.mutate().alpha = alpha
        // Only a fully opaque bar shows the divider; 254 or less hides it.
        if (alpha == 255) {
            setHeaderVisible(true)
        } else {
            setHeaderVisible(false)
        }
    }

    override fun onClick(adapter: BaseQuickAdapter<TitleItem, *>, view: View, position: Int) {
        adapter.getItem(position)?.let {
            // A non-blank route takes priority, and the item's click listener is then skipped.
            if (!it.route.isNullOrBlank()) {
                UrlRouter.getInstance().dispatch(context, it.route)
            } else {
                it.clickListener?.onClick(view)
            }
        }
    }

    fun toggleVisibility(show: Boolean) {
        updateVisibility(visible = show)
    }

    fun updateVisibility(visible: Boolean, useToggleLogic: Boolean? = true) {
        // 控制自定义View可见性
        customView?.let { view ->
            if (visible) {
                // Returning early when the view is already in the requested state also skips the
                // title handling below.
                if (view.visibility == View.VISIBLE) {
                    return
                }
                // 原先隐藏才需要动画
                view.visibility = View.VISIBLE
                ViewAnimations.startAlphaAnimation(view, 0.1f, 1.0f, 800L, 0, false)
            } else {
                if (view.visibility == View.GONE) {
                    return
                }
                view.visibility = View.GONE
            }
        }

        // 控制标题文本可见性
        if (useToggleLogic == true) {
            // With toggle logic on, the title takes the opposite visibility of the custom view, so
            // the two are not shown together.
            if (visible) { // 显示时立即隐藏标题
                binding.titleBarTitleTv.visibility = View.GONE
            } else { // 隐藏时显示标题
                binding.titleBarTitleTv.visibility = View.VISIBLE
                ViewAnimations.startAlphaAnimation(binding.titleBarTitleTv, 0.1f, 1.0f, 800L, 0, false)
            }
        }
    }
}
