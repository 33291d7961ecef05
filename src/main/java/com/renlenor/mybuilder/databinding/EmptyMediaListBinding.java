/*
 * Wraps a layout whose single view is its root, a TranslatedText, and returns it from getRoot with
 * that type. There are no children, so bind only rejects null and casts.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.TranslatedText;

/**
 * View binding for R.layout.empty_media_list: the text shown when the media list has no tools.
 */
public final class EmptyMediaListBinding implements ViewBinding {
  @NonNull
  private final TranslatedText rootView;

  private EmptyMediaListBinding(@NonNull TranslatedText rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TranslatedText getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyMediaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyMediaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_media_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyMediaListBinding bind(@NonNull View rootView) {
    // A null root fails here with the argument name as its message. The cast below would let null
    // through into the field.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of another type throws ClassCastException.
    return new EmptyMediaListBinding((TranslatedText) rootView);
  }
}
