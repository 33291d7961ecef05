/*
 * Binds the fragment_drip_preview layout to typed fields: a toolbar, three pairs of title and
 * preview TextViews for ordered, shipped and delivered, and plain View dividers named for ordered
 * and shipped. Both inflate overloads end in bind. bind looks up all nine children by id, in
 * alphabetical order of their id names, and returns a binding holding them or throws naming the
 * first id it could not find.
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

public final class FragmentDripPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deliveredPreview;

  @NonNull
  public final TextView deliveredTitle;

  @NonNull
  public final Toolbar mainToolbar;

  /**
   * Held as a plain View, so bind accepts a view of any class under ordered_divider.
   */
  @NonNull
  public final View orderedDivider;

  @NonNull
  public final TextView orderedPreview;

  /**
   * Filled from the id oredered_title, not ordered_title; the layout's id has to carry that same
   * name for bind to compile and find the view.
   */
  @NonNull
  public final TextView orederedTitle;

  @NonNull
  public final View shippedDivider;

  @NonNull
  public final TextView shippedPreview;

  @NonNull
  public final TextView shippedTitle;

  /**
   * Private; only bind creates instances, once all nine views are found.
   */
  private FragmentDripPreviewBinding(@NonNull LinearLayout rootView, @NonNull TextView deliveredPreview, @NonNull TextView deliveredTitle, @NonNull Toolbar mainToolbar, @NonNull View orderedDivider, @NonNull TextView orderedPreview, @NonNull TextView orederedTitle, @NonNull View shippedDivider, @NonNull TextView shippedPreview, @NonNull TextView shippedTitle) {
    this.rootView = rootView;
    this.deliveredPreview = deliveredPreview;
    this.deliveredTitle = deliveredTitle;
    this.mainToolbar = mainToolbar;
    this.orderedDivider = orderedDivider;
    this.orderedPreview = orderedPreview;
    this.orederedTitle = orederedTitle;
    this.shippedDivider = shippedDivider;
    this.shippedPreview = shippedPreview;
    this.shippedTitle = shippedTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDripPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDripPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so attaching depends only on attachToParent below.
    View root = inflater.inflate(R.layout.fragment_drip_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDripPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each of the nine lookups breaks out at the first null; with delivered_title missing, the
    // block ends there and main_toolbar and the rest are never searched.
    missingId: {
      id = R.id.delivered_preview;
      TextView deliveredPreview = ViewBindings.findChildViewById(rootView, id);
      if (deliveredPreview == null) {
        break missingId;
      }

      id = R.id.delivered_title;
      TextView deliveredTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveredTitle == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.ordered_divider;
      View orderedDivider = ViewBindings.findChildViewById(rootView, id);
      if (orderedDivider == null) {
        break missingId;
      }

      id = R.id.ordered_preview;
      TextView orderedPreview = ViewBindings.findChildViewById(rootView, id);
      if (orderedPreview == null) {
        break missingId;
      }

      // Lookup order decides which id is named when several are missing: this one is checked after
      // ordered_preview and before shipped_divider.
      id = R.id.oredered_title;
      TextView orederedTitle = ViewBindings.findChildViewById(rootView, id);
      if (orederedTitle == null) {
        break missingId;
      }

      id = R.id.shipped_divider;
      View shippedDivider = ViewBindings.findChildViewById(rootView, id);
      if (shippedDivider == null) {
        break missingId;
      }

      id = R.id.shipped_preview;
      TextView shippedPreview = ViewBindings.findChildViewById(rootView, id);
      if (shippedPreview == null) {
        break missingId;
      }

      id = R.id.shipped_title;
      TextView shippedTitle = ViewBindings.findChildViewById(rootView, id);
      if (shippedTitle == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout, which getRoot also returns.
      return new FragmentDripPreviewBinding((LinearLayout) rootView, deliveredPreview, deliveredTitle, mainToolbar, orderedDivider, orderedPreview, orederedTitle, shippedDivider, shippedPreview, shippedTitle);
    }
    // id still holds the failed lookup, and getResourceName expands it to the full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
