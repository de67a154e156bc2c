/*
 * Drop-down filter bar: a row of tab views separated by dividers sits above a content area layered
 * as content view, translucent mask and a popup container with one panel per tab. setDropDownMenu
 * builds that structure. A tab click runs updateTabSelection, which opens that tab's panel,
 * restyles all tabs and hides the other panels. Clicking the open tab, the mask or the category
 * tab calls closePopup. Tab k is child 2k of the tab row, so selectedIndex holds a child index and
 * the panel index is selectedIndex / 2.
 */
package com.solneno.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solneno.R;
import com.solneno.manager.TrackingFacade;
import com.solneno.widget.fonts.FontsTextView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.comments.TabSelectedEvent;

import app.util2.AppUtils;
import app.util2.DeviceUtils2;

public class DropDownMenuV2 extends LinearLayout {
    public int dividerColor = 0xFFCCCCCC;     //分隔线颜色
    public int selectedColor = 0xFF890C85;    //tab选中颜色
    public int normalColor = 0xFF111111;      //tab未选中颜色
    public int maskColor = 0x88888888;       //遮罩颜色
    public int tabTextSize = 14;              //tab字体大小
    public int itemStyleId;           //tab的样式
    public int selectedStyleId;       //tab选中的样式

    /**
     * Reassigned on every addTab call; selectTab reads it to click a tab by tab index.
     */
    public List<View> popupViews; //每一个View对应一个tab

    /**
     * Popup container height as a fraction of screen height, applied in setDropDownMenu.
     */
    public float popupHeightRatio = 0.9f; //下拉菜单高度占app高度的比例

    public FrameLayout menuContainer;
    public View maskView;                      //中间层，遮盖下拉菜单
    public FrameLayout popupContainer;              //弹出菜单的容器
    public FrameLayout contentContainer;            //内容、遮罩和弹出菜单的容器

    public LinearLayout tabLayout;               //tab布局
    public View categoryView;
    public View categoryTab;
    /**
     * Keyed by tab index, not child index; true keeps a tab's selected styling while its panel is
     * closed, and missing keys count as false.
     */
    public HashMap<Integer, Boolean> tabSelectedMap = new HashMap<>(); //tab的选中状态
    /**
     * Child index in tabLayout of the tab whose panel is open, always even, or -1 when nothing is
     * open.
     */
    public int selectedIndex = -1;
    /**
     * Number of tabs from the last setDropDownMenu call; addTab uses it to find the last tab.
     */
    public int tabCount = -1;

    /**
     * Called when an open panel closes; closePopup decides which view it receives.
     */
    public OnClickListener closeListener;

    public String categorySource;

    public DropDownMenuV2(Context context) {
        this(context, null);
    }

