/*
 * Wraps media_loading_layout, whose only view is its root ProgressBar, in a holder. With no
 * children to look up, bind just checks the root for null and casts it.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenor.mybuilder.R;

/**
 * View binding for R.layout.media_loading_layout: the progress shown while the media list loads.
 */
public final class MediaLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  private MediaLoadingLayoutBinding(@NonNull ProgressBar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the ProgressBar itself because attachToRoot is false. The parent, if given, only
    // supplies layout params, and addView attaches the bar afterwards when asked.
    View root = inflater.inflate(R.layout.media_loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaLoadingLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the layout's root is not a ProgressBar.
    return new MediaLoadingLayoutBinding((ProgressBar) rootView);
  }
}
