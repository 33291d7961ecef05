/*
 * Gives typed access to the bucket layout, whose root is a CoordinatorLayout and whose fields
 * cover an app bar, toolbar, title text, item list and empty-state container. inflate produces the
 * root from R.layout.fragment_bucket and delegates to bind. bind looks up the five IDs in
 * declaration order and builds the binding only when all are present. The first absent ID stops
 * the lookup and is reported in a NullPointerException.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.TranslatedText;

/**
 * Holds the views of fragment_bucket.
 */
public final class FragmentBucketBinding implements ViewBinding {
  /**
   * getRoot returns this view, which is the same object bind received, cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout llEmptyView;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final TranslatedText tvBarTitle;

  private FragmentBucketBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout llEmptyView, @NonNull Toolbar mainToolbar,
      @NonNull RecyclerView rvItems, @NonNull TranslatedText tvBarTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.llEmptyView = llEmptyView;
    this.mainToolbar = mainToolbar;
    this.rvItems = rvItems;
    this.tvBarTitle = tvBarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBucketBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching; with no parent, the XML root's
    // layout_* attributes are not turned into parent-specific layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBucketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bucket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBucketBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID for the error message.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // These IDs use camelCase resource names, unlike app_bar and main_toolbar, so
      // R.id.llEmptyView only resolves while the layout's android:id keeps exactly this spelling.
      id = R.id.llEmptyView;
      LinearLayout llEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyView == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.rvItems;
      RecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.tvBarTitle;
      TranslatedText tvBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBarTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; a root that is not a CoordinatorLayout throws
      // ClassCastException here.
      return new FragmentBucketBinding((CoordinatorLayout) rootView, appBar, llEmptyView,
          mainToolbar, rvItems, tvBarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
