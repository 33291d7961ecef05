/*
 * Binds list_item_bucket. inflate creates the view tree and hands its root to bind, which looks up
 * ivIcon, tvDescription, tvLabel and tvNotification in that order and stops at the first one
 * missing. rlContainer needs no lookup because it is the root itself, cast to RelativeLayout. On
 * success the private constructor stores all six references, so callers reach each child through
 * public final fields without calling findViewById again.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;

/**
 * Holds the views of list_item_bucket. The rlContainer field and getRoot() return the same
 * RelativeLayout.
 */
public final class ListItemBucketBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvNotification;

  private ListItemBucketBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIcon,
      @NonNull RelativeLayout rlContainer, @NonNull TextView tvDescription,
      @NonNull TextView tvLabel, @NonNull TextView tvNotification) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.rlContainer = rlContainer;
    this.tvDescription = tvDescription;
    this.tvLabel = tvLabel;
    this.tvNotification = tvNotification;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBucketBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's layout attributes are not turned into layout
    // params until a container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBucketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params derived from parent
    // yet returns the root itself, which bind needs; attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.list_item_bucket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBucketBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a RelativeLayout, and it
      // runs only after ivIcon was found.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvNotification;
      TextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      return new ListItemBucketBinding((RelativeLayout) rootView, ivIcon, rlContainer,
          tvDescription, tvLabel, tvNotification);
    }
    // id still holds the last ID tried, so the message names the view that was missing. For
    // example, if ivIcon and tvDescription were found but tvLabel was not, id is R.id.tvLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
