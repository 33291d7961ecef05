/*
 * Holds a LinearLayout root together with the Toolbar mainToolbar and the TextView tvContent found
 * beneath it. Both inflate overloads funnel into bind, which checks the two ids in order and
 * throws before construction if either is missing, so callers never get a partly filled instance.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;

/**
 * Binds the learn-more page of a standard tile: its toolbar and text.
 */
public final class ActivityStandardBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final TextView tvContent;

  private ActivityStandardBaseBinding(@NonNull LinearLayout rootView, @NonNull Toolbar mainToolbar,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.mainToolbar = mainToolbar;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStandardBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStandardBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forbidding attachment lets the inflater build layout params for the
    // root from parent, and addView then uses those params. The one-argument inflate passes null,
    // so no parent shapes the root's params.
    View root = inflater.inflate(R.layout.activity_standard_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStandardBaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. A different root type throws
      // ClassCastException here, after both children were found.
      return new ActivityStandardBaseBinding((LinearLayout) rootView, mainToolbar, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name in the form package:id/entry, for example ending
    // in id/tv_content when only the text view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
