/*
 * Provides a text view with the same translation-key and typeface setup as FontsEditText, plus
 * helpers for upper-casing and for re-translating whole view trees. The constructor reads the
 * FontsTextView styleable and resolves its text and hint keys through TranslationManager. It
 * applies the typeface only after the emphasis flag is known. textKey is the state that links the
 * keyed setters to refreshText: each setter stores a non-empty key. applyFontsRecursively later
 * walks a hierarchy, calling refreshText so the shown text follows the current translations.
 */
package com.solneno.widget.fonts;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import com.solneno.R;
import com.solneno.i18n.TranslationManager;

import com.solneno.widget.fonts.DidotBoldFont;

import app.util2.AppUtils;

public class FontsTextView extends AppCompatTextView {

    public String textKey = "";
    public boolean emphasized = false;

    public FontsTextView(Context context) {
        this(context, null);
    }

    public FontsTextView(Context context, AttributeSet attrs) {
        // A default style attribute of 0 means no theme text view style is consulted, unlike the
        // edit text, which passes editTextStyle.
        this(context, attrs, 0);
    }

    public FontsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FontsTextView);
        int typeIndex = typedArray.getInt(3, 2);
        textKey = typedArray.getString(4);
        // The hint key is held only in this local, so refreshText re-translates the text but never
        // the hint.
        String hintKey = typedArray.getString(1);
        emphasized = typedArray.getBoolean(2, false);
        applyText(textKey);
        applyHint(hintKey);
        boolean setup = typedArray.getBoolean(0, false);
        applyTypeface(typeIndex);
        if (setup) {
            updateLineHeight();
        }
        typedArray.recycle();
    }

    /**
     * Uses the same rule as FontsEditText, 1.4 times the metrics height below 28sp and 1.2 times
     * at 28sp or more; here only the constructor calls it.
     */
    private void updateLineHeight() {
        float spTextSize = (this.getTextSize()) / getResources().getDisplayMetrics().scaledDensity;
        int heightTemp = this.getPaint().getFontMetricsInt(null);
        int heimt = (int) (spTextSize < 28 ? (heightTemp * 1.4f) : (heightTemp * 1.2f));
        TextViewCompat.setLineHeight(this, heimt);
    }

    /**
     * Only children are visited, so a root that is itself a FontsTextView is not refreshed;
     * ViewGroup children are searched in depth and other views are skipped. Only text is
     * re-translated; typefaces stay as they are.
     */
    public static void applyFontsRecursively(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                View first = parent.getChildAt(i);
                if (first instanceof FontsTextView) {
                    ((FontsTextView) first).refreshText();
                } else if (first instanceof ViewGroup) {
                    applyFontsRecursively(first);
                }
            }
        }
    }

    private void applyHint(String key) {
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

    private void applyText(String key) {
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

    private void applyTypeface(@IntRange(from = 1, to = 3) int typeValue) {
        if (typeValue == 1) {
            if (emphasized) {
                this.setTypeface(DidotBoldFont.getBoldEmphasized());
            } else {
                this.setTypeface(DidotBoldFont.getBold());
            }
        } else if (typeValue == 3) {
            this.setTypeface(null);
        } else {
            if (emphasized) {
                this.setTypeface(DidotBoldFont.getRegularEmphasized());
            } else {
                this.setTypeface(DidotBoldFont.getRegular());
            }
        }
    }

    /**
     * The int-fallback setters all end here and return the view for chaining, such as setText(key,
     * id).toUpperCase().
     */
    public FontsTextView setTextOrResource(String key, @StringRes int backgroundId) {
        if (TextUtils.isEmpty(key)) {
            setText(AppUtils.getStringResource(backgroundId));
            return this;
        }
        this.textKey = key;
        final String translatedText = TranslationManager.getTranslation(key);
        if (TextUtils.isEmpty(translatedText)) {
            setText(AppUtils.getStringResource(backgroundId));
            return this;
        }
        if (TextUtils.equals(getText(), translatedText)) {
            return this;
        }
        setText(translatedText);
        return this;
    }

    public FontsTextView setText(String key, @StringRes int backgroundId) {
        return setTextOrResource(key, backgroundId);
    }

    public FontsTextView setTextByKey(String key, @StringRes int backgroundId) {
        return setTextOrResource(key, backgroundId);
    }

    /**
     * The label styling that buttons and tabs get after their text is set: upper case, the same
     * as toUpperCaseText.
     */
    public FontsTextView applyFont() {
        return toUpperCaseText();
    }

    public FontsTextView toUpperCase() {
        return toUpperCaseText();
    }

    /**
     * Upper-cases the shown text in the default locale as plain text; a later refreshText replaces
     * it with the translation in its own case, because the two no longer match.
     */
    public FontsTextView toUpperCaseText() {
        String t = getText().toString();
        if (!TextUtils.isEmpty(t)) {
            setText(t.toUpperCase());
        }
        return this;
    }

    /**
     * Re-reads the translation for the stored key; with no key or no translation the current text
     * stays.
     */
    public void refreshText() {
        applyText(textKey);
    }

    /**
     * Same flow as setTextOrResource with a literal fallback, but returns nothing, so it cannot be
     * chained.
     */
    public void setText(String key, String backgroundId) {
        if (TextUtils.isEmpty(key)) {
            setText(backgroundId);
            return;
        }
        this.textKey = key;
        final String translatedText = TranslationManager.getTranslation(key);
        if (TextUtils.isEmpty(translatedText)) {
            setText(backgroundId);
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
     * Emphasis is set first so applyTypeface picks the emphasised or plain face accordingly.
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
