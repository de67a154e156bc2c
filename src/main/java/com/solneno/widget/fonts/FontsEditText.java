/*
 * Provides an edit text whose text and hint come from translation keys and whose typeface is
 * picked from DidotBoldFont. The constructor reads the FontsTextView styleable for a text key, a
 * hint key, an emphasis flag, a font type and a line-height flag. It then applies text, hint and
 * typeface in that order; emphasis is read before applyTypeface because the typeface choice
 * depends on it. The keyed setText overloads store the key and fall back to a given string
 * whenever the key is empty or has no translation.
 */
package com.solneno.widget.fonts;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.IntRange;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.TextViewCompat;

import com.solneno.R;
import com.solneno.i18n.TranslationManager;

import com.solneno.widget.fonts.DidotBoldFont;

import app.util2.AppUtils;

public class FontsEditText extends AppCompatEditText {

    /**
     * Last key applied; it becomes null when the layout attribute is absent, which applyText
     * treats as empty.
     */
    public String textKey = "";
    public String hintKey = "";
    public boolean emphasized = false;
    /**
     * Typeface selector last passed to applyTypeface: 1 bold, 3 the default typeface, any other
     * value regular.
     */
    public int fontType = 2;

    public FontsEditText(Context context) {
        this(context, null);
    }

    public FontsEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public FontsEditText(Context context, AttributeSet attrs, int     defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FontsTextView);
        // Index 3 holds the font type and defaults to 2, the regular typeface.
        int typeIndex = typedArray.getInt(3, 2);
        textKey = typedArray.getString(4);
        hintKey = typedArray.getString(1);
        emphasized = typedArray.getBoolean(2, false);
        applyText(textKey);
        applyHint(hintKey);
        // Index 0 requests the adjusted line height, which is applied after the typeface because
        // the font metrics it reads depend on it.
        boolean setup = typedArray.getBoolean(0, false);
        applyTypeface(typeIndex);
        if (setup) {
            updateLineHeight();
        }
        // Recycled last; the array must not be read after this.
        typedArray.recycle();
    }

    public final void updateLineHeight() {
        // Converts pixels to sp: for example, 42px at a scaled density of 3 gives 14sp.
        float spTextSize = (this.getTextSize()) / getResources().getDisplayMetrics().scaledDensity;
        int heightTemp = this.getPaint().getFontMetricsInt(null);
        // Smaller text gets more relative spacing: a metrics height of 40px gives 56px below 28sp
        // and 48px at 28sp or more.
        int heimt = (int) (spTextSize < 28 ? (heightTemp * 1.4f) : (heightTemp * 1.2f));
        TextViewCompat.setLineHeight(this, heimt);
    }

    /**
     * Leaves the hint alone when the key is empty or has no translation, and skips setHint when
     * the hint already matches.
     */
    public final void applyHint(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        final String translatedHint = TranslationManager.getTranslation(key);
        if (TextUtils.isEmpty(translatedHint)) {
            return;
        }
        if (TextUtils.equals(getHint(), translatedHint)) {
            return;
        }
        setHint(translatedHint);
    }

    /**
     * Follows the same rules for the text; unlike the keyed setters it neither stores the key nor
     * uses a fallback.
     */
    public final void applyText(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        final String translatedText = TranslationManager.getTranslation(key);
        if (TextUtils.isEmpty(translatedText)) {
            return;
        }
        if (TextUtils.equals(getText(), translatedText)) {
            return;
        }
        setText(translatedText);
    }

    /**
     * Each call overwrites the typeface, so a setTypeface made elsewhere is lost; values outside 1
     * and 3 fall to the regular branch.
     */
    public final void applyTypeface(@IntRange(from = 1, to = 3) int typeValue) {
        this.fontType = typeValue;
        if (typeValue == 1) {
            if(emphasized) {
                this.setTypeface(DidotBoldFont.getBoldEmphasized());
            } else {
                this.setTypeface(DidotBoldFont.getBold());
            }
        } else if (typeValue == 3) {
            this.setTypeface(null);
        } else {
            if(emphasized) {
                this.setTypeface(DidotBoldFont.getRegularEmphasized());
            } else {
                this.setTypeface(DidotBoldFont.getRegular());
            }
        }
    }

    /**
     * An empty key shows the resource string and keeps the old textKey; a non-empty key is stored
     * even when untranslated. For example, an untranslated key sets textKey to that key and
     * displays the resource text.
     */
    public void setText(String key, @StringRes int backgroundID) {
        if (TextUtils.isEmpty(key)) {
            setText(AppUtils.getStringResource(backgroundID));
            return;
        }
        this.textKey = key;
        final String translatedText = TranslationManager.getTranslation(key);
        if (TextUtils.isEmpty(translatedText)) {
            setText(AppUtils.getStringResource(backgroundID));
            return;
        }
        if (TextUtils.equals(getText(), translatedText)) {
            return;
        }
        setText(translatedText);
    }

    /**
     * Follows the same flow, but the fallback is a literal string shown as given.
     */
    public void setText(String key, String backgroundID) {
        if (TextUtils.isEmpty(key)) {
            setText(backgroundID);
            return;
        }
        this.textKey = key;
        final String translatedText = TranslationManager.getTranslation(key);
        if (TextUtils.isEmpty(translatedText)) {
            setText(backgroundID);
            return;
        }
        if (TextUtils.equals(getText(), translatedText)) {
            return;
        }
        setText(translatedText);
    }

    public void setTextFont(int fontId) {
        applyTypeface(fontId);
    }

    /**
     * Emphasis is set before applyTypeface so the chosen face reflects it; setTextFont,
     * setTextTypeBold and setTextTypeRegular keep the current emphasis.
     */
    public void setTextType(@IntRange(from = 1, to = 3) int type, boolean emphasis) {
        this.emphasized = emphasis;
        applyTypeface(type);
    }

    public void setTextTypeBold() {
        applyTypeface(1);
    }

    public void setTextTypeRegular() {
        applyTypeface(2);
    }
}