    public DropDownMenuV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Styled attributes override the field defaults, and missing ones keep them. Only the menu and
     * content containers are attached here; the tab row is created but added later.
     */
    public DropDownMenuV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);

        int topMenuBackgroundColor = 0xFFFFFFFF;

        //获取自定义属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DropDownMenu);
        a.getColor(9, 0xFFCCCCCC);
        topMenuBackgroundColor = a.getColor(2, topMenuBackgroundColor);
        dividerColor = a.getColor(0, dividerColor);
        selectedColor = a.getColor(7, selectedColor);
        normalColor = a.getColor(8, normalColor);
        maskColor = a.getColor(1, maskColor);
        // Read as a pixel size, so the default 14 stands for pixels when the attribute is absent.
        tabTextSize = a.getDimensionPixelSize(5, tabTextSize);
        itemStyleId = a.getResourceId(4, itemStyleId);
        selectedStyleId = a.getResourceId(6, selectedStyleId);
        popupHeightRatio = a.getFloat(3, popupHeightRatio);
        a.recycle();

        menuContainer = new FrameLayout(context);
        menuContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //tab布局
        tabLayout = new LinearLayout(context);
        LayoutParams tabParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Adds 15 dp of horizontal padding on each side of the tab row.
        int padding50 = AppUtils.dpToPxWithContext(context, 15.0F);
        tabLayout.setPadding(padding50, 0, padding50, 0);
        tabLayout.setOrientation(HORIZONTAL);
        tabLayout.setBackgroundColor(topMenuBackgroundColor);
        tabLayout.setGravity(Gravity.CENTER_VERTICAL);
        tabLayout.setLayoutParams(tabParams);
        addView(menuContainer);

        //中间弹出菜单内容
        contentContainer = new FrameLayout(context);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentContainer.setLayoutParams(contentParams);
        // The menu container sits on top and the content container below it.
        addView(contentContainer);
    }

    /**
     * Width 0 with weight 1 makes the dividers share the row's leftover width, which spreads the
     * tabs apart.
     */
    public final void addDivider() {
        View divider = new View(getContext());
        divider.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        divider.setBackgroundColor(dividerColor);
        tabLayout.addView(divider);
    }

    /**
     * Adds the tab at the given list index to the row; an empty list adds nothing. Because a
     * divider follows every tab but the last, tab k ends up at child 2k.
     */
    public final void addTab(@NonNull List<View> popupViews, int index) {
        if (popupViews.isEmpty()) {
            return;
        }
        this.popupViews = popupViews;
        View tv = popupViews.get(index);
        // tabCount must already be set. The last tab becomes categoryTab, which updateTabSelection
        // checks before showing the category view.
        if (index == tabCount - 1) {
            categoryTab = tv;
        }
        // The initial selected state comes from tabSelectedMap; an absent or null entry counts as
        // false.
        tv.setSelected(Boolean.TRUE.equals(tabSelectedMap.get(index)));
        tv.setPadding(0, 0, dpToPx(12), 0);
        // This listener is what selectTab triggers through performClick.
        tv.setOnClickListener(v -> onTabClicked(tv, v));
        tabLayout.addView(tv);
        if (index < popupViews.size() - 1) {
            addDivider();
        }
    }

    /**
     * Updates the selection first, then reports a panel-show event only when the tab has a tag; a
     * non-String tag is reported as an empty string.
     */
    public final void onTabClicked(View tv, View v) {
        updateTabSelection(tv);
        Object tag = tv.getTag();
        String tagText = "";
        if (tag != null) {
            if (tag instanceof  String) {
                tagText = (String) tag;
            }
            TrackingFacade.getInstance().trackCouponPanelShow(tagText);
        }
    }

    /**
     * Adds 0.5 before truncating to round: 15 dp at density 1.5 gives 22.5 + 0.5, so 23 px.
     */
    public int dpToPx(float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()) + 0.5);
    }

    /**
     * Hides the category view if it is shown. Then, only when a panel is open, it restores the
     * open tab's styling and hides the container and mask with exit animations. It also notifies
     * closeListener and clears selectedIndex. setDropDownMenu must already have created the mask
     * and container.
     */
    public void closePopup() {
        if (categoryView != null && View.GONE != categoryView.getVisibility()){
            categoryView.setVisibility(View.GONE);
            categoryView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.drop_down_menu_v2_out_0029));
        }
        if (selectedIndex != -1) {
            // selectedIndex is a child index, so dividing by 2 gives the tab index used as the map
            // key.
            boolean selected = Boolean.TRUE.equals(tabSelectedMap.get(selectedIndex / 2));
            View tabView = tabLayout.getChildAt(selectedIndex);
            if (tabView instanceof FontsTextView) {
                FontsTextView textView = (FontsTextView) tabView;
                textView.setTextColor(selected ? selectedColor : normalColor);
                textView.setSelected(selected);
                if (selected) {
                    textView.setTextTypeBold();
                } else {
                    textView.setTextTypeRegular();
                }
            }
            popupContainer.setVisibility(GONE);
            popupContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.drop_down_menu_v2_out_002f));
            maskView.setVisibility(GONE);
            maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.drop_down_menu_v2_out_002d));
            if (closeListener != null) {
                // The listener receives the tab view only when the first tab (child 0) was open,
                // and null otherwise.
                closeListener.onClick(selectedIndex != 0 ? null : tabView);
            }
            // Resetting here lets the next tab click open with entry animations.
            selectedIndex = -1;
        }
    }

    public void hideMenu() {
        menuContainer.setVisibility(GONE);
    }

    public final void onMaskClick(View v) {
        closePopup();
    }

    public final void onViewClick(View v) {
        closePopup();
    }

    /**
     * 可设置selected 颜色的tab布局
     *
     * @param popupViews 每一个tab的View
     * @param categoryView 分类View
     * @param categoryTab 分类tab
     * @param popupMenuViews 每一个View对应点击之后的contentView
     * @param tabSelectedMap 可设置tab selected的map
     * @param contentView must be MatchParent
     */
    public void setDropDownMenu(@NonNull List<View> popupViews, View categoryView, View categoryTab,
                                @NonNull List<View> popupMenuViews,
                                HashMap<Integer, Boolean> tabSelectedMap, @NonNull View contentView) {
        // Replaces the map, so later setTabSelected calls write into the caller's map.
        this.tabSelectedMap = tabSelectedMap;
        setDropDownMenu(popupViews, categoryView, categoryTab, popupMenuViews, contentView);
    }

    /**
     * @param popupViews 每一个tab的View
     * @param categoryView 分类View
     * @param categoryTab 分类tab
     * @param popupMenuViews 每一个View对应点击之后的contentView
     * @param contentView must be MatchParent
     */
    public void setDropDownMenu(@NonNull List<View> popupViews, View categoryView, View categoryTab,
                                @NonNull List<View> popupMenuViews, @NonNull View contentView) {
        // Tab and panel lists must pair one to one, since panel k belongs to tab k.
        if (popupViews.size() != popupMenuViews.size()) {
            throw new IllegalArgumentException("params not match, tabTexts.size() should be equal popupViews.size()");
        }
        contentContainer.removeAllViews();
        menuContainer.removeAllViews();
        if (tabLayout != null) tabLayout.removeAllViews();
        // Set before adding tabs because addTab compares each index against tabCount - 1.
        tabCount = popupViews.size();
        for (int i = 0; i < popupViews.size(); i++) {
            addTab(popupViews, i);
        }

        // The tab row and the category view are attached to the menu container only when a
        // category view is given.
        if (categoryView != null) {
            menuContainer.addView(tabLayout);
            this.categoryView = categoryView;
            menuContainer.addView(categoryView);
        }
        if (categoryTab != null) {
            // The categoryTab argument only gets a close-on-click listener; the categoryTab field
            // is the last tab, set by addTab.
            categoryTab.setOnClickListener(this::onViewClick);
        }

        // Layer order matters: content at 0, mask at 1 and popup container at 2, so the panel
        // draws above the mask, which dims the content.
        contentContainer.addView(contentView, 0);

        //init shadowView
        maskView = new View(getContext());
        maskView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskView.setBackgroundColor(maskColor);
        maskView.setOnClickListener(v -> onMaskClick(v));
        contentContainer.addView(maskView, 1);
        maskView.setVisibility(View.GONE);

        //init popupMenuViews
        if (contentContainer.getChildAt(2) != null) {
            contentContainer.removeViewAt(2);
        }
        if (popupContainer != null) popupContainer.removeAllViews();
        popupContainer = new FrameLayout(getContext());
        // Height is the y of DeviceUtils2.getScreenSize times popupHeightRatio; a y of 2000 with
        // 0.9 gives 1800 px.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (DeviceUtils2.getScreenSize(getContext()).y * popupHeightRatio));
        popupContainer.setLayoutParams(params);
        popupContainer.setVisibility(GONE);
        contentContainer.addView(popupContainer, 2);

        // Panels are added in list order, so panel i sits at child i, matching tab i.
        for (int i = 0; i < popupMenuViews.size(); i++) {
            popupMenuViews.get(i).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            popupContainer.addView(popupMenuViews.get(i), i);
        }
    }

    /**
     * Overrides the ratio-based height; popupContainer must already exist from setDropDownMenu.
     */
    public void setPopupHeight(int height) {
        ViewGroup.LayoutParams params = popupContainer.getLayoutParams();
        params.height = height;
        popupContainer.setLayoutParams(params);
    }

    public void setTabClickable(boolean clickable) {
        // Stepping by 2 touches only tabs and skips the dividers between them.
        for (int i = 0; i < tabLayout.getChildCount(); i = i + 2) {
            View view = tabLayout.getChildAt(i);
            view.setClickable(clickable);
        }
    }

    public void setTabMenuViewHeight(int height) {
        ViewGroup.LayoutParams params = tabLayout.getLayoutParams();
        params.height = height;
        tabLayout.setLayoutParams(params);
        invalidate();
    }

    /**
     * 设置tab点击之后的字段是不是被选的
     *
     * @param index
     * @param selected
     */
    public void setTabSelected(int index, boolean selected) {
        // Only stores the flag; the styling changes on the next selection change or close.
        tabSelectedMap.put(index, selected);
    }

    /**
     * Renames the tab whose panel is open and does nothing when none is open; that tab must be a
     * TextView.
     */
    public void setTabText(String text) {
        if (selectedIndex != -1) {
            ((TextView) tabLayout.getChildAt(selectedIndex)).setText(text);
        }
    }

    /**
     * When true, each newly opened panel posts a TabSelectedEvent on the default EventBus.
     */
    public boolean needPostEvent; //是否需要发送tab选中事件

    public void setNeedPostEvent(boolean needPostEvent) {
        this.needPostEvent = needPostEvent;
    }

    /**
     * 更新tab的选中状态
     *
     * @param tabView
     */
    public final void updateTabSelection(View tabView) {
        System.out.println(selectedIndex);
        // Walks only tab children. The clicked tab is opened or toggled closed, and every other
        // tab is restyled with its panel hidden.
        for (int i = 0; i < tabLayout.getChildCount(); i = i + 2) {
            if (tabView == tabLayout.getChildAt(i)) {
                // Clicking the last tab also reveals the category view with an entry animation if
                // it is not already visible.
                if (categoryTab == tabView && categoryView != null && View.VISIBLE != categoryView.getVisibility()) {
                    categoryView.setVisibility(View.VISIBLE);
                    categoryView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.drop_down_menu_v2_in_0028));
                }
                // Clicking the open tab closes it, so tabs toggle.
                if (selectedIndex == i) {
                    closePopup();
                } else {
                    View popupView = popupContainer.getChildAt(i / 2);
                    // Coming from a closed state, the container and mask are shown with entry
                    // animations; switching between tabs only swaps panels.
                    if (selectedIndex == -1) {
                        popupContainer.setVisibility(VISIBLE);
                        popupContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.drop_down_menu_v2_in_002e));
                        maskView.setVisibility(VISIBLE);
                        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.drop_down_menu_v2_in_002c));
                        popupView.setVisibility(VISIBLE);
                        // A panel tagged "Category" reports a tag-list event with categorySource
                        // each time it is shown.
                        if (popupView.getTag() != null && popupView.getTag().equals("Category")) {
                            TrackingFacade.getInstance().trackTagList(categorySource);
                        }
                    } else {
                        popupView.setVisibility(VISIBLE);
                        if (popupView.getTag() != null && popupView.getTag().equals("Category")) {
                            TrackingFacade.getInstance().trackTagList(categorySource);
                        }
                    }
                    // Stored as a child index: for example, the third tab is child 4 and shows
                    // panel 2.
                    selectedIndex = i;
                    if (tabLayout.getChildAt(i) instanceof FontsTextView) {
                        FontsTextView textView = (FontsTextView) tabLayout.getChildAt(i);
                        textView.setTextColor(selectedColor);
                        textView.setSelected(true);
                        textView.setTextTypeBold();
                    }
                    if (needPostEvent) {
                        EventBus.getDefault().post(new TabSelectedEvent());
                    }
                }
            } else {
                // Other tabs fall back to their stored state, so one whose map entry is true stays
                // highlighted, but in regular weight.
                boolean selected = Boolean.TRUE.equals(tabSelectedMap.get(i / 2));
                if (tabLayout.getChildAt(i) instanceof FontsTextView) {
                    FontsTextView textView = (FontsTextView) tabLayout.getChildAt(i);
                    textView.setTextColor(selected ? selectedColor : normalColor);
                    textView.setSelected(selected);
                    textView.setTextTypeRegular();
                }
                // Hides the panel of every tab that was not clicked, so at most one panel stays
                // visible.
                popupContainer.getChildAt(i / 2).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Takes a tab index and clicks that tab, following the same path as a user tap; it does
     * nothing before tabs are added.
     */
    public void selectTab(int index) {
        if (popupViews != null && !popupViews.isEmpty()) {
            popupViews.get(index).performClick();
        }
    }

    public void setCategorySource(String categorySource) {
        this.categorySource = categorySource;
    }

    public void setCloseListener(OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Strips the tab row and the content layers, leaving only the given layout; the mask and popup
     * container are detached, but their fields still point at them.
     */
    public void setDropDownMenu(View originalLayout) {
        tabLayout.removeAllViews();
        contentContainer.removeAllViews();
        contentContainer.addView(originalLayout,0);
    }
}
