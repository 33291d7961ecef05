/*
 * Binds list_item_bucket_task. inflate creates the view tree and passes its root to bind, which
 * looks up ivAvatar, tvDescription, tvName and tvStatus in that order and stops at the first one
 * missing. The root is cast to RelativeLayout and kept both as rootView and as rlContainer. The
 * private constructor stores every reference, so callers read the children through public final
 * fields.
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
import com.renlenor.mybuilder.ui.widgets.TranslatedText;

/**
 * Holds the views of list_item_bucket_task. The rlContainer field and getRoot() return the
 * same RelativeLayout.
 */
public final class ListItemBucketTaskBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TranslatedText tvStatus;

  private ListItemBucketTaskBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull RelativeLayout rlContainer, @NonNull TextView tvDescription,
      @NonNull TextView tvName, @NonNull TranslatedText tvStatus) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.rlContainer = rlContainer;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBucketTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's layout attributes are not turned into layout
    // params until a container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBucketTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching returns the layout's root rather than parent, which bind
    // needs; attachToParent true requires a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.list_item_bucket_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBucketTaskBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a RelativeLayout, and it is reached
      // only once ivAvatar was found.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      // The generic lookup result is assigned to TranslatedText. A view with this ID but of
      // another type therefore throws ClassCastException here instead of being reported as
      // missing.
      TranslatedText tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      return new ListItemBucketTaskBinding((RelativeLayout) rootView, ivAvatar, rlContainer,
          tvDescription, tvName, tvStatus);
    }
    // id holds the ID that failed. For example, it is R.id.tvName when ivAvatar and tvDescription
    // exist but tvName does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
