/*
 * Builds one holder for the product bonus card from eight lookups under its CardView root. One of
 * those views, view_all_main_layout, is handed on to GridItemStandardViewAllBinding, so the
 * included row gets a holder of its own. Each inflate ends in bind, which checks the IDs in a
 * fixed order, stops at the first one missing and throws with its resource name. A holder is
 * therefore built only once all of its views and the nested holder exist.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;

/**
 * Binds the product bonus tile: its texts, the two enrollment icons, the status icon and the
     view-all row.
 */
public final class ListItemWidgetStandardProductBonusBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivPib1;

  @NonNull
  public final ImageView ivPib2;

  @NonNull
  public final ImageView ivPibStatus;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvHeader1;

  @NonNull
  public final TextView tvHeader2;

  /**
   * Holds the nested holder built from view_all_main_layout, not the view itself.
   */
  @NonNull
  public final GridItemStandardViewAllBinding viewAllMainLayout;

  private ListItemWidgetStandardProductBonusBinding(@NonNull CardView rootView, @NonNull ImageView
      ivPib1, @NonNull ImageView ivPib2, @NonNull ImageView ivPibStatus, @NonNull TextView title,
      @NonNull TextView tvContent, @NonNull TextView tvHeader1, @NonNull TextView tvHeader2,
      @NonNull GridItemStandardViewAllBinding viewAllMainLayout) {
    this.rootView = rootView;
    this.ivPib1 = ivPib1;
    this.ivPib2 = ivPib2;
    this.ivPibStatus = ivPibStatus;
    this.title = title;
    this.tvContent = tvContent;
    this.tvHeader1 = tvHeader1;
    this.tvHeader2 = tvHeader2;
    this.viewAllMainLayout = viewAllMainLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWidgetStandardProductBonusBinding inflate(@NonNull LayoutInflater inflater)
      {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWidgetStandardProductBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without taking the card. addView attaches the card only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_widget_standard_product_bonus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWidgetStandardProductBonusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If iv_pib2 and tv_content were both missing, the message would name iv_pib2, since lookups
      // run top to bottom and stop at the first miss.
      id = R.id.iv_pib1;
      ImageView ivPib1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPib1 == null) {
        break missingId;
      }

      id = R.id.iv_pib2;
      ImageView ivPib2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPib2 == null) {
        break missingId;
      }

      id = R.id.iv_pib_status;
      ImageView ivPibStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPibStatus == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_header1;
      TextView tvHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader1 == null) {
        break missingId;
      }

      id = R.id.tv_header2;
      TextView tvHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader2 == null) {
        break missingId;
      }

      id = R.id.view_all_main_layout;
      // Found as a plain View because its children are bound by the nested holder rather than
      // here.
      View viewAllMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewAllMainLayout == null) {
        break missingId;
      }
      // Runs only after every outer lookup has succeeded, so the nested bind comes last and
      // receives the found view as its root.
      GridItemStandardViewAllBinding binding_viewAllMainLayout =
          GridItemStandardViewAllBinding.bind(viewAllMainLayout);

      // The root must be a CardView for this cast to succeed.
      return new ListItemWidgetStandardProductBonusBinding((CardView) rootView, ivPib1, ivPib2,
          ivPibStatus, title, tvContent, tvHeader1, tvHeader2, binding_viewAllMainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
