/*
 * Binds the inner_downline_reporting layout, whose FrameLayout root holds a LinearLayout, a
 * NestedScrollView and a SwipeRefreshLayout found by id. Both inflate overloads feed into bind,
 * which checks the three ids in order and either builds the binding or throws naming the first one
 * missing.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;

public final class InnerDownlineReportingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout linearLayoutToAddViews;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private InnerDownlineReportingBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout linearLayoutToAddViews, @NonNull NestedScrollView scrollView,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.linearLayoutToAddViews = linearLayoutToAddViews;
    this.scrollView = scrollView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InnerDownlineReportingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InnerDownlineReportingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutParams are built for it; attaching happens below so that
    // the FrameLayout root is returned, and attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.inner_downline_reporting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InnerDownlineReportingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error below.
    int id;
    // If linearLayoutToAddViews and swipe_refresh are both missing, only linearLayoutToAddViews is
    // named, because checking stops at the first failure.
    missingId: {
      id = R.id.linearLayoutToAddViews;
      LinearLayout linearLayoutToAddViews = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutToAddViews == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout, even when all three children
      // were found.
      return new InnerDownlineReportingBinding((FrameLayout) rootView, linearLayoutToAddViews,
          scrollView, swipeRefresh);
    }
    // E.g. "com.renlenor.mybuilder:id/swipe_refresh" when the refresh layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
