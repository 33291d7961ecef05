/*
 * Binds list_item_live_interaction_detail. inflate creates the view tree, and bind looks up
 * bAttendee, ivAttendeeAvatar, tvAttendeeInteractionTime and tvAttendeeName in that order,
 * stopping at the first one missing. The RelativeLayout root is then reused as container, and the
 * private constructor stores all six references in public final fields.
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
 * Instances come only from inflate or bind because the constructor is private, and each instance
 * holds its views already resolved.
 */
public final class ListItemLiveInteractionDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bAttendee;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView ivAttendeeAvatar;

  @NonNull
  public final TextView tvAttendeeInteractionTime;

  @NonNull
  public final TextView tvAttendeeName;

  private ListItemLiveInteractionDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bAttendee, @NonNull RelativeLayout container, @NonNull ImageView ivAttendeeAvatar, @NonNull TextView tvAttendeeInteractionTime, @NonNull TextView tvAttendeeName) {
    this.rootView = rootView;
    this.bAttendee = bAttendee;
    this.container = container;
    this.ivAttendeeAvatar = ivAttendeeAvatar;
    this.tvAttendeeInteractionTime = tvAttendeeInteractionTime;
    this.tvAttendeeName = tvAttendeeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLiveInteractionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's layout attributes are not turned into layout
    // params until a container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLiveInteractionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching returns the layout's root instead of parent, which bind
    // needs; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_live_interaction_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLiveInteractionDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bAttendee;
      // The result is declared as ImageView, so a view with this ID but of another type fails with
      // ClassCastException here rather than being reported as missing.
      ImageView bAttendee = ViewBindings.findChildViewById(rootView, id);
      if (bAttendee == null) {
        break missingId;
      }

      id = R.id.ivAttendeeAvatar;
      ImageView ivAttendeeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAttendeeAvatar == null) {
        break missingId;
      }

      id = R.id.tvAttendeeInteractionTime;
      TextView tvAttendeeInteractionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAttendeeInteractionTime == null) {
        break missingId;
      }

      id = R.id.tvAttendeeName;
      TextView tvAttendeeName = ViewBindings.findChildViewById(rootView, id);
      if (tvAttendeeName == null) {
        break missingId;
      }

      // This cast runs only after all four lookups succeeded, so a missing child is reported
      // before any ClassCastException from a root that is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      return new ListItemLiveInteractionDetailBinding((RelativeLayout) rootView, bAttendee, container, ivAttendeeAvatar, tvAttendeeInteractionTime, tvAttendeeName);
    }
    // For example, if only tvAttendeeName is absent, id is R.id.tvAttendeeName at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
