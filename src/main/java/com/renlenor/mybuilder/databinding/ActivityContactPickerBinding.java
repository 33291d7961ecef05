/*
 * View binding for the contact picker layout, which exposes only its root; bind looks up no child
 * views, so it cannot fail on a missing id.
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
 * Holds typed references to the views of R.layout.activity_contact_picker, whose root must be a
 * FrameLayout.
 */
public final class ActivityContactPickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityContactPickerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root; it is attached
    // afterwards when asked.
    View root = inflater.inflate(R.layout.activity_contact_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactPickerBinding bind(@NonNull View rootView) {
    // Checks for null explicitly although the parameter is annotated NonNull, since the annotation
    // is not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException when the inflated root is not a FrameLayout.
    return new ActivityContactPickerBinding((FrameLayout) rootView);
  }
}
