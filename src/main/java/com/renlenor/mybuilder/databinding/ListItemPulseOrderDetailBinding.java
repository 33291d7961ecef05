/*
 * Binds list_item_pulse_order_detail. inflate creates the view tree and passes its root to bind,
 * which looks up ivAvatar, tvCv, tvName, tvPrice, tvQuantity and tvQv in that order and stops at
 * the first one missing. Unlike the other RelativeLayout-rooted bindings, this one exposes no
 * container field; the root is reachable only through getRoot.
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
 * Holds the views of list_item_pulse_order_detail.
 */
public final class ListItemPulseOrderDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvCv;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvQv;

  private ListItemPulseOrderDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull TextView tvCv, @NonNull TextView tvName,
      @NonNull TextView tvPrice, @NonNull TextView tvQuantity, @NonNull TextView tvQv) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvCv = tvCv;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvQuantity = tvQuantity;
    this.tvQv = tvQv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPulseOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's layout attributes are not turned into layout
    // params until a container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPulseOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching returns the layout's root instead of parent, which bind
    // needs; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_pulse_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPulseOrderDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvCv;
      TextView tvCv = ViewBindings.findChildViewById(rootView, id);
      if (tvCv == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvQuantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tvQv;
      TextView tvQv = ViewBindings.findChildViewById(rootView, id);
      if (tvQv == null) {
        break missingId;
      }

      // The root is cast only here, after all six lookups. A missing child is therefore reported
      // as NullPointerException before a root that is not a RelativeLayout could raise
      // ClassCastException.
      return new ListItemPulseOrderDetailBinding((RelativeLayout) rootView, ivAvatar, tvCv, tvName,
          tvPrice, tvQuantity, tvQv);
    }
    // For example, if ivAvatar and tvCv are found but tvName is not, id is R.id.tvName and the
    // message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
