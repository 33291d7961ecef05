/*
 * Wraps the fragment_standard_rank_advancement_view_all layout in a typed holder for a
 * RankSpinner, two TranslatedText views, a RoundedPaintedProgressBar and a RecyclerView under a
 * LinearLayout root. inflate creates the views and passes the root to bind. bind looks up the five
 * children in order and either builds the holder or throws for the first one missing. Each lookup
 * also assumes the view under its ID has the declared class, so a view of another class fails with
 * ClassCastException rather than the missing-view error.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.features.downline_reporting.utils.widget.RankSpinner;
import com.renlenor.mybuilder.ui.widgets.RoundedPaintedProgressBar;
import com.renlenor.mybuilder.ui.widgets.TranslatedText;

/**
 * Binds the full rank advancement screen: the rank spinner, its texts, the progress bar and the
     whole table.
 */
public final class FragmentStandardRankAdvancementViewAllBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedPaintedProgressBar progressBar;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final RankSpinner spinnerRank;

  @NonNull
  public final TranslatedText tvCurrentRank;

  @NonNull
  public final TranslatedText tvSubtitle;

  private FragmentStandardRankAdvancementViewAllBinding(@NonNull LinearLayout rootView, @NonNull
      RoundedPaintedProgressBar progressBar, @NonNull RecyclerView rvItems, @NonNull RankSpinner
      spinnerRank, @NonNull TranslatedText tvCurrentRank, @NonNull TranslatedText tvSubtitle) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.rvItems = rvItems;
    this.spinnerRank = spinnerRank;
    this.tvCurrentRank = tvCurrentRank;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStandardRankAdvancementViewAllBinding inflate(@NonNull LayoutInflater
      inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStandardRankAdvancementViewAllBinding inflate(@NonNull LayoutInflater
      inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching; the parent, if given, only supplies layout
    // params for the root.
    View root = inflater.inflate(R.layout.fragment_standard_rank_advancement_view_all, parent,
        false);
    if (attachToParent) {
      // NullPointerException results when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStandardRankAdvancementViewAllBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the code after the block can report which ID failed.
    int id;
    missingId: {
      // progress_bar is checked first and tvSubtitle last; with only tvSubtitle missing, four
      // lookups succeed before the error names tvSubtitle.
      id = R.id.progress_bar;
      RoundedPaintedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_items;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.spinnerRank;
      RankSpinner spinnerRank = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRank == null) {
        break missingId;
      }

      id = R.id.tvCurrentRank;
      TranslatedText tvCurrentRank = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentRank == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TranslatedText tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // All five views were found; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new FragmentStandardRankAdvancementViewAllBinding((LinearLayout) rootView, progressBar,
          rvItems, spinnerRank, tvCurrentRank, tvSubtitle);
    }
    // getResourceName gives the full name of the failing ID for the message, and itself throws
    // Resources.NotFoundException if the ID has none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
