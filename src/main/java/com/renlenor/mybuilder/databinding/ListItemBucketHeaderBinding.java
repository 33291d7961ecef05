/*
 * Binds list_item_bucket_header, whose root is its only view. bind does no child lookup and just
 * casts the root, so the same TextView is stored as both rootView and tvHeader.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renlenor.mybuilder.R;

/**
 * Holds the views of list_item_bucket_header: the root is the header text itself.
 */
public final class ListItemBucketHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvHeader;

  private ListItemBucketHeaderBinding(@NonNull TextView rootView, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBucketHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBucketHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets parent shape the layout params but returns the TextView
    // itself; the view is attached below only when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_bucket_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBucketHeaderBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the inflated root is not a TextView.
    TextView tvHeader = (TextView) rootView;
    return new ListItemBucketHeaderBinding((TextView) rootView, tvHeader);
  }
}
