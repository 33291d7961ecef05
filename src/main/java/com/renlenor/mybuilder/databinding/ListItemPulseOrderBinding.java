/*
 * Binds list_item_pulse_order. inflate creates the view tree and passes its root to bind. bind
 * first casts the root to LinearLayout for container, then looks up tvOrder, tvOrderSource,
 * tvOrderStatus, tvPurchaseDate and tvSubtotal in that order, stopping at the first one missing.
 * The private constructor stores all seven references, with rootView and container being the same
 * object.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;

/**
 * Holds the views of list_item_pulse_order. The container field and getRoot() return the
 * same LinearLayout.
 */
public final class ListItemPulseOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvOrderSource;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvPurchaseDate;

  @NonNull
  public final TextView tvSubtotal;

  private ListItemPulseOrderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView tvOrder, @NonNull TextView tvOrderSource, @NonNull TextView tvOrderStatus,
      @NonNull TextView tvPurchaseDate, @NonNull TextView tvSubtotal) {
    this.rootView = rootView;
    this.container = container;
    this.tvOrder = tvOrder;
    this.tvOrderSource = tvOrderSource;
    this.tvOrderStatus = tvOrderStatus;
    this.tvPurchaseDate = tvPurchaseDate;
    this.tvSubtotal = tvSubtotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPulseOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's layout attributes are not turned into layout
    // params until a container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPulseOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching returns the layout's root instead of parent, which bind
    // needs; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_pulse_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPulseOrderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException even when every child exists.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tvOrder;
      TextView tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tvOrderSource;
      TextView tvOrderSource = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderSource == null) {
        break missingId;
      }

      id = R.id.tvOrderStatus;
      TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tvPurchaseDate;
      TextView tvPurchaseDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseDate == null) {
        break missingId;
      }

      id = R.id.tvSubtotal;
      TextView tvSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtotal == null) {
        break missingId;
      }

      return new ListItemPulseOrderBinding((LinearLayout) rootView, container, tvOrder,
          tvOrderSource, tvOrderStatus, tvPurchaseDate, tvSubtotal);
    }
    // id holds the ID whose lookup failed. For example, it is R.id.tvPurchaseDate when the first
    // three views are found but that one is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
