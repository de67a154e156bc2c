/*
 * Base dialog whose content is a view binding created by the subclass. The binding is built in the
 * constructor and its root becomes the dialog content. The public binding field then gives access
 * to the layout's views.
 */
package com.solneno.widget.dialog.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.solneno.R;

public abstract class BaseBindDialog<VB extends ViewBinding> extends BaseDialog {
    /**
     * Assigned once in the constructor; it is non-null as soon as any subclass constructor body
     * runs.
     */
    public VB binding;

    public BaseBindDialog(Context context) {
        this(context, R.style.BottomSheetDialog_Immersion);
    }

    public BaseBindDialog(Context context, int themeResId) {
        super(context, themeResId);
        // createViewBinding runs inside this superclass constructor, so subclass instance fields
        // are not yet initialised and must not be used there.
        binding = createViewBinding(LayoutInflater.from(context));
        super.contentView(binding.getRoot());
    }

    /**
     * Deprecated because the content is already the binding root; any other content would not
     * match the views that binding refers to.
     */
    @Deprecated
    @Override
    public BaseDialog contentView(View contentView) {
        return super.contentView(contentView);
    }

    @Deprecated
    @Override
    public BaseDialog contentView(int contentViewId) {
        return super.contentView(contentViewId);
    }

    @Deprecated
    @Override
    public BaseDialog contentView(View contentView, ViewGroup.LayoutParams params) {
        return super.contentView(contentView, params);
    }

    protected abstract VB createViewBinding(LayoutInflater inflater);
}
