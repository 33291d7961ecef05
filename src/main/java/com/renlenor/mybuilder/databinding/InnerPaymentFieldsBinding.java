/*
 * Holds the twelve views of the payment summary in R.layout.inner_payment_fields: nine text views
 * for credits, quantity, subtotal, tax and total, and three divider views. inflate builds the
 * tree, and bind fetches every child by ID in a fixed order. bind throws a NullPointerException
 * naming the first ID not found, so a returned instance has every field set.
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
 * Each public field is final and set once in the constructor, so the binding never changes which
 * views it refers to.
 */
public final class InnerPaymentFieldsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView credits;

  @NonNull
  public final TextView creditsCount;

  /**
   * Dividers are typed as plain View, so any view kind with these IDs satisfies the lookup; the
   * same holds for taxDivider and totalDivider.
   */
  @NonNull
  public final View creditsDivider;

  @NonNull
  public final TextView quantityCount;

  @NonNull
  public final TextView subtotalCount;

  @NonNull
  public final TextView subtotalTv;

  @NonNull
  public final TextView taxCount;

  @NonNull
  public final View taxDivider;

  @NonNull
  public final TextView taxTv;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView totalCount;

  @NonNull
  public final View totalDivider;

  /**
   * Takes the root plus twelve views in the same order bind finds them; only bind calls it.
   */
  private InnerPaymentFieldsBinding(@NonNull LinearLayout rootView, @NonNull TextView credits, @NonNull TextView creditsCount, @NonNull View creditsDivider, @NonNull TextView quantityCount, @NonNull TextView subtotalCount, @NonNull TextView subtotalTv, @NonNull TextView taxCount, @NonNull View taxDivider, @NonNull TextView taxTv, @NonNull TextView total, @NonNull TextView totalCount, @NonNull View totalDivider) {
    this.rootView = rootView;
    this.credits = credits;
    this.creditsCount = creditsCount;
    this.creditsDivider = creditsDivider;
    this.quantityCount = quantityCount;
    this.subtotalCount = subtotalCount;
    this.subtotalTv = subtotalTv;
    this.taxCount = taxCount;
    this.taxDivider = taxDivider;
    this.taxTv = taxTv;
    this.total = total;
    this.totalCount = totalCount;
    this.totalDivider = totalDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InnerPaymentFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout parameters to the inflated root. When attachToParent is true it must be
   * non-null, because the root is then added to it.
   */
  @NonNull
  public static InnerPaymentFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.inner_payment_fields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InnerPaymentFieldsBinding bind(@NonNull View rootView) {
    int id;
    // The block runs twelve lookups, each setting id before searching, and any null jumps past the
    // return. The ID reported is the earliest missing in this order: if tax_tv and total are both
    // absent, the message names tax_tv.
    missingId: {
      id = R.id.credits;
      TextView credits = ViewBindings.findChildViewById(rootView, id);
      if (credits == null) {
        break missingId;
      }

      id = R.id.credits_count;
      TextView creditsCount = ViewBindings.findChildViewById(rootView, id);
      if (creditsCount == null) {
        break missingId;
      }

      id = R.id.credits_divider;
      View creditsDivider = ViewBindings.findChildViewById(rootView, id);
      if (creditsDivider == null) {
        break missingId;
      }

      id = R.id.quantity_count;
      TextView quantityCount = ViewBindings.findChildViewById(rootView, id);
      if (quantityCount == null) {
        break missingId;
      }

      id = R.id.subtotal_count;
      TextView subtotalCount = ViewBindings.findChildViewById(rootView, id);
      if (subtotalCount == null) {
        break missingId;
      }

      id = R.id.subtotal_tv;
      TextView subtotalTv = ViewBindings.findChildViewById(rootView, id);
      if (subtotalTv == null) {
        break missingId;
      }

      id = R.id.tax_count;
      TextView taxCount = ViewBindings.findChildViewById(rootView, id);
      if (taxCount == null) {
        break missingId;
      }

      id = R.id.tax_divider;
      View taxDivider = ViewBindings.findChildViewById(rootView, id);
      if (taxDivider == null) {
        break missingId;
      }

      id = R.id.tax_tv;
      TextView taxTv = ViewBindings.findChildViewById(rootView, id);
      if (taxTv == null) {
        break missingId;
      }

      // The ID total and the field total are both bare names. This lookup expects a TextView, so a
      // different view kind under that ID would throw ClassCastException at this assignment.
      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.total_count;
      TextView totalCount = ViewBindings.findChildViewById(rootView, id);
      if (totalCount == null) {
        break missingId;
      }

      id = R.id.total_divider;
      View totalDivider = ViewBindings.findChildViewById(rootView, id);
      if (totalDivider == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all twelve lookups succeed, so a wrong root
      // type surfaces as ClassCastException rather than a missing-ID error.
      return new InnerPaymentFieldsBinding((LinearLayout) rootView, credits, creditsCount, creditsDivider, quantityCount, subtotalCount, subtotalTv, taxCount, taxDivider, taxTv, total, totalCount, totalDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
