/*
 * Binds a media sample list item: a LinearLayout root holding a FrameLayout image area, a
 * ProgressBar loader, a thumbnail ImageView and a ColoredText title. The inflate methods create
 * the layout and hand it to bind. bind resolves the four children by id in a fixed order and fails
 * with the name of the first absent id. Callers keep the binding and use its final fields as
 * direct view references.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.ColoredText;

public final class ListItemMediaSampleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final ImageView thumbImage;

  /**
   * Alias of rootView, not a looked-up child, so it has no id check.
   */
  @NonNull
  public final LinearLayout thumbLayout;

  @NonNull
  public final ColoredText thumbTitle;

  private ListItemMediaSampleBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout imageLayout, @NonNull ProgressBar loader,
      @NonNull ImageView thumbImage, @NonNull LinearLayout thumbLayout,
      @NonNull ColoredText thumbTitle) {
    this.rootView = rootView;
    this.imageLayout = imageLayout;
    this.loader = loader;
    this.thumbImage = thumbImage;
    this.thumbLayout = thumbLayout;
    this.thumbTitle = thumbTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMediaSampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMediaSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The view is attached by addView below when
    // attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_media_sample, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMediaSampleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      id = R.id.image_layout;
      FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.thumb_image;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      // The root cast sits between lookups but carries no id. A root that is not a LinearLayout
      // throws ClassCastException here, after the first three children were already found.
      LinearLayout thumbLayout = (LinearLayout) rootView;

      // If only thumb_title is absent, id holds R.id.thumb_title at the break and the message
      // names that entry.
      id = R.id.thumb_title;
      ColoredText thumbTitle = ViewBindings.findChildViewById(rootView, id);
      if (thumbTitle == null) {
        break missingId;
      }

      return new ListItemMediaSampleBinding((LinearLayout) rootView, imageLayout, loader,
          thumbImage, thumbLayout, thumbTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
