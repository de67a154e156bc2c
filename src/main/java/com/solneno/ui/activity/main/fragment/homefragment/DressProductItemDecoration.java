/*
 * Computes spacing for a two-column product grid in a RecyclerView. Positions before headerCount
 * get no offsets. Later items get a top gap only in the first row after the headers or after
 * sectionStart, and they alternate between a full gutter on the start side and on the end side,
 * mirrored for right-to-left layouts.
 */
package com.solneno.ui.activity.main.fragment.homefragment;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solneno.widget.LoadStatusView;

import app.util.LocaleUtils;

public class DressProductItemDecoration extends RecyclerView.ItemDecoration {

    public int gutter = 0;
    public int headerCount = 0;// "列表" title个数
    public int halfGutter = 0;
    public int topSpacing = 0;


    /**
     * Value -1 means no second section; otherwise it is the adapter position where a second group
     * of products starts, and that group's column parity is counted from there.
     */
    public int sectionStart = -1;

    public DressProductItemDecoration(int header, int gutter, int halfGutter, int topSpacing) {
        this.headerCount = header;
        this.gutter = gutter;
        this.halfGutter = halfGutter;
        this.topSpacing = topSpacing;
    }

    public void setHeaderCount(int count) {
        this.headerCount = count;
    }

    public void setSectionStart(int sectionStart) {
        this.sectionStart = sectionStart;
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

            // 负载更多的view,不需要处理;
            if (view instanceof LoadStatusView) {
                return;
            }

            // topSpacing goes to the first two positions after the headers and, when sectionStart
            // is set, to sectionStart and the next one; all others get 0. Example: headerCount 2
            // and sectionStart -1 give positions 2 and 3 topSpacing, and position 4 none.
            if ((childPos - headerCount) >= 2 && (sectionStart == -1 || (((childPos - sectionStart) >= 2) || (childPos - sectionStart < 0)))) {
                // top部分,第一行没有间隙;
                outRect.top = 0;
            } else {
                outRect.top = topSpacing;
            }

            boolean isRTL = LocaleUtils.isRtlLayout();
            // Parity is counted from sectionStart inside the second section and from headerCount
            // before it, so columns restart at the section whatever came before it. Example,
            // left-to-right with headerCount 1: position 1 gets a left gutter and a right
            // halfGutter, and position 2 the reverse.
            if (sectionStart != -1 && childPos >= sectionStart - 1) {

                int mod2 = (childPos - sectionStart) % 2;
                if (mod2 == 0) {
                    if (isRTL) {
                        outRect.left = halfGutter;
                        outRect.right = gutter;
                    } else {
                        outRect.left = gutter;
                        outRect.right = halfGutter;
                    }

                } else {
                    if (isRTL) {
                        outRect.left = gutter;
                        outRect.right = halfGutter;
                    } else {
                        outRect.left = halfGutter;
                        outRect.right = gutter;
                    }
                }

            } else {
                int mod = (childPos - headerCount) % 2;
                if (mod == 0) {
                    if (isRTL) {
                        outRect.left = halfGutter;
                        outRect.right = gutter;
                    } else {
                        outRect.left = gutter;
                        outRect.right = halfGutter;
                    }

                } else {
                    if (isRTL) {
                        outRect.left = gutter;
                        outRect.right = halfGutter;
                    } else {
                        outRect.left = halfGutter;
                        outRect.right = gutter;
                    }
                }
            }
        }
    }
}
