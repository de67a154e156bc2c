/*
 * Draws sticky group headers for a RecyclerView whose items, listed in mDatas in adapter order
 * after mHeaderCount leading positions, each report a tag. getItemOffsets reserves a band of
 * mSuspensionHeight above the first item of each run of equal tags, and onDraw paints the header
 * in that band. onDrawOver paints the first visible item's header pinned at the top and slides it
 * up as the next group arrives. The layout manager must be a LinearLayoutManager, because
 * onDrawOver casts it.
 */
package com.solneno.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.indexlib.suspension.ISuspensionInterface;

import java.util.List;

public class SuspensionDecoration extends RecyclerView.ItemDecoration {

    public List<? extends ISuspensionInterface> mDatas;
    public int mSuspensionHeight;
    public Paint mPaint;
    public LayoutInflater mLayoutInflater;
    public int mHeaderBackgroundColor = Color.parseColor("#FFF7F7F7");
    public int mHeaderTextColor = Color.parseColor("#FF000000");
    public int mHeaderTextSize;

    /**
     * Adapter positions that come before the data, such as list headers; they are subtracted so
     * that layout positions index mDatas.
     */
    public int mHeaderCount = 0;
    public Rect mBounds;
    public boolean isAlignRight = false;

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        mPaint = new Paint();
        mBounds = new Rect();
        // The header band is 21dp tall and its text 15dp, converted to pixels for this display.
        mSuspensionHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 21, context.getResources().getDisplayMetrics());
        mHeaderTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
        mPaint.setTextSize(mHeaderTextSize);
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mPaint.setAntiAlias(true);
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * The field references the given list, so it must stay aligned with the adapter; returns this
     * for chaining.
     */
    public SuspensionDecoration setItems(List<? extends ISuspensionInterface> items) {
        this.mDatas = items;
        return this;
    }

    /**
     * @param outRect 边界
     * @param view    recyclerView ， item 的view
     * @param parent  recyclerView
     * @param state   recyclerView 的state
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Layout position minus the header count gives the data index; indexes out of range get no
        // offset.
        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition() - getHeaderCount();
        if (mDatas != null && !mDatas.isEmpty() && pos <= mDatas.size() - 1 && pos > -1) {
            ISuspensionInterface item = mDatas.get(pos);
            if (item.isShowSuspension()) {
                // The first item of a run gets a top inset: index 0 whenever it shows a header,
                // and later items only when their tag differs from the previous item's; other
                // items keep the zero rect set by the superclass.
                if (pos == 0) {
                    outRect.set(0, mSuspensionHeight, 0, 0);
                } else {
                    if (item.getSuspensionTag() != null && !item.getSuspensionTag().equals(mDatas.get(pos - 1).getSuspensionTag())) {
                        outRect.set(0, mSuspensionHeight, 0, 0);
                    }
                }
            }
        }
    }

    public int getHeaderCount() {
        return mHeaderCount;
    }

    public boolean isAlignRight() {
        return isAlignRight;
    }

    public void setAlignRight(boolean alignRight) {
        isAlignRight = alignRight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int position = params.getViewLayoutPosition() - getHeaderCount();
            if (mDatas != null && !mDatas.isEmpty() && position <= mDatas.size() - 1 && position >= 0
                    && mDatas.get(position).isShowSuspension()
                    && mDatas.get(position).getSuspensionTag() != null
                    && position > -1) {
                // Paints only where getItemOffsets made room, and skips items whose tag equals the
                // previous one.
                if (position == 0) {
                    drawSuspension(c, left, right, view, params, position);
                } else {
                    if (mDatas.get(position).getSuspensionTag() == null || mDatas.get(position).getSuspensionTag().equals(mDatas.get(position - 1).getSuspensionTag())) {
                        continue;
                    }
                    drawSuspension(c, left, right, view, params, position);
                }
            }
        }
    }

    public final void drawSuspension(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
        // The shared Paint is recoloured before the fill and again before the text, since both use
        // it; the band sits directly above the child's top margin.
        mPaint.setColor(mHeaderBackgroundColor);
        c.drawRect(left, child.getTop() - params.topMargin - mSuspensionHeight, right, child.getTop() - params.topMargin, mPaint);
        mPaint.setColor(mHeaderTextColor);
        mPaint.getTextBounds(mDatas.get(position).getSuspensionTag(), 0, mDatas.get(position).getSuspensionTag().length(), mBounds);
        int paddingLeft = child.getPaddingStart();
        float textX = paddingLeft;
        if (isAlignRight()) {
            // Right alignment mirrors the start padding onto the child's right edge, measured
            // within the child's width.
            textX = child.getWidth() - paddingLeft - mBounds.width();
        }
        // The baseline is raised from the band's bottom by half the leftover height: with a 63px
        // band and 33px-tall text, 63/2 - 33/2 = 31 - 16 = 15px, using integer division.
        c.drawText(mDatas.get(position).getSuspensionTag(), textX, child.getTop() - params.topMargin - (mSuspensionHeight / 2 - mBounds.height() / 2), mPaint);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int pos = layoutManager.findFirstVisibleItemPosition() - getHeaderCount();
        if (mDatas != null && !mDatas.isEmpty() && pos <= mDatas.size() - 1 && pos >= 0 && mDatas.get(pos).isShowSuspension()
                && mDatas.get(pos).getSuspensionTag() != null) {
            String tag = mDatas.get(pos).getSuspensionTag();
            View child = parent.findViewHolderForLayoutPosition(pos + getHeaderCount()).itemView;
            boolean flag = false;
            // When the next item starts a new tag and the current child's bottom is above the band
            // height, the pinned header is shifted up so its bottom follows the child's bottom: a
            // bottom at 40 with a 63px band translates by -23.
            if ((pos + 1 < mDatas.size()) && tag != null && !tag.equals(mDatas.get(pos + 1).getSuspensionTag())) {
                if (child.getHeight() + child.getTop() < mSuspensionHeight) {
                    c.save();
                    // flag records the save so that restore runs only when a save was made,
                    // keeping the canvas save stack balanced.
                    flag = true;
                    c.translate(0, child.getHeight() + child.getTop() - mSuspensionHeight);
                }
            }
            mPaint.setColor(mHeaderBackgroundColor);
            // Drawn at the list's top padding rather than at the child, so it stays pinned while
            // scrolling; onDrawOver runs after the items, so it covers them.
            c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight() - parent.getPaddingRight(), parent.getPaddingTop() + mSuspensionHeight, mPaint);
            mPaint.setColor(mHeaderTextColor);
            mPaint.getTextBounds(tag, 0, tag.length(), mBounds);
            int paddingLeft = child.getPaddingStart();
            float textX = paddingLeft;
            if (isAlignRight()) {
                textX = child.getWidth() - paddingLeft - mBounds.width();
            }
            c.drawText(tag, textX, parent.getPaddingTop() + mSuspensionHeight - (mSuspensionHeight / 2 - mBounds.height() / 2), mPaint);
            if (flag) {
                c.restore();//恢复画布到之前保存的状态
            }
        }
    }
}
