/*
 * Gives typed access to the six views of activity_no_address_pick_contact. inflate produces the
 * root, optionally attaches it to parent, and calls bind, which looks up each child by ID under
 * the root and builds the binding only when every lookup succeeds. Any failed lookup stops the
 * search and throws a NullPointerException whose message carries the resource name of that ID.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.TapMaterialButton;

/**
 * Holds typed references to the views of R.layout.activity_no_address_pick_contact, whose root must be a
 * FrameLayout.
 */
public final class ActivityNoAddressPickContactBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TapMaterialButton bEdit;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final RecyclerView rvContacts;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ProgressBar vLoading;

  private ActivityNoAddressPickContactBinding(@NonNull FrameLayout rootView, @NonNull TapMaterialButton bEdit, @NonNull ImageView ivAvatar, @NonNull Toolbar mainToolbar, @NonNull RecyclerView rvContacts, @NonNull TextView tvName, @NonNull ProgressBar vLoading) {
    this.rootView = rootView;
    this.bEdit = bEdit;
    this.ivAvatar = ivAvatar;
    this.mainToolbar = mainToolbar;
    this.rvContacts = rvContacts;
    this.tvName = tvName;
    this.vLoading = vLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoAddressPickContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoAddressPickContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout parameters; attaching
    // happens below, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_no_address_pick_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoAddressPickContactBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so after a break it names the view that was missing.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss: if both iv_avatar and tv_name are
      // absent, b_edit is found first and the message names iv_avatar, which comes before tv_name.
      id = R.id.b_edit;
      // findChildViewById searches the root's children, not the root itself, and returns null when
      // the root is not a ViewGroup.
      TapMaterialButton bEdit = ViewBindings.findChildViewById(rootView, id);
      if (bEdit == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.rv_contacts;
      RecyclerView rvContacts = ViewBindings.findChildViewById(rootView, id);
      if (rvContacts == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_loading;
      ProgressBar vLoading = ViewBindings.findChildViewById(rootView, id);
      if (vLoading == null) {
        break missingId;
      }

      // The root cast is checked only here, after all six views are found.
      return new ActivityNoAddressPickContactBinding((FrameLayout) rootView, bEdit, ivAvatar, mainToolbar, rvContacts, tvName, vLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
