/*
 * Binds the fragment_livestream_details layout, with a LinearLayout root, to typed fields for
 * eleven children. They are a toolbar, a sort row and its icon, TabLayout tabs with a ViewPager2,
 * two RelativeLayouts named for an empty state, three TextViews, and a ProgressBar. Instances come
 * only from bind, which both inflate overloads call. bind checks each child in turn and returns a
 * binding with all eleven set, or throws a NullPointerException naming the first id it did not
 * find.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.renlenor.mybuilder.R;

public final class FragmentLivestreamDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSort;

  /**
   * llSort and ivSort are looked up separately from the root; bind does not check that one
   * contains the other.
   */
  @NonNull
  public final LinearLayout llSort;

  @NonNull
  public final Toolbar mainToolbar;

  /**
   * rlEmptyContainer and rlEmptyContent are two distinct required ids; if either one is missing,
   * bind throws.
   */
  @NonNull
  public final RelativeLayout rlEmptyContainer;

  @NonNull
  public final RelativeLayout rlEmptyContent;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView tvEventDetails;

  @NonNull
  public final TextView tvLivestreamDate;

  @NonNull
  public final TextView tvLivestreamStats;

  @NonNull
  public final ProgressBar vLoading;

  /**
   * bind only finds vp and tabs; it does not connect them.
   */
  @NonNull
  public final ViewPager2 vp;

  /**
   * Private; bind calls it only after all eleven lookups return non-null views.
   */
  private FragmentLivestreamDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSort, @NonNull LinearLayout llSort, @NonNull Toolbar mainToolbar, @NonNull RelativeLayout rlEmptyContainer, @NonNull RelativeLayout rlEmptyContent, @NonNull TabLayout tabs, @NonNull TextView tvEventDetails, @NonNull TextView tvLivestreamDate, @NonNull TextView tvLivestreamStats, @NonNull ProgressBar vLoading, @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.ivSort = ivSort;
    this.llSort = llSort;
    this.mainToolbar = mainToolbar;
    this.rlEmptyContainer = rlEmptyContainer;
    this.rlEmptyContent = rlEmptyContent;
    this.tabs = tabs;
    this.tvEventDetails = tvEventDetails;
    this.tvLivestreamDate = tvLivestreamDate;
    this.tvLivestreamStats = tvLivestreamStats;
    this.vLoading = vLoading;
    this.vp = vp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLivestreamDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's XML layout params go unused.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLivestreamDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; a given parent only shapes the layout params until attachToParent
    // decides on addView.
    View root = inflater.inflate(R.layout.fragment_livestream_details, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLivestreamDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Checked in the order ivSort, llSort, main_toolbar, rlEmptyContainer, rlEmptyContent, tabs,
    // the three text views, vLoading, vp; the first null breaks out.
    missingId: {
      id = R.id.ivSort;
      ImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.llSort;
      LinearLayout llSort = ViewBindings.findChildViewById(rootView, id);
      if (llSort == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.rlEmptyContainer;
      RelativeLayout rlEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlEmptyContainer == null) {
        break missingId;
      }

      id = R.id.rlEmptyContent;
      RelativeLayout rlEmptyContent = ViewBindings.findChildViewById(rootView, id);
      if (rlEmptyContent == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tvEventDetails;
      TextView tvEventDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvEventDetails == null) {
        break missingId;
      }

      id = R.id.tvLivestreamDate;
      TextView tvLivestreamDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLivestreamDate == null) {
        break missingId;
      }

      id = R.id.tvLivestreamStats;
      TextView tvLivestreamStats = ViewBindings.findChildViewById(rootView, id);
      if (tvLivestreamStats == null) {
        break missingId;
      }

      // If both vLoading and vp are absent, the break here means only vLoading is named.
      id = R.id.vLoading;
      ProgressBar vLoading = ViewBindings.findChildViewById(rootView, id);
      if (vLoading == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout; a root of any other type throws a ClassCastException
      // here.
      return new FragmentLivestreamDetailsBinding((LinearLayout) rootView, ivSort, llSort, mainToolbar, rlEmptyContainer, rlEmptyContent, tabs, tvEventDetails, tvLivestreamDate, tvLivestreamStats, vLoading, vp);
    }
    // id still names the failed lookup, and getResourceName expands it into the full resource name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
