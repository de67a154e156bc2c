/*
 * Inflates a subclass-supplied view binding while it is being constructed and installs the
 * binding's root as the window content, keeping the binding public for subclasses.
 */
package com.solneno.widget.dialog.base;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public abstract class ViewBindingDialog<VB extends ViewBinding> extends BaseDialog {
  public VB binding;

  public ViewBindingDialog(@NonNull Context context) {
    this(context, 2132017520);
  }

  public ViewBindingDialog(@NonNull Context context, int styleId) {
    super(context, styleId);
    LayoutInflater layoutInflater = LayoutInflater.from(context);
    // Runs inside the constructor, before subclass field initialisers, so an implementation should
    // use only its parameter.
    binding = inflateBinding(layoutInflater);
    super.setDialogView(binding.getRoot());
  }

  public abstract VB inflateBinding(@NonNull LayoutInflater layoutInflater);
}
