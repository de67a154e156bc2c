/*
 * Keeps an image view's height tied to its width: height is the width from the measure spec times
 * ratio. ratio comes from the android:ratio styleable attribute, 0.8 when the attribute is not
 * set, and can be changed later with setRatio.
 */
package com.solneno.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.solneno.R;

public class ResizeImageView extends AppCompatImageView {

    public float ratio;

    public ResizeImageView(Context context) {
        this(context, null);
    }

    public ResizeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ResizeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The shorter constructors chain here with null attributes or defStyleAttr 0, so this is
        // the one place ratio gets its first value.
        @SuppressLint("Recycle") TypedArray t = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ResizeImageView, defStyleAttr, 0);
        ratio = t.getFloat(R.styleable.ResizeImageView_android_ratio, 0.8f);
        t.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec size is used whatever its mode and super.onMeasure is not called, so the
        // drawable and the height spec are ignored; e.g. width 1000 with ratio 0.8 gives 800.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (width * ratio);
        setMeasuredDimension(width, height);
    }

    public void setRatio(float ratio) {
        // Layout is requested only when the value really changes.
        if (this.ratio != ratio) {
            this.ratio = ratio;
            requestLayout();
        }
    }

}
