/*
 * Gives typed access to the row in R.layout.grid_item_standard_view_all: a FlexboxLayout for calls
 * to action and an included view-all button. bind looks up both by ID and wraps the button's view
 * in an ItemViewAllButtonBinding. It throws a NullPointerException naming the first ID it cannot
 * find.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Binds the last row of a standard tile: its view-all button and its calls to action.
 */
public final class GridItemStandardViewAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlexboxLayout ctaFlexbox;

  /**
   * Holds a nested binding built from the view found under view_all, not that view itself.
   */
  @NonNull
  public final ItemViewAllButtonBinding viewAll;

  private GridItemStandardViewAllBinding(@NonNull LinearLayout rootView, @NonNull FlexboxLayout
      ctaFlexbox, @NonNull ItemViewAllButtonBinding viewAll) {
    this.rootView = rootView;
    this.ctaFlexbox = ctaFlexbox;
    this.viewAll = viewAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemStandardViewAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent gives the inflated root matching layout parameters. When attachToParent is
   * true, parent is also where the root is added and must not be null.
   */
  @NonNull
  public static GridItemStandardViewAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.grid_item_standard_view_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemStandardViewAllBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cta_flexbox;
      FlexboxLayout ctaFlexbox = ViewBindings.findChildViewById(rootView, id);
      if (ctaFlexbox == null) {
        break missingId;
      }

      id = R.id.view_all;
      View viewAll = ViewBindings.findChildViewById(rootView, id);
      if (viewAll == null) {
        break missingId;
      }
      // Runs only after view_all is known to exist, so the nested bind always receives a non-null
      // view.
      ItemViewAllButtonBinding binding_viewAll = ItemViewAllButtonBinding.bind(viewAll);

      return new GridItemStandardViewAllBinding((LinearLayout) rootView, ctaFlexbox,
          binding_viewAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
