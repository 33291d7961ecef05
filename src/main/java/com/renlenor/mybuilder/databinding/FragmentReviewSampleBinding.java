/*
 * Gives typed access to the fifteen named views of fragment_review_sample: TextViews for the
 * sample, its cost, the card and payment labels, a credit counter in a FrameLayout, two
 * TapMaterialButtons, a recipient RecyclerView, an ImageView, a toolbar and a divider. The inflate
 * overloads create the LinearLayout-rooted tree and pass it to bind. bind resolves every view by
 * ID in the order the fields are declared and throws at the first one that is absent. The
 * resulting object holds only final references and no other state.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.ui.widgets.TapMaterialButton;
import com.renlenor.mybuilder.R;

/**
 * Holder for one inflated fragment_review_sample tree; because the constructor is private,
 * instances come only from bind.
 */
public final class FragmentReviewSampleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cardSelectOrAdd;

  @NonNull
  public final TextView cardSelected;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final TextView creditCount;

  @NonNull
  public final FrameLayout creditFrameLayout;

  @NonNull
  public final TapMaterialButton googlePay;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final View paymentDivider;

  @NonNull
  public final TextView paymentTitle;

  @NonNull
  public final TapMaterialButton placeOrderButton;

  @NonNull
  public final RecyclerView recipientsRecyclerview;

  @NonNull
  public final TextView sampleCost;

  @NonNull
  public final ImageView sampleImage;

  @NonNull
  public final TextView sampleName;

  @NonNull
  public final TextView title;

  private FragmentReviewSampleBinding(@NonNull LinearLayout rootView, @NonNull TextView cardSelectOrAdd, @NonNull TextView cardSelected, @NonNull TextView cardTitle, @NonNull TextView creditCount, @NonNull FrameLayout creditFrameLayout, @NonNull TapMaterialButton googlePay, @NonNull Toolbar mainToolbar, @NonNull View paymentDivider, @NonNull TextView paymentTitle, @NonNull TapMaterialButton placeOrderButton, @NonNull RecyclerView recipientsRecyclerview, @NonNull TextView sampleCost, @NonNull ImageView sampleImage, @NonNull TextView sampleName, @NonNull TextView title) {
    this.rootView = rootView;
    this.cardSelectOrAdd = cardSelectOrAdd;
    this.cardSelected = cardSelected;
    this.cardTitle = cardTitle;
    this.creditCount = creditCount;
    this.creditFrameLayout = creditFrameLayout;
    this.googlePay = googlePay;
    this.mainToolbar = mainToolbar;
    this.paymentDivider = paymentDivider;
    this.paymentTitle = paymentTitle;
    this.placeOrderButton = placeOrderButton;
    this.recipientsRecyclerview = recipientsRecyclerview;
    this.sampleCost = sampleCost;
    this.sampleImage = sampleImage;
    this.sampleName = sampleName;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReviewSampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReviewSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens below when
    // attachToParent is set.
    View root = inflater.inflate(R.layout.fragment_review_sample, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReviewSampleBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so a break out of the block still carries that lookup's ID;
    // after a successful run the return leaves the method and the value goes unused.
    int id;
    missingId: {
      // card_select_or_add is checked first, so if both it and title are missing, the error names
      // card_select_or_add.
      id = R.id.card_select_or_add;
      TextView cardSelectOrAdd = ViewBindings.findChildViewById(rootView, id);
      if (cardSelectOrAdd == null) {
        break missingId;
      }

      id = R.id.card_selected;
      TextView cardSelected = ViewBindings.findChildViewById(rootView, id);
      if (cardSelected == null) {
        break missingId;
      }

      id = R.id.card_title;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.credit_count;
      TextView creditCount = ViewBindings.findChildViewById(rootView, id);
      if (creditCount == null) {
        break missingId;
      }

      id = R.id.credit_frame_layout;
      FrameLayout creditFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (creditFrameLayout == null) {
        break missingId;
      }

      id = R.id.google_pay;
      // findChildViewById is generic, so its result is cast to TapMaterialButton at this
      // assignment; a view with this ID of another class throws ClassCastException here instead of
      // producing the missing-view error.
      TapMaterialButton googlePay = ViewBindings.findChildViewById(rootView, id);
      if (googlePay == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.payment_divider;
      View paymentDivider = ViewBindings.findChildViewById(rootView, id);
      if (paymentDivider == null) {
        break missingId;
      }

      id = R.id.payment_title;
      TextView paymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentTitle == null) {
        break missingId;
      }

      id = R.id.place_order_button;
      TapMaterialButton placeOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (placeOrderButton == null) {
        break missingId;
      }

      id = R.id.recipients_recyclerview;
      RecyclerView recipientsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recipientsRecyclerview == null) {
        break missingId;
      }

      id = R.id.sample_cost;
      TextView sampleCost = ViewBindings.findChildViewById(rootView, id);
      if (sampleCost == null) {
        break missingId;
      }

      id = R.id.sample_image;
      ImageView sampleImage = ViewBindings.findChildViewById(rootView, id);
      if (sampleImage == null) {
        break missingId;
      }

      id = R.id.sample_name;
      TextView sampleName = ViewBindings.findChildViewById(rootView, id);
      if (sampleName == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned views; the LinearLayout cast fails if the
      // root has another type.
      return new FragmentReviewSampleBinding((LinearLayout) rootView, cardSelectOrAdd, cardSelected, cardTitle, creditCount, creditFrameLayout, googlePay, mainToolbar, paymentDivider, paymentTitle, placeOrderButton, recipientsRecyclerview, sampleCost, sampleImage, sampleName, title);
    }
    // For example, with every view present except sample_cost, the eleven earlier lookups pass and
    // the message ends with the resource name of R.id.sample_cost.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
