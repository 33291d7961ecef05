/*
 * Ties the rank status tile's button, two FlexboxLayouts, RankSpinner, status icon and six text
 * views to one holder with a CardView root. Every inflate ends in bind, which looks the children
 * up in a fixed order and throws, naming the ID, at the first one missing. The cardview field is
 * not looked up: bind takes it from the root itself. It therefore never fails a lookup, but it
 * does require the root to be a CardView. After construction all fields are final and set.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;
import com.google.android.flexbox.FlexboxLayout;
import com.renlenor.mybuilder.features.downline_reporting.utils.widget.RankSpinner;

/**
 * Binds the rank status graph tile. The cardview field and getRoot() return the same CardView.
 */
public final class ListItemWidgetStandardRankGraphExtendedDynamicBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnDetail;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final FlexboxLayout enrolledFlexbox;

  @NonNull
  public final FlexboxLayout graphFlexbox;

  @NonNull
  public final ImageView ivStatusItem;

  @NonNull
  public final RankSpinner spinnerRank;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final TextView tvEnrolledDesc;

  @NonNull
  public final TextView tvRankDesc;

  @NonNull
  public final TextView tvStatusDesc;

  @NonNull
  public final TextView tvStatusItemDesc;

  @NonNull
  public final TextView tvStatusTitle;

  /**
   * Private, so the only way to get a holder is through bind, which has checked every view first.
   * With two CardView parameters side by side, the argument order must match the fields it
   * assigns.
   */
  private ListItemWidgetStandardRankGraphExtendedDynamicBinding(@NonNull CardView rootView, @NonNull
      Button btnDetail, @NonNull CardView cardview, @NonNull FlexboxLayout enrolledFlexbox, @NonNull
      FlexboxLayout graphFlexbox, @NonNull ImageView ivStatusItem, @NonNull RankSpinner spinnerRank,
      @NonNull TextView titleTxt, @NonNull TextView tvEnrolledDesc, @NonNull TextView tvRankDesc,
      @NonNull TextView tvStatusDesc, @NonNull TextView tvStatusItemDesc, @NonNull TextView
      tvStatusTitle) {
    this.rootView = rootView;
    this.btnDetail = btnDetail;
    this.cardview = cardview;
    this.enrolledFlexbox = enrolledFlexbox;
    this.graphFlexbox = graphFlexbox;
    this.ivStatusItem = ivStatusItem;
    this.spinnerRank = spinnerRank;
    this.titleTxt = titleTxt;
    this.tvEnrolledDesc = tvEnrolledDesc;
    this.tvRankDesc = tvRankDesc;
    this.tvStatusDesc = tvStatusDesc;
    this.tvStatusItemDesc = tvStatusItemDesc;
    this.tvStatusTitle = tvStatusTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWidgetStandardRankGraphExtendedDynamicBinding inflate(@NonNull
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWidgetStandardRankGraphExtendedDynamicBinding inflate(@NonNull
      LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes inflate return the card itself, which bind casts; with true
    // it would return the parent. addView then attaches the card only on request and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.list_item_widget_standard_rank_graph_extended_dynamic,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWidgetStandardRankGraphExtendedDynamicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is found before the root is cast. A layout lacking btn_detail reports that ID,
      // while one whose root is not a CardView reaches the cast next and throws ClassCastException
      // instead.
      id = R.id.btn_detail;
      Button btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      // No lookup and no break here. id still holds btn_detail, but the cast either succeeds or
      // throws, so it never leads to the error message below.
      CardView cardview = (CardView) rootView;

      id = R.id.enrolled_flexbox;
      FlexboxLayout enrolledFlexbox = ViewBindings.findChildViewById(rootView, id);
      if (enrolledFlexbox == null) {
        break missingId;
      }

      id = R.id.graph_flexbox;
      FlexboxLayout graphFlexbox = ViewBindings.findChildViewById(rootView, id);
      if (graphFlexbox == null) {
        break missingId;
      }

      id = R.id.iv_status_item;
      ImageView ivStatusItem = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusItem == null) {
        break missingId;
      }

      id = R.id.spinnerRank;
      RankSpinner spinnerRank = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRank == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      // If tv_enrolled_desc and tv_status_title were both absent, the message would name
      // tv_enrolled_desc, the earlier of the two in this order.
      id = R.id.tv_enrolled_desc;
      TextView tvEnrolledDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEnrolledDesc == null) {
        break missingId;
      }

      id = R.id.tv_rank_desc;
      TextView tvRankDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRankDesc == null) {
        break missingId;
      }

      id = R.id.tv_status_desc;
      TextView tvStatusDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusDesc == null) {
        break missingId;
      }

      id = R.id.tv_status_item_desc;
      TextView tvStatusItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusItemDesc == null) {
        break missingId;
      }

      id = R.id.tv_status_title;
      TextView tvStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTitle == null) {
        break missingId;
      }

      return new ListItemWidgetStandardRankGraphExtendedDynamicBinding((CardView) rootView,
          btnDetail, cardview, enrolledFlexbox, graphFlexbox, ivStatusItem, spinnerRank, titleTxt,
          tvEnrolledDesc, tvRankDesc, tvStatusDesc, tvStatusItemDesc, tvStatusTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
