/*
 * Binds the fragment_pulse layout to typed fields: a collapsing app bar with its toolbar, a
 * SwipeRefreshLayout, two RecyclerViews, a heading text and a plain background view. inflate
 * builds the tree and passes its root to bind, which checks the required children in a fixed order
 * and throws on the first one missing. base is not looked up by ID but taken from the root itself.
 * All references are final and point into the one tree given to bind.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.TranslatedText;

/**
 * Holds the views of fragment_pulse. The base field and getRoot() return the same
 * CoordinatorLayout.
 */
public final class FragmentPulseBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout base;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final RecyclerView rvOrders;

  @NonNull
  public final RecyclerView rvTasks;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TranslatedText tvTasksTitle;

  @NonNull
  public final View vRoundedBackground;

  private FragmentPulseBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CoordinatorLayout base, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull Toolbar mainToolbar, @NonNull RecyclerView rvOrders, @NonNull RecyclerView rvTasks,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TranslatedText tvTasksTitle,
      @NonNull View vRoundedBackground) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.base = base;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.mainToolbar = mainToolbar;
    this.rvOrders = rvOrders;
    this.rvTasks = rvTasks;
    this.swipeRefresh = swipeRefresh;
    this.tvTasksTitle = tvTasksTitle;
    this.vRoundedBackground = vRoundedBackground;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPulseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPulseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching; the parent, if given, only supplies layout params
    // for the root.
    View root = inflater.inflate(R.layout.fragment_pulse, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPulseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The cast runs after app_bar is found, so a root of another type fails with
      // ClassCastException only when app_bar exists; when app_bar is missing, the missing-view
      // error comes first.
      CoordinatorLayout base = (CoordinatorLayout) rootView;

      id = R.id.collapsingToolbarLayout;
      // Lookups go in a fixed order, and later views are not checked once one is missing.
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.rvOrders;
      RecyclerView rvOrders = ViewBindings.findChildViewById(rootView, id);
      if (rvOrders == null) {
        break missingId;
      }

      id = R.id.rvTasks;
      RecyclerView rvTasks = ViewBindings.findChildViewById(rootView, id);
      if (rvTasks == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvTasksTitle;
      TranslatedText tvTasksTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTasksTitle == null) {
        break missingId;
      }

      id = R.id.vRoundedBackground;
      View vRoundedBackground = ViewBindings.findChildViewById(rootView, id);
      if (vRoundedBackground == null) {
        break missingId;
      }

      // All eight lookups succeeded; rootView is cast again here for the private root field.
      return new FragmentPulseBinding((CoordinatorLayout) rootView, appBar, base,
          collapsingToolbarLayout, mainToolbar, rvOrders, rvTasks, swipeRefresh, tvTasksTitle,
          vRoundedBackground);
    }
    // getResourceName turns the failing ID into its full resource name; for example, with the five
    // views before it found but the refresh layout absent, id is R.id.swipeRefresh.
    // getResourceName itself throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
