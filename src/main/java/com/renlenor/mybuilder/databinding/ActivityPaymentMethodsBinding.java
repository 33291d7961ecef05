/*
 * Gives typed access to activity_payment_methods: a LinearLayout root with an add-payment
 * container, a RecyclerView and a Toolbar below it. inflate produces the root, optionally attaches
 * it to parent and calls bind, which finds the three children by ID in declared order and builds
 * the binding only when all are present; the first absent one ends the search with a
 * NullPointerException naming its resource.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;

public final class ActivityPaymentMethodsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout paymentMethodsAddPaymentContainer;

  @NonNull
  public final RecyclerView paymentMethodsRecycler;

  @NonNull
  public final Toolbar paymentMethodsToolbar;

  private ActivityPaymentMethodsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout paymentMethodsAddPaymentContainer, @NonNull RecyclerView paymentMethodsRecycler, @NonNull Toolbar paymentMethodsToolbar) {
    this.rootView = rootView;
    this.paymentMethodsAddPaymentContainer = paymentMethodsAddPaymentContainer;
    this.paymentMethodsRecycler = paymentMethodsRecycler;
    this.paymentMethodsToolbar = paymentMethodsToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so parent only lends layout parameters; the root is added
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_payment_methods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentMethodsBinding bind(@NonNull View rootView) {
    // The label and the shared id variable let any failed lookup leave the block with id set to
    // the ID that failed, which the code after the block turns into the error message.
    int id;
    missingId: {
      id = R.id.payment_methods_add_payment_container;
      LinearLayout paymentMethodsAddPaymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsAddPaymentContainer == null) {
        break missingId;
      }

      id = R.id.payment_methods_recycler;
      RecyclerView paymentMethodsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsRecycler == null) {
        break missingId;
      }

      id = R.id.payment_methods_toolbar;
      Toolbar paymentMethodsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsToolbar == null) {
        break missingId;
      }

      // The root cast runs last, so a missing child is reported before a root of the wrong type
      // would throw ClassCastException.
      return new ActivityPaymentMethodsBinding((LinearLayout) rootView, paymentMethodsAddPaymentContainer, paymentMethodsRecycler, paymentMethodsToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
