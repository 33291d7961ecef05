/*
 * Binds list_item_live_interaction. inflate creates the view tree, and bind looks up
 * ivInteractionIcon, tvClicked, tvInteractionTitle and tvValue in that order, stopping at the
 * first one missing. It then reuses the RelativeLayout root as container, and the private
 * constructor keeps every reference in public final fields.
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
 * holds all of its child views already resolved.
 */
public final class ListItemLiveInteractionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView ivInteractionIcon;

  @NonNull
  public final TextView tvClicked;

  @NonNull
  public final TextView tvInteractionTitle;

  @NonNull
  public final TextView tvValue;

  private ListItemLiveInteractionBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container, @NonNull ImageView ivInteractionIcon, @NonNull TextView tvClicked, @NonNull TextView tvInteractionTitle, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.container = container;
    this.ivInteractionIcon = ivInteractionIcon;
    this.tvClicked = tvClicked;
    this.tvInteractionTitle = tvInteractionTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemLiveInteractionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's layout attributes are not turned into layout
    // params until a container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLiveInteractionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching returns the layout's root instead of parent, which bind
    // needs; attachToParent true requires a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.list_item_live_interaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLiveInteractionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivInteractionIcon;
      ImageView ivInteractionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivInteractionIcon == null) {
        break missingId;
      }

      id = R.id.tvClicked;
      TextView tvClicked = ViewBindings.findChildViewById(rootView, id);
      if (tvClicked == null) {
        break missingId;
      }

      id = R.id.tvInteractionTitle;
      TextView tvInteractionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInteractionTitle == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // This cast is reached only when all four lookups succeeded, so a missing child is reported
      // as NullPointerException even if the root is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      return new ListItemLiveInteractionBinding((RelativeLayout) rootView, container, ivInteractionIcon, tvClicked, tvInteractionTitle, tvValue);
    }
    // For example, if ivInteractionIcon and tvClicked are found but tvInteractionTitle is not, id
    // is R.id.tvInteractionTitle and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
