/*
 * Builds styled text as a SpannableStringBuilder, one segment at a time. The Builder holds one
 * pending segment: its text plus the style flags set by the chained setters. append, appendImage,
 * execute and build first call applySpans, which appends the pending text, covers exactly that
 * range with one span per set flag and clears the flags. Styles therefore apply to the text given
 * to create or to the latest append, so create("a").bold().append("b").build() gives a bold "a"
 * and a plain "b".
 */
package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.CenteredImageSpan;

public class RichTextBuilder {
    public static class Builder {
        /**
         * Sentinel meaning no color is set; a color equal to this exact value is never applied.
         */
        public int noColor = 0x12000000;
        
        // Core fields
        public CharSequence text;
        /**
         * Flags for the current segment's spans. They are reset to exclusive-exclusive after every
         * flush, so text inserted later at a segment's edges does not take on its styles.
         */
        public int spanFlags;
        /**
         * Accumulates every flushed segment. build returns this same instance, so further calls on
         * the builder keep changing it.
         */
        public SpannableStringBuilder spannable;
        
        // Span configurations
        @ColorInt public int foregroundColor;
        @ColorInt public int backgroundColor;
        @ColorInt public int fallbackColor;
        public boolean bold, italic, boldItalic;
        public String fontFamily;
        public boolean underline, strikethrough;
        public Layout.Alignment alignment;
        public ClickableSpan clickableSpan;
        public String url;
        public boolean blur;
        public float blurRadius;
        public BlurMaskFilter.Blur blurStyle;
        public boolean hasLeadingMargin;
        public int firstLineIndent, restLineIndent;

        public Builder(@NonNull CharSequence text) {
            this.text = text;
            this.spanFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
            // All three color fields start at the sentinel, so no color span is added until a
            // setter runs.
            this.foregroundColor = this.backgroundColor = this.fallbackColor = noColor;
            this.spannable = new SpannableStringBuilder();
        }

        /**
         * 添加指定文本内容
         *
         * @param text 文本内容
         * @return 链式 builder
         */
        public Builder append(@Nullable CharSequence text) {
            // The previous pending text is flushed with its styles before the new text becomes
            // pending. null becomes "", so the next flush appends nothing for it.
            applySpans();
            this.text = text != null ? text : "";
            return this;
        }

        /**
         * 添加换行
         *
         * @return 链式 builder
         */
        public Builder appendNewline() {
            // The newline becomes its own pending segment, so styles set right after this call
            // apply to the "\n".
            return append("\n");
        }

        /**
         * 添加制表符
         *
         * @return 链式 builder
         */
        public Builder appendTab() {
            return append("\t");
        }

        /**
         * 添加粗体字体
         *
         * @return 链式 builder
         */
        public Builder bold() {
            bold = true;
            return this;
        }

        /**
         * The given instance is attached as-is at the next flush, and then the builder forgets it.
         */
        public Builder setClickableSpan(@NonNull ClickableSpan span) {
            clickableSpan = span;
            return this;
        }

        /**
         * 设置前景色
         *
         * @param color 前景色
         * @return 链式 builder
         */
        public Builder setForegroundColor(@ColorInt int color) {
            foregroundColor = color;
            return this;
        }


        /**
         * 设置删除线
         *
         * @return 链式 builder
         */
        public Builder setStrikethrough() {
            strikethrough = true;
            return this;
        }

        /**
         * 设置下划线
         *
         * @return 链式 builder
         */
        public Builder setUnderline() {
            underline = true;
            return this;
        }

        /**
         * 添加 Bitmap 对象
         *
         * @param bitmap Bitmap 对象
         * @return 链式 builder
         */
        public Builder appendImage(Context context, @NonNull Bitmap bitmap) {
            // Flushing first keeps the pending text before the image. Clearing it afterwards stops
            // that text from being appended a second time at the next flush.
            applySpans();
            this.text = "";
            int start = spannable.length();
            // A span must cover at least one character, so a one-character placeholder is appended
            // and the image span is laid over it.
            spannable.append("1");
            CenteredImageSpan span = new CenteredImageSpan(context, bitmap);
            spannable.setSpan(span, start, start + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return this;
        }

        public Builder setBold() {
            return bold();
        }

        public Builder setClickSpan(@NonNull ClickableSpan span) {
            return setClickableSpan(span);
        }

        public Builder setSpace() {
            return append(" ");
        }

        public Builder setEnter() {
            return appendNewline();
        }

        public Builder appendBitmap(Context context, @NonNull Bitmap bitmap) {
            return appendImage(context, bitmap);
        }

        /**
         * Flushes the pending segment with its styles; the pending text is cleared so that the
         * next flush does not append it again.
         */
        public Builder execute() {
            applySpans();
            this.text = "";
            return this;
        }

        public SpannableStringBuilder create() {
            return build();
        }

        /**
         * 构建 SpannableStringBuilder 对象
         *
         * @return SpannableStringBuilder
         */
        public SpannableStringBuilder build() {
            // Unlike execute, build leaves the pending text in place, so any later build or append
            // appends that text again.
            applySpans();
            return spannable;
        }

        public final void applySpans() {
            // start and end bracket only the text appended by this call, so spans on earlier
            // segments are untouched.
            int start = spannable.length();
            spannable.append(this.text);
            int end = spannable.length();

            // Each flag is cleared right after its span is set, so no style carries over into the
            // next segment.
            if (foregroundColor != noColor) {
                spannable.setSpan(new ForegroundColorSpan(foregroundColor), start, end, spanFlags);
                foregroundColor = noColor;
            }
            if (backgroundColor != noColor) {
                spannable.setSpan(new BackgroundColorSpan(backgroundColor), start, end, spanFlags);
                backgroundColor = noColor;
            }
            if (hasLeadingMargin) {
                spannable.setSpan(new LeadingMarginSpan.Standard(firstLineIndent, restLineIndent), start, end, spanFlags);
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
            if (bold) {
                spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, spanFlags);
                bold = false;
            }
            if (italic) {
                spannable.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), start, end, spanFlags);
                italic = false;
            }
            if (boldItalic) {
                spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD_ITALIC), start, end, spanFlags);
                boldItalic = false;
            }
            if (fontFamily != null) {
                spannable.setSpan(new TypefaceSpan(fontFamily), start, end, spanFlags);
                fontFamily = null;
            }
            if (alignment != null) {
                spannable.setSpan(new AlignmentSpan.Standard(alignment), start, end, spanFlags);
                alignment = null;
            }
            if (clickableSpan != null) {
                spannable.setSpan(clickableSpan, start, end, spanFlags);
                clickableSpan = null;
            }
            if (url != null) {
                spannable.setSpan(new URLSpan(url), start, end, spanFlags);
                url = null;
            }
            if (blur) {
                spannable.setSpan(new MaskFilterSpan(new BlurMaskFilter(blurRadius, blurStyle)), start, end, spanFlags);
                blur = false;
            }

            spanFlags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        }
    }

    public static Builder getBuilder(@NonNull CharSequence text) {
        return create(text);
    }

    public static Builder create(@NonNull CharSequence text) {
        // TextUtils.isEmpty accepts null, so both null and empty input become "".
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        return new Builder(text);
    }
}
