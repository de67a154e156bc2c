/*
 * Draws a horizontal row of equal dots, one per page, with the current page's dot in the dark
 * colour. A pager is bound through setViewPager2 or setViewPager; each seeds pageCount and
 * currentPage and attaches a page listener that routes every selection through setCurrentPage,
 * which redraws. onMeasure sizes the view from pageCount and the density-scaled radius and
 * spacing. onDraw centres the row inside whatever size the parent grants.
 */
package com.solneno.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

/**
 * A row of dots under a pager: one dot per page, the current page's dot filled dark, the others
 * light.
 */
public class CirclePageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private int pageCount;
    private int currentPage;
    private final int selectedColor = Color.parseColor("#333333");
    private final int normalColor = Color.parseColor("#CCCCCC");

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Radius 3dp and spacing 6dp become pixels here; at density 2 a dot is 12px wide with 12px
        // gaps between dots.
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 6 * density;
    }

    public void setViewPager2(ViewPager2 viewPager) {
        // A pager without an adapter counts as zero pages, so nothing is drawn until a later
        // selection reads the adapter's count.
        pageCount = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getItemCount();
        currentPage = viewPager.getCurrentItem();
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (viewPager.getAdapter() != null) {
                    pageCount = viewPager.getAdapter().getItemCount();
                }
                setCurrentPage(position);
            }
        });
        requestLayout();
        invalidate();
    }

    public void setViewPager(ViewPager viewPager, int count) {
        pageCount = count;
        // The modulo maps a looping pager's position onto a real page: with count 5, a current
        // item of 12 shows dot 2. A count of zero skips the division and uses page 0.
        currentPage = count > 0 ? viewPager.getCurrentItem() % count : 0;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Looping pagers report positions beyond the real page count.
                setCurrentPage(pageCount > 0 ? position % pageCount : 0);
            }
        });
        requestLayout();
        invalidate();
    }

    private void setCurrentPage(int page) {
        currentPage = page;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the dots plus the gaps between them: 4 pages at density 2 give 4 × 12 + 3 × 12
        // = 84px plus padding. Math.max keeps zero pages from giving a negative gap, and adding
        // 0.5 before the cast rounds to nearest.
        int width = (int) (getPaddingLeft() + getPaddingRight() + pageCount * 2 * radius
                + Math.max(0, pageCount - 1) * spacing + 0.5f);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 0.5f);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With zero or one page no dots are drawn, though onMeasure still reserves the height of
        // one dot.
        if (pageCount <= 1) {
            return;
        }
        float total = pageCount * 2 * radius + (pageCount - 1) * spacing;
        // x starts at the first dot's centre so the whole row sits centred horizontally; each loop
        // step moves one diameter plus one gap.
        float x = (getWidth() - total) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < pageCount; i++) {
            paint.setColor(i == currentPage ? selectedColor : normalColor);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + spacing;
        }
    }
}
