/*
 * Binds list_item_filter_sort, whose whole layout is a single RadioButton. bind has no children to
 * look up: it only checks the root for null and casts it, and getRoot then returns that
 * RadioButton.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenor.mybuilder.R;

/**
 * View binding for R.layout.list_item_filter_sort: one sort order of the filter screen.
 */
public final class ListItemFilterSortBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  private ListItemFilterSortBinding(@NonNull RadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFilterSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFilterSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching returns the RadioButton itself rather than
    // parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_filter_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFilterSortBinding bind(@NonNull View rootView) {
    // The NullPointerException message is just the parameter name, and the check runs before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ListItemFilterSortBinding((RadioButton) rootView);
  }
}
