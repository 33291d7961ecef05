/*
 * Wraps the inflated activity_detail_contact layout so callers reach it through fields instead of
 * lookups. Both inflate overloads inflate the layout and hand the root to bind, which only checks
 * and casts it; no child is searched, so only the root is reachable through this class.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.renlenor.mybuilder.R;

/**
 * Holds typed references to the views of R.layout.activity_detail_contact, whose root must be a
 * FrameLayout with the id container. The root is also the container field.
 */
public final class ActivityDetailContactBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private ActivityDetailContactBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, though parent can still supply layout parameters; the root
    // is attached by hand below, so parent must not be null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_detail_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailContactBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a FrameLayout fails here with ClassCastException.
    FrameLayout container = (FrameLayout) rootView;
    return new ActivityDetailContactBinding((FrameLayout) rootView, container);
  }
}
