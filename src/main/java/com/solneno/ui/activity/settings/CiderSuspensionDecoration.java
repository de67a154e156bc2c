/*
 * Draws group headers for a RecyclerView whose items carry a suspension tag. getItemOffsets
 * reserves titleHeight of top space above each item that starts a group, meaning it is at index 0
 * or its tag differs from the previous item's. onDraw paints the header band and tag text into
 * that space, and onDrawOver paints a pinned copy of the first visible item's header over the top
 * of the list. All three callbacks map layout positions to mDatas indices by subtracting
 * positionOffset, and skip positions outside the list. They share one mPaint and one mBounds, so
 * color, typeface and measured bounds carry over from one draw call to the next.
 */
package com.solneno.ui.activity.settings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solneno.i18n.TranslationManager;

import com.mcxtzhang.indexlib.suspension.ISuspensionInterface;
import com.solneno.widget.fonts.DidotBoldFont;

import java.util.List;

/**
 * RecyclerView 列表条目分类显示，悬停效果
 *
 */
public class CiderSuspensionDecoration extends RecyclerView.ItemDecoration {
    /**
     * Pixel height of each header band, converted from the dp value given to the constructor.
     */
    public int titleHeight;//title的高度
    /**
     * Despite the name, this is the header text size: 14dp converted to pixels.
     */
    public int countryTitleHeight;//title文字大小
    public Paint mPaint;//得到画笔对象
    public Rect mBounds;//文字复制到这个bounds里，计算长宽，居中显示

    /**
     * Items must be in the same order as the list rows once positionOffset is subtracted; a null
     * or empty list makes every callback return without effect.
     */
    public List<? extends ISuspensionInterface> mDatas;//数据源

    public int bgColor = Color.parseColor("#FFF1F1F1");//背景色
    public int textColor = Color.parseColor("#FF000000");//字体颜色

    public LayoutInflater mInflater;
    /**
     * Subtracted from every layout position; with one header view and an offset of 1, layout
     * position 3 maps to mDatas index 2.
     */
    public int positionOffset = 0;//条目位置的偏移量，默认为零，有的时候在顶处添加一个header头部view，占一个条目位置
    public boolean mRTL = false;//标题文字是否从右往左绘制

    /**
     * Uses a 32dp header band.
     */
    public CiderSuspensionDecoration(Context context, List<? extends ISuspensionInterface> mDatas) {
        this(context, mDatas, 32);
    }

