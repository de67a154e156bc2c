/*
 * Spaces a two-column StaggeredGridLayoutManager product list by setting padding and a background
 * on each item view instead of filling outRect, which stays zero. Positions before headerCount are
 * left untouched, and the column comes from the item's span index rather than its adapter
 * position.
 */
package com.solneno.ui.activity.main.fragment.homefragment;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.util.LocaleUtils;

public class DressProductItemDecorationForHomePage extends RecyclerView.ItemDecoration {

    public int headerCount = 0;// "列表" title个数
    public int leftPadding = 0;
    public int rightPadding = 0;
    public int verticalPadding = 0;


    public int sectionStart = -1;

    public DressProductItemDecorationForHomePage(int header, int leftPadding, int rightPadding, int verticalPadding) {
        this.headerCount = header;
        this.leftPadding = leftPadding;
        this.rightPadding = rightPadding;
        this.verticalPadding = verticalPadding;
    }

    public void setTopItemCount(int count) {
        this.headerCount = count;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int childPos = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter().getItemCount();


        // 最后一位负载更多
        if (childPos == count) {
            return;
        }

        //前 headerCount个 block 不进行计算
        if (childPos > headerCount - 1) {

            // 第一个商品子项group的前一个非商品子项，不做偏移
            if (childPos == (sectionStart - 1)) {
                return;
            }

            int baseMarginTop;
            int baseMarginBottom;
            // Same top rule as DressProductItemDecoration. With sectionStart at -1, only the first
            // two items after the headers get verticalPadding and one background; later ones get
            // no top padding and the other background.
            if ((childPos - headerCount) >= 2 && (sectionStart == -1 || (((childPos - sectionStart) >= 2) || (childPos - sectionStart < 0)))) {
                // top部分,第一行没有间隙;
                baseMarginTop = 0;
                view.setBackgroundResource(2131099734);
            } else {
                baseMarginTop = verticalPadding;
                view.setBackgroundResource(2131230978);
            }

            // The cast requires the RecyclerView to use StaggeredGridLayoutManager.
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            baseMarginBottom = 0;

            boolean isRTL = LocaleUtils.isRtlLayout();
            int spanIndex = layoutParams.getSpanIndex();
            // An even span index gets leftPadding on the left and rightPadding on the right; an
            // odd span index swaps them. Example: leftPadding 16 and rightPadding 8 give span 1
            // padding of 8 on the left and 16 on the right.
            if (spanIndex % 2 == 0) {
                if (isRTL) {
                    view.setPadding(leftPadding, baseMarginTop, rightPadding, baseMarginBottom);
                } else {
                    view.setPadding(leftPadding, baseMarginTop, rightPadding, baseMarginBottom);
                }

            } else {
                if (isRTL) {
                    view.setPadding(rightPadding, baseMarginTop, leftPadding, baseMarginBottom);
                } else {
                    view.setPadding(rightPadding, baseMarginTop, leftPadding, baseMarginBottom);
                }
            }
        }
    }
}
