/*
 * Builds styled text one segment at a time. SpannableBuilder keeps a pending text and pending
 * style fields. apply appends the pending text to its SpannableStringBuilder, attaches a span for
 * each style that is set, and resets those styles so the next segment starts plain. Setters,
 * appendTab and appendNewline only change pending state, while appendImage appends at once. build
 * returns the builder's own SpannableStringBuilder, so later apply calls still change it.
 */
package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public class SpannableFactory {

    /**
     * Null or empty input becomes "", despite the NonNull annotation.
     */
    public static SpannableBuilder newBuilder(@NonNull CharSequence text) {
        if (TextUtils.isEmpty(text)) text = "";
        return new SpannableBuilder(text);
    }

    public static class SpannableBuilder {

        public CharSequence text;
        public int spanFlags;
        @ColorInt
        public int foregroundColor;
        @ColorInt
        public  int backgroundColor;
        @ColorInt
        public int strokeColor;
        public int imageCount = 0;

        public boolean strikethrough;
        public boolean underline;
        public boolean bold;
        public boolean italic;
        public boolean boldItalic;

        /**
         * hasBlur, blurStyle, typeface, alignment, url and the leading-margin fields are set only
         * by assigning these public fields. A null typeface, alignment or url, or a false flag,
         * means the style is not set.
         */
        public boolean hasBlur;
        public BlurMaskFilter.Blur blurStyle;
        public float blurRadius;
        public String typeface;
        public Layout.Alignment alignment;
        public String url;
        public ClickableSpan clickSpan;

        public int leadingFirstLine;
        public int leadingRest;
        public boolean hasLeadingMargin;

        /**
         * Sentinel for "no color": a foreground or background color exactly equal to 0x12000000 is
         * treated as unset and never gets a span.
         */
        public int defaultColor = 0x12000000;

        public SpannableStringBuilder spannable;

        public SpannableBuilder(@NonNull CharSequence text) {
            this.text = text;
            // Exclusive on both ends, so text later inserted at a segment's edges does not take on
            // its spans.
            spanFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
            foregroundColor = defaultColor;
            backgroundColor = defaultColor;
            strokeColor = defaultColor;
            spannable = new SpannableStringBuilder();
        }

        /**
         * Replaces the pending segment rather than adding to it. apply does not clear the text, so
         * calling apply twice appends it twice.
         */
        public SpannableBuilder setText(@NonNull CharSequence text) {
            this.text = text;
            return this;
        }

        public SpannableBuilder apply() {
            applySpans();
            return this;
        }
        /**
         * Clears the pending text, appends the running count as placeholder characters and covers
         * them with an ImageSpan; the tenth image, for example, uses "10" and covers two
         * characters. Pending styles are not applied here and stay pending for the next apply.
         */
        public SpannableBuilder appendImage(Context context , @NonNull Bitmap bitmap) {
            /*
           auto append next number.
             */
            text = "";
            imageCount++;
            int spanStart = spannable.length();
            spannable.append(imageCount + "");
            ImageSpan imageSpan = new ImageSpan(context, bitmap);
            spannable.setSpan(
                    imageSpan,
                    spanStart,
                    spanStart + (imageCount + "").length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            return this;
        }
        public SpannableBuilder strikethrough() {
            strikethrough = true;
            return this;
        }

        public SpannableBuilder underline() {
            underline = true;
            return this;
        }

        public SpannableBuilder bold() {
            bold = true;
            return this;
        }
        public SpannableBuilder setBold(boolean bold) {
            this.bold = bold;
            return this;
        }

        public SpannableBuilder italic() {
            italic = true;
            return this;
        }

        public SpannableBuilder setForegroundColor(@ColorInt final int color) {
            foregroundColor = color;
            return this;
        }

        public SpannableBuilder setBackgroundColor(@ColorInt final int color) {
            backgroundColor = color;
            return this;
        }

        public SpannableBuilder setClickSpan(@NonNull final ClickableSpan clickSpan) {
            this.clickSpan = clickSpan;
            return this;
        }

        /**
         * Only replaces the pending text; the tab is appended by the next apply and takes on any
         * pending styles.
         */
        public SpannableBuilder appendTab() {
            setText("\t");
            return this;
        }

        public SpannableBuilder appendNewline() {
            setText("\n");
            return this;
        }

        public SpannableBuilder setBoldItalic() {
            boldItalic = true;
            return this;
        }

        public SpannableStringBuilder build() {
            return spannable;
        }

        public final void applySpans() {
            // start and end bound the segment just appended. With empty pending text they are
            // equal, and SpannableStringBuilder rejects a zero-length span with exclusive flags,
            // so apply on empty text with any style set throws IllegalArgumentException.
            int start = spannable.length();
            spannable.append(text);
            int end = spannable.length();

            // Each style is reset right after its span is attached, so a style lasts for one
            // segment only.
            if (foregroundColor != defaultColor) {
                spannable.setSpan(new ForegroundColorSpan(foregroundColor), start, end, spanFlags);
                foregroundColor = defaultColor;
            }
            if(backgroundColor != defaultColor){
                spannable.setSpan(new BackgroundColorSpan(backgroundColor), start, end, spanFlags);
                backgroundColor = defaultColor;
            }
            if (hasLeadingMargin) {
                spannable.setSpan(new LeadingMarginSpan.Standard(leadingFirstLine, leadingRest), start, end, spanFlags);
                hasLeadingMargin = false;
            }

            if (strikethrough) {
                spannable.setSpan(new StrikethroughSpan(), start, end, spanFlags);
                strikethrough = false;
            }

            if (underline) {
                spannable.setSpan(new UnderlineSpan(), start, end, spanFlags);
                underline = false;
            }

            // Setting bold and italic together attaches two StyleSpans that render as bold italic;
            // boldItalic adds a single BOLD_ITALIC span instead.
            if (bold) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, spanFlags);
                bold = false;
            }

            if (italic) {
                spannable.setSpan(new StyleSpan(Typeface.ITALIC), start, end, spanFlags);
                italic = false;
            }

            if (boldItalic) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, spanFlags);
                boldItalic = false;
            }

            if (typeface != null) {
                spannable.setSpan(new TypefaceSpan(typeface), start, end, spanFlags);
                typeface = null;
            }

            if (alignment != null) {
                spannable.setSpan(new AlignmentSpan.Standard(alignment), start, end, spanFlags);
                alignment = null;
            }

            if (clickSpan != null) {
                // The ClickableSpan object itself is attached. Passing the same instance for a
                // second segment moves it there, because setSpan relocates an object that is
                // already attached.
                spannable.setSpan(clickSpan, start, end, spanFlags);
                clickSpan = null;
            }

            if (url != null) {
                spannable.setSpan(new URLSpan(url), start, end, spanFlags);
                url = null;
            }

            if (hasBlur) {
                spannable.setSpan(new MaskFilterSpan(new BlurMaskFilter(blurRadius, blurStyle)), start, end, spanFlags);
                hasBlur = false;
            }

            spanFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE; // Reset spanFlags to default
        }



    }

}