    public CiderSuspensionDecoration(Context context, List<? extends ISuspensionInterface> mDatas, int mTitleHeight) {
        this.mDatas = mDatas;
        mPaint = new Paint();
        mBounds = new Rect();

        // applyDimension scales dp by screen density, so 32dp at density 2.0 gives 64 pixels; the
        // int cast drops any fraction.
        this.titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mTitleHeight, context.getResources().getDisplayMetrics());
        this.countryTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());

        mPaint.setTextSize(countryTitleHeight);
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mPaint.setAntiAlias(true);

        mInflater = LayoutInflater.from(context);

    }


    /**
     * 画每个条目（在条目下面画）
     *
     * @param c  画布
     * @param l  左坐标
     * @param r  右坐标
     * @param mCurChild 显示内容的view
     * @param params    条目params
     * @param pos   目前条目的index
     */
    private void drawSuspension(Canvas c, int l, int r, View mCurChild, RecyclerView.LayoutParams params, int pos) {//画条目标题背景色
        // The band fills the space getItemOffsets reserved, running from titleHeight above the
        // child's top edge, less its top margin, down to that edge.
        mPaint.setColor(bgColor);
        c.drawRect(
                l,
                mCurChild.getTop() - params.topMargin - titleHeight,
                r,
                mCurChild.getTop() - params.topMargin,
                mPaint);
        //画文字
        mPaint.setColor(textColor);
        // Measures the tag with the paint's current settings, so mBounds gets the text width and
        // height used for alignment and the baseline.
        mPaint.getTextBounds(mDatas.get(pos).getSuspensionTag(), 0, mDatas.get(pos).getSuspensionTag().length(), mBounds);//将文字复制到bounds中，并求出宽

        int textLeft = mCurChild.getPaddingStart();
        // When right aligned, x = child width - start padding - text width; width 400, padding 16
        // and text 60 give 324, mirroring the 16px inset on the left.
        int lr = isRightAligned() ? mCurChild.getWidth() - textLeft - mBounds.width() : textLeft;//text 是否从右往左排

        // The typeface is set after measuring and stays on the shared mPaint for later measuring
        // and drawing, including in onDrawOver.
        mPaint.setTypeface(DidotBoldFont.getTypeface());

        // The baseline sits half the band plus half the text height below the band's top; with
        // titleHeight 64 and text height 20 it is 64/2 - 20/2 = 22 pixels above the child's top
        // edge.
        c.drawText(
                mDatas.get(pos).getSuspensionTag(),
                lr,
                mCurChild.getTop() - params.topMargin - (titleHeight / 2
                        - mBounds.height() / 2),
                mPaint);
    }

    public int getPositionOffset() {
        return positionOffset;
    }

    public boolean isRightAligned() {
        return mRTL;
    }

    public void setRightAligned(boolean RTL) {
        mRTL = RTL;
    }

    /**
     * Only swaps the list reference and returns this for chaining; new headers appear on the next
     * layout or draw pass.
     */
    public CiderSuspensionDecoration setDatas(List<? extends ISuspensionInterface> data) {
        this.mDatas = data;
        return this;
    }

    /**
     * Same as setDatas.
     */
    public CiderSuspensionDecoration setItems(List<? extends ISuspensionInterface> data) {
        return setDatas(data);
    }

    /**
     * getItemOffsets 顺序：1
     * onDraw 顺序：2
     * onDrawOver 顺序：3
     * <p>
     * getItemOffsets
     * 设置Item的内嵌偏移长度，通过outRect.set(l, t, r, b)设置，当ItemDecoration没有重叠的时候，按照添加的顺序和方向进行绘制
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Converts the row's layout position into an index in mDatas.
        int pos = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition() - getPositionOffset();


        if (mDatas == null || mDatas.isEmpty() || pos > mDatas.size() - 1 || pos < 0) {
            return;
        }


        ISuspensionInterface tag = mDatas.get(pos);
        if (tag.isShowSuspension()) {
            if (pos == 0) {
                // The first item gets a header whenever it asks for one.
                outRect.set(0, titleHeight, 0, 0);
            } else {
                // Any other item gets a header only if its non-null tag differs from the previous
                // item's; otherwise outRect keeps the zero offset set by super.
                if (tag.getSuspensionTag() != null && !tag.getSuspensionTag().equals(mDatas.get(pos - 1).getSuspensionTag()))
                    outRect.set(0, titleHeight, 0, 0);

            }
        }
    }

    /**
     * 在条目下层绘制分组标题
     * onDraw
     * 可以在此方法中绘制Item，Item在RecyclerView中的绘制顺序依次是：ItemDecoration —> ItemView—>ItemDecoration
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        // Headers span the list's width inside its horizontal padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int position = params.getViewLayoutPosition() - getPositionOffset();

            if (mDatas == null || mDatas.isEmpty() || position > mDatas.size() - 1 || position < 0) continue;

            if (position > -1) {
                ISuspensionInterface tag = null;

                tag = mDatas.get(position);

                // Uses the same start-of-group rule as getItemOffsets, so headers are drawn only
                // where space was reserved.
                if (tag.isShowSuspension() && tag.getSuspensionTag() != null) {//app item要显示悬浮view
                    if (position == 0) {//头一条要展示的是国家名
                        drawSuspension(c, left, right, child, params, position);
                    } else {
                        if (tag.getSuspensionTag() != null && !tag.getSuspensionTag().equals(mDatas.get(position - 1).getSuspensionTag())) {//tag不同--国家名字不同表示国家发生改变
                            drawSuspension(c, left, right, child, params, position);
                        }
                    }

                }

            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Assumes a LinearLayoutManager; any other manager fails this cast.
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int pos = layoutManager.findFirstVisibleItemPosition() - getPositionOffset();//找出可以见的第一个条目的数值


        if (mDatas == null || mDatas.isEmpty() || pos > mDatas.size() - 1 || pos < 0) return;

        ISuspensionInterface tag = mDatas.get(pos);//开始点的条目数据
        if (tag.isShowSuspension() && tag.getSuspensionTag() != null) {//要展示国家名
            String name = tag.getSuspensionTag();//记录一下，马上要用

            // The first visible item's view supplies the scroll position and the start padding for
            // the pinned header.
            View pivotView = parent.findViewHolderForLayoutPosition(getPositionOffset() + pos).itemView;

            boolean flag = false;//是否平移了画布

            // When the next item starts a new group, the pinned header is pushed up as this item
            // scrolls away.
            if (pos + 1 < mDatas.size() && name != null//name 可见第一个国家名，需要和可见第一个的下一个的国家名对比
                    && !name.equals(mDatas.get(pos + 1).getSuspensionTag())) {

                // With titleHeight 64, pivot height 100 and top -60, the bottom edge is at 40,
                // which is under 64, so the canvas moves up by 24 and the pinned header slides off
                // as the next header arrives.
                if (pivotView.getHeight() + pivotView.getTop() < titleHeight) {
                    // Saved only on this branch, and paired with the restore guarded by flag at
                    // the end.
                    c.save();//保存画布状态
                    flag = true;//悬浮国家名滚动

                    c.translate(0, pivotView.getHeight() + pivotView.getTop() - titleHeight);
                }

            }

            // The pinned band sits at the list's top padding, not at any child's position.
            mPaint.setColor(bgColor);
            c.drawRect(
                    parent.getPaddingLeft(),
                    parent.getPaddingTop(),
                    parent.getRight() - parent.getPaddingRight(),
                    parent.getPaddingTop() + titleHeight,
                    mPaint);

            mPaint.setColor(textColor);
            mPaint.getTextBounds(name, 0, name.length(), mBounds);

            int textLeft = pivotView.getPaddingStart();
            // The text width for right alignment comes from measuring name, even when a different
            // label is drawn below.
            int lr = isRightAligned() ? pivotView.getWidth() - textLeft - mBounds.width() : textLeft;


            // A "#" tag is shown as a translated label instead of the raw symbol. The baseline
            // works out to paddingTop + titleHeight/2 + textHeight/2.
            c.drawText(
                    TextUtils.equals("#", name) ? TranslationManager.getTranslationOrResource("select.country.popular", 2131952682) : name,
                    lr,
                    parent.getPaddingTop() + titleHeight - (titleHeight / 2
                            - mBounds.height() / 2),
                    mPaint);

            if (flag)
                c.restore();//画布状态恢复

        }
    }
}
