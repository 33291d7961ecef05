/*
 * Wraps a layout whose root is itself the FrameLayout exposed as container, so bind looks up no
 * children at all. inflate lays the root out against the given parent but attaches it only when
 * asked, then hands it to bind.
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
 * Binds the search of the API's contacts: the container its search, detail and edit screens
 * go in. The container field and getRoot() return the same FrameLayout.
 */
public final class ActivitySearchContactBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private ActivitySearchContactBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchContactBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at run time, so a null root is rejected here with an
    // exception naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root is cast, not searched, so a root of any other type throws ClassCastException here.
    // Both fields end up referring to the same object.
    FrameLayout container = (FrameLayout) rootView;
    return new ActivitySearchContactBinding((FrameLayout) rootView, container);
  }
}
