/*
 * Draws a horizontal row of equal-width tabs from a list of TabItem objects, coloring them from
 * defaults that styled attributes can override. A click clears every selected flag, marks the
 * clicked item, rebuilds all tabs from the same list and then reports the position to the
 * listener. Only tabShowMode 0 draws the selected tab differently.
 */
package com.solneno.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.solneno.R;
import com.solneno.widget.fonts.FontsTextView;

import java.util.List;

import app.util.ImageLoader;

import app.util2.AppUtils;
import app.util2.ImageUrlUtils;

public class CiderLadderMultiTabView extends LinearLayout {

    /**
     * Read during setTabs, so it must be set before the tabs are built to affect them.
     */
    public int tabShowMode;
    public interface OnTabClickListener{
        void onTabClick(int position);
    }
    public OnTabClickListener onClickTabListener;
    public Context context;
    public int textColor;
    public int selectedTextColor;
    public int backgroundColor;
    public int selectedBackgroundColor;

    public CiderLadderMultiTabView(Context context) {
        this(context, null);
    }

    public CiderLadderMultiTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CiderLadderMultiTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(attrs);
    }

    /**
     * The resource colors are loaded first so that each getColor call falls back to them when the
     * attribute is absent.
     */
    public final void initAttributes(AttributeSet attrs) {
        textColor = ContextCompat.getColor(context, 2131099799);
        selectedTextColor = ContextCompat.getColor(context, 2131099797);
        backgroundColor = ContextCompat.getColor(context, 2131099798);
        selectedBackgroundColor = ContextCompat.getColor(context, 2131099826);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CiderLadderMultiTabView);
        textColor = typedArray.getColor(3, textColor);
        selectedTextColor = typedArray.getColor(1, selectedTextColor);
        backgroundColor = typedArray.getColor(2, backgroundColor);
        selectedBackgroundColor = typedArray.getColor(0, selectedBackgroundColor);
        typedArray.recycle();
    }

    public void setTabs(List<TabItem> tabItems) {
        // A null or empty list leaves the tabs already shown in place.
        if (AppUtils.isListNotEmpty(tabItems)) {
            this.removeAllViews();
            for (int i = 0, size = tabItems.size(); i < size; i++) {
                final TabItem item = tabItems.get(i);
                // Inflated without a parent, so the layout params exist only after addView below,
                // which is why they are read and changed after it.
                View itemView = LayoutInflater.from(context).inflate(2131558752, null, false);
                ImageView iconView = (ImageView) itemView.findViewById(R.id.tab_icon);
                FontsTextView textView = (FontsTextView) itemView.findViewById(R.id.tab_title);
                itemView.setBackgroundColor(backgroundColor);
                if(TextUtils.isEmpty(item.iconUrl)) {
                    iconView.setVisibility(View.GONE);
                } else {
                    iconView.setVisibility(View.VISIBLE);
                    ImageLoader.loadNormalPriority(context, ImageUrlUtils.buildWidthRangeUrl(item.iconUrl, AppUtils.dpToPx(12.0F)), iconView);
                }
                textView.setTextColor(textColor);
                // The default title is used when title is empty.
                if(TextUtils.isEmpty(item.title)) {
                    textView.setText(item.defaultTitle);
                } else {
                    textView.setText(item.title);
                }
                // Keeps long titles on one ellipsized line so that every tab stays the same
                // height.
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                // In mode 0 the selected tab gets the selected colors and a full-opacity icon,
                // while the other tabs dim their icons to 0.4.
                if(tabShowMode == 0){
                    if(item.selected){
                        itemView.setBackgroundColor(selectedBackgroundColor);
                        textView.setTextColor(selectedTextColor);
                        iconView.setAlpha(1f);
                    }else{
                        iconView.setAlpha(0.4f);
                    }
                }


                // Captured for each tab so its click reports its own index.
                final int position = i;
                this.addView(itemView);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                // Weight 1 with zero width splits the row evenly: three tabs in a 360px row get
                // 120px each.
                params.weight = 1;
                params.width = 0;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a listener a click changes nothing, not even the selection.
                        if (onClickTabListener != null) {
                            for (int i = 0; i < tabItems.size(); i++) {
                                TabItem tabItem = tabItems.get(i);
                                if (tabItem.selected) {
                                    tabItem.selected = false;
                                }
                            }
                            item.selected = true;
                            // Re-inflates every tab from the updated flags before notifying, so
                            // the callback runs with the new selection already shown.
                            setTabs(tabItems);
                            onClickTabListener.onTabClick(position);
                        }
                    }
                });
            }
        }
    }

    public void setOnClickTabListener(OnTabClickListener onClickTabListener){
        this.onClickTabListener = onClickTabListener;
    }



    public static class TabItem{
        public String iconUrl;
        public String title;
        public String defaultTitle;
        public boolean selected;
    }

    public void setTabShowMode(int tabShowMode) {
        this.tabShowMode = tabShowMode;
    }
}
