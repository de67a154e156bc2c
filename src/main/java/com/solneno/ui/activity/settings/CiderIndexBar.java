/*
 * Draws a column of index tags spaced evenly over the view's height and maps touches back to a
 * tag. setData gives every row a tag, sorts the rows unless they are marked as already sorted, and
 * builds the tag list the bar draws. onDraw and onTouchEvent share one slot height, so the tag
 * that is drawn is the tag that a touch picks. The rows are handed to the bar, not copied: sorting
 * reorders the caller's list, and findPosition and scrollToTag return or use positions in that
 * order. setDataSorted and setUseSectionIndex only take effect through a later setData call, so
 * they must be called before it.
 */
package com.solneno.ui.activity.settings;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Vertical A-Z index beside a grouped country list. Touching a letter shows it in the overlay
 * view and scrolls the list to the first item of that section; findPosition answers the search
 * box with the row to scroll to.
 */
public class CiderIndexBar extends View {
    /**
     * The fixed index used when section mode is off: the 26 letters followed by "#", 27 entries.
     */
    private static final List<String> DEFAULT_INDEX = Arrays.asList(
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");

    private List<String> indexList = new ArrayList<>(DEFAULT_INDEX);
    /**
     * Rows in list order. setData sorts them by tag, so all rows of one section sit together.
     */
    private List<? extends BaseIndexPinyinBean> data = new ArrayList<>();
    private TextView overlayView;
    private boolean showOverlay = true;
    private boolean useSectionIndex = false;
    private boolean dataSorted = false;
    private LinearLayoutManager layoutManager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CiderIndexBar(Context context) {
        this(context, null);
    }

    public CiderIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CiderIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#FF666666"));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The view that shows the letter being touched. */
    public CiderIndexBar setOverlayView(TextView overlayView) {
        this.overlayView = overlayView;
        return this;
    }

    public CiderIndexBar setShowOverlay(boolean showOverlay) {
        this.showOverlay = showOverlay;
        return this;
    }

    /** true: the bar lists only the sections present in the data; false: A-Z and #. */
    public CiderIndexBar setUseSectionIndex(boolean useSectionIndex) {
        this.useSectionIndex = useSectionIndex;
        return this;
    }

    public CiderIndexBar setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    /** true when the data already comes in section order, so setData keeps its order. */
    public CiderIndexBar setDataSorted(boolean dataSorted) {
        this.dataSorted = dataSorted;
        return this;
    }

    /** Takes the list rows; each row's section is its index tag (the first letter of its name when unset). */
    public CiderIndexBar setData(List<? extends BaseIndexPinyinBean> data) {
        // A null list becomes empty, so the loops below and findPosition never have to check for
        // null.
        this.data = data == null ? new ArrayList<>() : data;
        // Tags must be set before the sort and the index list, because both read them. For example
        // "brazil" gets "B", while "Åland" and an empty name get "#".
        for (BaseIndexPinyinBean bean : this.data) {
            if (TextUtils.isEmpty(bean.getBaseIndexTag())) {
                bean.setBaseIndexTag(tagOf(bean.getTarget()));
            }
        }
        if (!dataSorted) {
            // Sorts the caller's list in place. Rows are ordered by tag with "#" last, then by
            // name ignoring case.
            Collections.sort(this.data, (a, b) -> {
                int byTag = compareTags(a.getBaseIndexTag(), b.getBaseIndexTag());
                return byTag != 0 ? byTag : String.valueOf(a.getTarget()).compareToIgnoreCase(String.valueOf(b.getTarget()));
            });
        }
        // Keeps each tag once, in row order. For example rows tagged B, B, C, # give the list [B,
        // C, #].
        if (useSectionIndex) {
            indexList = new ArrayList<>();
            for (BaseIndexPinyinBean bean : this.data) {
                String tag = bean.getBaseIndexTag();
                if (!TextUtils.isEmpty(tag) && !indexList.contains(tag)) {
                    indexList.add(tag);
                }
            }
        } else {
            indexList = new ArrayList<>(DEFAULT_INDEX);
        }
        requestLayout();
        return this;
    }

    /**
     * The row for a search text: {first row of the section named by the text, 1} when the text is
     * a section tag, else {first row whose name starts with the text, 0}, else {-1, 0}.
     */
    public int[] findPosition(String text) {
        // The search runs in two passes. First, "b" matches a row tagged "B" and returns {that
        // row, 1}. Otherwise a prefix such as "bra" returns the first row whose upper-cased name
        // starts with "BRA", with flag 0.
        if (TextUtils.isEmpty(text) || data == null) {
            return new int[]{-1, 0};
        }
        for (int i = 0; i < data.size(); i++) {
            if (text.equalsIgnoreCase(data.get(i).getBaseIndexTag())) {
                return new int[]{i, 1};
            }
        }
        String upper = text.toUpperCase(Locale.ROOT);
        for (int i = 0; i < data.size(); i++) {
            String target = data.get(i).getTarget();
            if (target != null && target.toUpperCase(Locale.ROOT).startsWith(upper)) {
                return new int[]{i, 0};
            }
        }
        return new int[]{-1, 0};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexList.isEmpty()) {
            return;
        }
        // The padded height is split evenly among the tags. For example, 540 px with 27 tags gives
        // 20 px per slot.
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexList.size();
        Paint.FontMetrics fm = paint.getFontMetrics();
        float x = getWidth() / 2f;
        for (int i = 0; i < indexList.size(); i++) {
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2f;
            // The font ascent is negative, so subtracting half of ascent plus descent from the
            // slot's centre lowers the baseline until the glyph sits centred in the slot.
            canvas.drawText(indexList.get(i), x, centerY - (fm.ascent + fm.descent) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (indexList.isEmpty()) {
                    return true;
                }
                float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexList.size();
                // The touch y is turned into a slot number. With no top padding and 20 px slots, y
                // = 45 gives slot 2, which is "C" in the default index.
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                // The clamp turns touches on the padding or outside the view into the first or
                // last tag.
                index = Math.max(0, Math.min(indexList.size() - 1, index));
                String tag = indexList.get(index);
                if (showOverlay && overlayView != null) {
                    overlayView.setVisibility(View.VISIBLE);
                    overlayView.setText(tag);
                }
                scrollToTag(tag);
                return true;
            // The overlay is hidden on release even when showOverlay is false, since it may still
            // be showing from an earlier drag.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (overlayView != null) {
                    overlayView.setVisibility(View.GONE);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void scrollToTag(String tag) {
        if (layoutManager == null || data == null) {
            return;
        }
        // The match is exact and case-sensitive. After sorting, the first match is the section's
        // head row, and it is scrolled to the top. A default-index letter that has no rows scrolls
        // nothing.
        for (int i = 0; i < data.size(); i++) {
            if (tag.equals(data.get(i).getBaseIndexTag())) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    /**
     * Only a Latin A-Z first character becomes its own tag. Digits, accented letters and other
     * scripts all go to "#".
     */
    private static String tagOf(String target) {
        if (TextUtils.isEmpty(target)) {
            return "#";
        }
        String first = target.substring(0, 1).toUpperCase(Locale.ROOT);
        return first.matches("[A-Z]") ? first : "#";
    }

    /** Letters in order, "#" last. */
    private static int compareTags(String a, String b) {
        if (TextUtils.equals(a, b)) {
            return 0;
        }
        // A null tag sorts like "#", after every letter. For example compareTags("#", "Z") is 1,
        // and two nulls compare equal through TextUtils.equals above.
        if ("#".equals(a) || a == null) {
            return 1;
        }
        if ("#".equals(b) || b == null) {
            return -1;
        }
        return a.compareTo(b);
    }
}
