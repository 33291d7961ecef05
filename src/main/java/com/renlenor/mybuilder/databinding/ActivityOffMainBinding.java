/*
 * Turns the activity_off_main layout into a binding object. Both inflate overloads inflate the
 * layout, optionally attach it to parent, and pass the root to bind, which performs no child
 * search: it checks the root for null, casts it and uses it for both fields.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;

/**
 * Binds the host of a pushed screen: the container its fragment goes in. The container field and
     getRoot() return the same FrameLayout.
 */
public final class ActivityOffMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private ActivityOffMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOffMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOffMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters while inflating; the root is attached by hand below,
    // so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_off_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOffMainBinding bind(@NonNull View rootView) {
    // A null root fails at once with the message rootView, since the casts below would let null
    // through into the fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    FrameLayout container = (FrameLayout) rootView;
    return new ActivityOffMainBinding((FrameLayout) rootView, container);
  }
}
