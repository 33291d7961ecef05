/*
 * Connects the views of the fragment_followup layout to typed, final fields so callers can reach
 * each widget without their own id lookups. Either inflate overload inflates the layout resource,
 * attaches the result to a parent only when asked, and passes the root to bind. bind resolves
 * every listed id under that root, checking each in a fixed order. It either builds the binding
 * with all references present or throws with the first missing id. Once built, the object never
 * changes, and the root is exposed both through getRoot and as the linearLayout field.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.AccentedText;
import com.renlenor.mybuilder.ui.widgets.PaintedImageView;
import com.renlenor.mybuilder.ui.widgets.TapMaterialButton;
import com.renlenor.mybuilder.ui.widgets.TranslatedText;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * the ViewBinding contract it fulfils consists of getRoot.
 */
public final class FragmentFollowupBinding implements ViewBinding {
  /**
   * Holds the view handed to bind, cast to CoordinatorLayout there; it is the same object stored
   * in linearLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Resolved from R.id.app_bar, so the id and the field are spelled differently; search for the id
   * when tracing it in the layout.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TapMaterialButton bMarkAsCompleted;

  @NonNull
  public final AccentedText bProfile;

  @NonNull
  public final LinearLayout clFollowUpDetails;

  @NonNull
  public final ConstraintLayout clOrderDetails;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View dividerAddress;

  @NonNull
  public final View dividerTotal;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so toggling it
   * shows or hides several widgets at once; which ones is set by the layout, not here.
   */
  @NonNull
  public final Group groupCv;

  @NonNull
  public final Group groupOrderDetails;

  @NonNull
  public final Group groupQv;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final PaintedImageView ivIconFollowUp;

  @NonNull
  public final PaintedImageView ivIconFollowUpLater;

  @NonNull
  public final ImageView ivNextLater;

  @NonNull
  public final ImageView ivNextNow;

  /**
   * Not resolved by id: bind fills it by casting the root itself, so it is the same reference as
   * rootView and getRoot().
   */
  @NonNull
  public final CoordinatorLayout linearLayout;

  /**
   * Resolved from R.id.main_toolbar, again spelled differently from the field.
   */
  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final RelativeLayout rlFollowUpLaterContainer;

  @NonNull
  public final RelativeLayout rlFollowUpNowContainer;

  @NonNull
  public final RelativeLayout rlHeader;

  /**
   * Only the view reference is held; no adapter or items are attached anywhere in this class.
   */
  @NonNull
  public final RecyclerView rvOrders;

  @NonNull
  public final TranslatedText tvAddressLabel;

  @NonNull
  public final TextView tvAddressValue;

  @NonNull
  public final TranslatedText tvBarTitle;

  @NonNull
  public final TranslatedText tvCvLabel;

  @NonNull
  public final TranslatedText tvCvValue;

  @NonNull
  public final TranslatedText tvFollowUpLabel;

  @NonNull
  public final TranslatedText tvFollowUpLater;

  @NonNull
  public final TranslatedText tvFollowUpLaterDescription;

  @NonNull
  public final TranslatedText tvFollowUpNow;

  @NonNull
  public final TranslatedText tvFollowUpNowDescription;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TranslatedText tvOrderDetails;

  @NonNull
  public final TranslatedText tvOrderNumber;

  @NonNull
  public final TranslatedText tvOrderSource;

  @NonNull
  public final TranslatedText tvOrderStatus;

  @NonNull
  public final TextView tvPurchaseDate;

  @NonNull
  public final TranslatedText tvQvLabel;

  @NonNull
  public final TranslatedText tvQvValue;

  @NonNull
  public final TranslatedText tvSubtotalLabel;

  @NonNull
  public final TranslatedText tvSubtotalValue;

  @NonNull
  public final TranslatedText tvTotal;

  @NonNull
  public final RelativeLayout vLoading;

