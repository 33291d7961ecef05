/*
 * Wraps one inflated rank-advancement list item whose root is a CardView, exposing its progress
 * bar, rank spinner, nested RecyclerView and four TranslatedText labels as typed fields. Both
 * inflate methods end in bind, and callers that already hold a view can call bind directly. bind
 * resolves the seven children by id once, so later code reads fields instead of searching the
 * tree. If any child id is absent, bind throws before an instance exists.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.features.downline_reporting.utils.widget.RankSpinner;
import com.renlenor.mybuilder.ui.widgets.RoundedPaintedProgressBar;
import com.renlenor.mybuilder.ui.widgets.TranslatedText;

public final class ListItemDownlineReportingStandardRankAdvancementBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView. bind casts the root itself instead of looking it up, so this field
   * has no id check.
   */
  @NonNull
  public final CardView cardview;

  @NonNull
  public final RoundedPaintedProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RankSpinner spinnerRank;

  @NonNull
  public final TranslatedText titleTxt;

  @NonNull
  public final TranslatedText tvCurrentRank;

  @NonNull
  public final TranslatedText tvDaysRemaining;

  @NonNull
  public final TranslatedText tvSubtitle;

  /**
   * Private, so instances come only from bind, after every argument has been checked non-null.
   */
  private ListItemDownlineReportingStandardRankAdvancementBinding(@NonNull CardView rootView,
      @NonNull CardView cardview, @NonNull RoundedPaintedProgressBar progressBar,
      @NonNull RecyclerView recyclerview, @NonNull RankSpinner spinnerRank,
      @NonNull TranslatedText titleTxt, @NonNull TranslatedText tvCurrentRank,
      @NonNull TranslatedText tvDaysRemaining, @NonNull TranslatedText tvSubtitle) {
    this.rootView = rootView;
    this.cardview = cardview;
    this.progressBar = progressBar;
    this.recyclerview = recyclerview;
    this.spinnerRank = spinnerRank;
    this.titleTxt = titleTxt;
    this.tvCurrentRank = tvCurrentRank;
    this.tvDaysRemaining = tvDaysRemaining;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the view is not attached and gets no layout params from a container.
   */
  @NonNull
  public static ListItemDownlineReportingStandardRankAdvancementBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDownlineReportingStandardRankAdvancementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // without adding the view. The addView below attaches it only when asked, and then parent must
    // be non-null.
    View root = inflater.inflate(R.layout.list_item_downline_reporting_standard_rank_advancement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDownlineReportingStandardRankAdvancementBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      // This cast needs no id. A root that is not a CardView throws ClassCastException here,
      // before any lookup runs.
      CardView cardview = (CardView) rootView;

      // Lookups run in this order and stop at the first miss. For example, if progress_bar
      // resolves but recyclerview does not, id still holds R.id.recyclerview when the block is
      // left.
      id = R.id.progress_bar;
      RoundedPaintedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.spinnerRank;
      RankSpinner spinnerRank = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRank == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TranslatedText titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.tvCurrentRank;
      TranslatedText tvCurrentRank = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentRank == null) {
        break missingId;
      }

      id = R.id.tvDaysRemaining;
      TranslatedText tvDaysRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvDaysRemaining == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TranslatedText tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      return new ListItemDownlineReportingStandardRankAdvancementBinding((CardView) rootView,
          cardview, progressBar, recyclerview, spinnerRank, titleTxt, tvCurrentRank,
          tvDaysRemaining, tvSubtitle);
    }
    // Reached only through a break. getResourceName turns the stored int into a name of the form
    // package:id/entry, so the example above reports the recyclerview entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
