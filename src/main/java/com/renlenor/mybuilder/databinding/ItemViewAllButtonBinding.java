/*
 * Wraps the item_view_all_button layout. inflate builds the view tree and passes its root to bind.
 * bind looks up the single required child, cta_btn, and the private constructor stores both the
 * FrameLayout root and that TextView for callers to read.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;

/**
 * Binds the view-all button of a standard tile.
 */
public final class ItemViewAllButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView ctaBtn;

  private ItemViewAllButtonBinding(@NonNull FrameLayout rootView, @NonNull TextView ctaBtn) {
    this.rootView = rootView;
    this.ctaBtn = ctaBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewAllButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewAllButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the new view layout params derived from
    // parent, but still returns the layout's own root instead of parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.item_view_all_button, parent, false);
    // With attachToParent true, parent must be non-null; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewAllButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cta_btn;
      TextView ctaBtn = ViewBindings.findChildViewById(rootView, id);
      if (ctaBtn == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new ItemViewAllButtonBinding((FrameLayout) rootView, ctaBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