  /**
   * Stores each reference without checks; bind ensures every argument is non-null before calling.
   * Many parameters share a type, so the argument order in bind must match this list exactly,
   * since swapping two TranslatedText arguments would still compile but bind the wrong views.
   */
  private FragmentFollowupBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull TapMaterialButton bMarkAsCompleted, @NonNull AccentedText bProfile,
      @NonNull LinearLayout clFollowUpDetails, @NonNull ConstraintLayout clOrderDetails,
      @NonNull RelativeLayout container, @NonNull View divider, @NonNull View divider1,
      @NonNull View divider2, @NonNull View dividerAddress, @NonNull View dividerTotal,
      @NonNull Group groupCv, @NonNull Group groupOrderDetails, @NonNull Group groupQv,
      @NonNull ImageView ivArrow, @NonNull ImageView ivAvatar,
      @NonNull PaintedImageView ivIconFollowUp, @NonNull PaintedImageView ivIconFollowUpLater,
      @NonNull ImageView ivNextLater, @NonNull ImageView ivNextNow,
      @NonNull CoordinatorLayout linearLayout, @NonNull Toolbar mainToolbar,
      @NonNull RelativeLayout rlFollowUpLaterContainer,
      @NonNull RelativeLayout rlFollowUpNowContainer, @NonNull RelativeLayout rlHeader,
      @NonNull RecyclerView rvOrders, @NonNull TranslatedText tvAddressLabel,
      @NonNull TextView tvAddressValue, @NonNull TranslatedText tvBarTitle,
      @NonNull TranslatedText tvCvLabel, @NonNull TranslatedText tvCvValue,
      @NonNull TranslatedText tvFollowUpLabel, @NonNull TranslatedText tvFollowUpLater,
      @NonNull TranslatedText tvFollowUpLaterDescription, @NonNull TranslatedText tvFollowUpNow,
      @NonNull TranslatedText tvFollowUpNowDescription, @NonNull TextView tvLabel,
      @NonNull TextView tvName, @NonNull TranslatedText tvOrderDetails,
      @NonNull TranslatedText tvOrderNumber, @NonNull TranslatedText tvOrderSource,
      @NonNull TranslatedText tvOrderStatus, @NonNull TextView tvPurchaseDate,
      @NonNull TranslatedText tvQvLabel, @NonNull TranslatedText tvQvValue,
      @NonNull TranslatedText tvSubtotalLabel, @NonNull TranslatedText tvSubtotalValue,
      @NonNull TranslatedText tvTotal, @NonNull RelativeLayout vLoading) {
    // Each assignment happens once here, which is what lets every field be final.
    this.rootView = rootView;
    this.appBar = appBar;
    this.bMarkAsCompleted = bMarkAsCompleted;
    this.bProfile = bProfile;
    this.clFollowUpDetails = clFollowUpDetails;
    this.clOrderDetails = clOrderDetails;
    this.container = container;
    this.divider = divider;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.dividerAddress = dividerAddress;
    this.dividerTotal = dividerTotal;
    this.groupCv = groupCv;
    this.groupOrderDetails = groupOrderDetails;
    this.groupQv = groupQv;
    this.ivArrow = ivArrow;
    this.ivAvatar = ivAvatar;
    this.ivIconFollowUp = ivIconFollowUp;
    this.ivIconFollowUpLater = ivIconFollowUpLater;
    this.ivNextLater = ivNextLater;
    this.ivNextNow = ivNextNow;
    this.linearLayout = linearLayout;
    this.mainToolbar = mainToolbar;
    this.rlFollowUpLaterContainer = rlFollowUpLaterContainer;
    this.rlFollowUpNowContainer = rlFollowUpNowContainer;
    this.rlHeader = rlHeader;
    this.rvOrders = rvOrders;
    this.tvAddressLabel = tvAddressLabel;
    this.tvAddressValue = tvAddressValue;
    this.tvBarTitle = tvBarTitle;
    this.tvCvLabel = tvCvLabel;
    this.tvCvValue = tvCvValue;
    this.tvFollowUpLabel = tvFollowUpLabel;
    this.tvFollowUpLater = tvFollowUpLater;
    this.tvFollowUpLaterDescription = tvFollowUpLaterDescription;
    this.tvFollowUpNow = tvFollowUpNow;
    this.tvFollowUpNowDescription = tvFollowUpNowDescription;
    this.tvLabel = tvLabel;
    this.tvName = tvName;
    this.tvOrderDetails = tvOrderDetails;
    this.tvOrderNumber = tvOrderNumber;
    this.tvOrderSource = tvOrderSource;
    this.tvOrderStatus = tvOrderStatus;
    this.tvPurchaseDate = tvPurchaseDate;
    this.tvQvLabel = tvQvLabel;
    this.tvQvValue = tvQvValue;
    this.tvSubtotalLabel = tvSubtotalLabel;
    this.tvSubtotalValue = tvSubtotalValue;
    this.tvTotal = tvTotal;
    this.vLoading = vLoading;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFollowupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root comes back detached and its layout parameters are
    // not generated against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFollowupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater.inflate returns the parent, not the
    // layout root, when attaching; bind needs the layout root. Passing parent still lets the
    // inflater build matching layout parameters for the root.
    View root = inflater.inflate(R.layout.fragment_followup, parent, false);
    // Attachment is done by hand after inflation, so the returned root is the same object whether
    // or not it was added.
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; with a null parent this call throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry all these ids, not only a fresh inflation. The root
   * must be a CoordinatorLayout, or the cast below throws ClassCastException. Every lookup is
   * required, with none optional.
   */
  @NonNull
  public static FragmentFollowupBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; its id is then reported in the exception.
    int id;
    // The success path returns from inside the block, so control reaches the code after it only
    // through a break.
    missingId: {
      // id is set before each lookup so that, after a break, it still names the view that was not
      // found.
      id = R.id.app_bar;
      // findChildViewById searches below rootView and returns null when the id is absent. Its
      // result is cast to the declared type at this assignment, so a view with the right id but a
      // different class fails with ClassCastException rather than a null break.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Lookups run in a fixed sequence and stop at the first failure; if both tvName and vLoading
      // were absent, only tvName would be reported.
      id = R.id.bMarkAsCompleted;
      TapMaterialButton bMarkAsCompleted = ViewBindings.findChildViewById(rootView, id);
      if (bMarkAsCompleted == null) {
        break missingId;
      }

      id = R.id.bProfile;
      AccentedText bProfile = ViewBindings.findChildViewById(rootView, id);
      if (bProfile == null) {
        break missingId;
      }

      id = R.id.clFollowUpDetails;
      LinearLayout clFollowUpDetails = ViewBindings.findChildViewById(rootView, id);
      if (clFollowUpDetails == null) {
        break missingId;
      }

      id = R.id.clOrderDetails;
      ConstraintLayout clOrderDetails = ViewBindings.findChildViewById(rootView, id);
      if (clOrderDetails == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.dividerAddress;
      View dividerAddress = ViewBindings.findChildViewById(rootView, id);
      if (dividerAddress == null) {
        break missingId;
      }

      id = R.id.dividerTotal;
      View dividerTotal = ViewBindings.findChildViewById(rootView, id);
      if (dividerTotal == null) {
        break missingId;
      }

      id = R.id.groupCv;
      Group groupCv = ViewBindings.findChildViewById(rootView, id);
      if (groupCv == null) {
        break missingId;
      }

      id = R.id.groupOrderDetails;
      Group groupOrderDetails = ViewBindings.findChildViewById(rootView, id);
      if (groupOrderDetails == null) {
        break missingId;
      }

      id = R.id.groupQv;
      Group groupQv = ViewBindings.findChildViewById(rootView, id);
      if (groupQv == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivIconFollowUp;
      PaintedImageView ivIconFollowUp = ViewBindings.findChildViewById(rootView, id);
      if (ivIconFollowUp == null) {
        break missingId;
      }

      id = R.id.ivIconFollowUpLater;
      PaintedImageView ivIconFollowUpLater = ViewBindings.findChildViewById(rootView, id);
      if (ivIconFollowUpLater == null) {
        break missingId;
      }

      id = R.id.ivNextLater;
      ImageView ivNextLater = ViewBindings.findChildViewById(rootView, id);
      if (ivNextLater == null) {
        break missingId;
      }

      id = R.id.ivNextNow;
      ImageView ivNextNow = ViewBindings.findChildViewById(rootView, id);
      if (ivNextNow == null) {
        break missingId;
      }

      // No lookup, no null check and no change to id here: the root itself is cast, so a
      // non-CoordinatorLayout root fails with ClassCastException only after every earlier lookup
      // has succeeded.
      CoordinatorLayout linearLayout = (CoordinatorLayout) rootView;

      // Continues the sequence with the toolbar after the root cast; a failure from here on still
      // reports through id because each step reassigns it first.
      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.rlFollowUpLaterContainer;
      RelativeLayout rlFollowUpLaterContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlFollowUpLaterContainer == null) {
        break missingId;
      }

      id = R.id.rlFollowUpNowContainer;
      RelativeLayout rlFollowUpNowContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlFollowUpNowContainer == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      // The RecyclerView is checked like any other view; an empty list is the caller's concern,
      // not a binding failure.
      id = R.id.rvOrders;
      RecyclerView rvOrders = ViewBindings.findChildViewById(rootView, id);
      if (rvOrders == null) {
        break missingId;
      }

      id = R.id.tvAddressLabel;
      TranslatedText tvAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressLabel == null) {
        break missingId;
      }

      id = R.id.tvAddressValue;
      TextView tvAddressValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressValue == null) {
        break missingId;
      }

      id = R.id.tvBarTitle;
      TranslatedText tvBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBarTitle == null) {
        break missingId;
      }

      id = R.id.tvCvLabel;
      TranslatedText tvCvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCvLabel == null) {
        break missingId;
      }

      id = R.id.tvCvValue;
      TranslatedText tvCvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCvValue == null) {
        break missingId;
      }

      id = R.id.tvFollowUpLabel;
      TranslatedText tvFollowUpLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowUpLabel == null) {
        break missingId;
      }

      id = R.id.tvFollowUpLater;
      TranslatedText tvFollowUpLater = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowUpLater == null) {
        break missingId;
      }

      id = R.id.tvFollowUpLaterDescription;
      TranslatedText tvFollowUpLaterDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowUpLaterDescription == null) {
        break missingId;
      }

      id = R.id.tvFollowUpNow;
      TranslatedText tvFollowUpNow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowUpNow == null) {
        break missingId;
      }

      id = R.id.tvFollowUpNowDescription;
      TranslatedText tvFollowUpNowDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowUpNowDescription == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOrderDetails;
      TranslatedText tvOrderDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDetails == null) {
        break missingId;
      }

      id = R.id.tvOrderNumber;
      TranslatedText tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.tvOrderSource;
      TranslatedText tvOrderSource = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderSource == null) {
        break missingId;
      }

      id = R.id.tvOrderStatus;
      TranslatedText tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tvPurchaseDate;
      TextView tvPurchaseDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseDate == null) {
        break missingId;
      }

      id = R.id.tvQvLabel;
      TranslatedText tvQvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvQvLabel == null) {
        break missingId;
      }

      id = R.id.tvQvValue;
      TranslatedText tvQvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvQvValue == null) {
        break missingId;
      }

      id = R.id.tvSubtotalLabel;
      TranslatedText tvSubtotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtotalLabel == null) {
        break missingId;
      }

      id = R.id.tvSubtotalValue;
      TranslatedText tvSubtotalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtotalValue == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TranslatedText tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means all listed views, plus the root
      // cast, succeeded.
      id = R.id.vLoading;
      RelativeLayout vLoading = ViewBindings.findChildViewById(rootView, id);
      if (vLoading == null) {
        break missingId;
      }

      // Every local here is non-null, and the root is cast again for the rootView parameter,
      // giving rootView and linearLayout the same reference.
      return new FragmentFollowupBinding((CoordinatorLayout) rootView, appBar, bMarkAsCompleted,
          bProfile, clFollowUpDetails, clOrderDetails, container, divider, divider1, divider2,
          dividerAddress, dividerTotal, groupCv, groupOrderDetails, groupQv, ivArrow, ivAvatar,
          ivIconFollowUp, ivIconFollowUpLater, ivNextLater, ivNextNow, linearLayout, mainToolbar,
          rlFollowUpLaterContainer, rlFollowUpNowContainer, rlHeader, rvOrders, tvAddressLabel,
          tvAddressValue, tvBarTitle, tvCvLabel, tvCvValue, tvFollowUpLabel, tvFollowUpLater,
          tvFollowUpLaterDescription, tvFollowUpNow, tvFollowUpNowDescription, tvLabel, tvName,
          tvOrderDetails, tvOrderNumber, tvOrderSource, tvOrderStatus, tvPurchaseDate, tvQvLabel,
          tvQvValue, tvSubtotalLabel, tvSubtotalValue, tvTotal, vLoading);
    }
    // Reached only after a break; getResourceName turns the failing integer id into its readable
    // package:type/entry name, so the message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a binding whose fields are
    // partly unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
