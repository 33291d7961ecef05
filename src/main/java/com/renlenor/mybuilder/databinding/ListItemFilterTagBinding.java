/*
 * Binds list_item_filter_tag, whose whole layout is a single CheckBox. bind only checks the root
 * for null and casts it, so the binding has no child fields and getRoot returns that CheckBox.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenor.mybuilder.R;

/**
 * View binding for R.layout.list_item_filter_tag: one tag of the filter screen.
 */
public final class ListItemFilterTagBinding implements ViewBinding {
  @NonNull
  private final CheckBox rootView;

  private ListItemFilterTagBinding(@NonNull CheckBox rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFilterTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFilterTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching returns the CheckBox itself rather than parent;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_filter_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFilterTagBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the layout's root is not a CheckBox.
    return new ListItemFilterTagBinding((CheckBox) rootView);
  }
}
