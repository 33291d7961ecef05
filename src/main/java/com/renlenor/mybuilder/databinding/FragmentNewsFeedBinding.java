/*
 * Binds the news feed screen layout to typed fields. Instances come from bind, either directly or
 * after one of the inflate overloads. bind checks the required ids one at a time, in a fixed
 * order, and throws at the first absent view with that view's resource name. One included layout
 * is wrapped in a nested binding. The root CoordinatorLayout is returned by getRoot and also
 * stored as viewBase.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.AccentedImage;
import com.renlenor.mybuilder.ui.widgets.HeadingText;
import com.renlenor.mybuilder.ui.widgets.StyledLinearLayout;
import com.renlenor.mybuilder.ui.widgets.TapMaterialButton;

public final class FragmentNewsFeedBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AccentedImage editView;

  @NonNull
  public final HeadingText emptySubtitle;

  @NonNull
  public final HeadingText emptyTitle;

  /**
   * Nested binding for an included layout; its views are reached through this object rather than
   * through fields on this class.
   */
  @NonNull
  public final InnerNewsFeedRecyclerBinding innerNewsFeedRecycler;

  @NonNull
  public final AccentedImage ivNews;

  @NonNull
  public final TapMaterialButton mediaButton;

  @NonNull
  public final StyledLinearLayout newsFeedEmpty;

  @NonNull
  public final ProgressBar newsFeedLoading;

  @NonNull
  public final SwipeRefreshLayout newsFeedSwipeRefreshLayout;

  @NonNull
  public final TabLayout newsFeedTabLayout;

  @NonNull
  public final Toolbar newsFeedToolbar;

  @NonNull
  public final AccentedImage reminderView;

  /**
   * Refers to the same CoordinatorLayout as the private root, so getRoot() and viewBase are
   * interchangeable.
   */
  @NonNull
  public final CoordinatorLayout viewBase;

  /**
   * Private, so the all-views-present check in bind cannot be bypassed when an instance is
   * created.
   */
  private FragmentNewsFeedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull AccentedImage editView,
      @NonNull HeadingText emptySubtitle, @NonNull HeadingText emptyTitle,
      @NonNull InnerNewsFeedRecyclerBinding innerNewsFeedRecycler, @NonNull AccentedImage ivNews,
      @NonNull TapMaterialButton mediaButton, @NonNull StyledLinearLayout newsFeedEmpty,
      @NonNull ProgressBar newsFeedLoading,
      @NonNull SwipeRefreshLayout newsFeedSwipeRefreshLayout,
      @NonNull TabLayout newsFeedTabLayout, @NonNull Toolbar newsFeedToolbar,
      @NonNull AccentedImage reminderView, @NonNull CoordinatorLayout viewBase) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.editView = editView;
    this.emptySubtitle = emptySubtitle;
    this.emptyTitle = emptyTitle;
    this.innerNewsFeedRecycler = innerNewsFeedRecycler;
    this.ivNews = ivNews;
    this.mediaButton = mediaButton;
    this.newsFeedEmpty = newsFeedEmpty;
    this.newsFeedLoading = newsFeedLoading;
    this.newsFeedSwipeRefreshLayout = newsFeedSwipeRefreshLayout;
    this.newsFeedTabLayout = newsFeedTabLayout;
    this.newsFeedToolbar = newsFeedToolbar;
    this.reminderView = reminderView;
    this.viewBase = viewBase;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, then attaches by hand when asked. A true attachToParent
    // with a null parent throws from addView.
    View root = inflater.inflate(R.layout.fragment_news_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsFeedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id before searching, so when a view is missing the break leaves id
    // naming that first gap for the message below. Lookups that succeed before the failure are
    // simply discarded.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.edit_view;
      AccentedImage editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.empty_subtitle;
      HeadingText emptySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (emptySubtitle == null) {
        break missingId;
      }

      id = R.id.empty_title;
      HeadingText emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.inner_news_feed_recycler;
      // Only the include's root is checked here; the typed views inside it are resolved by
      // InnerNewsFeedRecyclerBinding.bind on the next line.
      View innerNewsFeedRecycler = ViewBindings.findChildViewById(rootView, id);
      if (innerNewsFeedRecycler == null) {
        break missingId;
      }
      InnerNewsFeedRecyclerBinding binding_innerNewsFeedRecycler = InnerNewsFeedRecyclerBinding.bind(innerNewsFeedRecycler);

      // This resource name is camel case, unlike the others, so the lookup uses R.id.ivNews
      // exactly as it stands.
      id = R.id.ivNews;
      AccentedImage ivNews = ViewBindings.findChildViewById(rootView, id);
      if (ivNews == null) {
        break missingId;
      }

      id = R.id.media_button;
      TapMaterialButton mediaButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaButton == null) {
        break missingId;
      }

      id = R.id.news_feed_empty;
      StyledLinearLayout newsFeedEmpty = ViewBindings.findChildViewById(rootView, id);
      if (newsFeedEmpty == null) {
        break missingId;
      }

      id = R.id.news_feed_loading;
      ProgressBar newsFeedLoading = ViewBindings.findChildViewById(rootView, id);
      if (newsFeedLoading == null) {
        break missingId;
      }

      id = R.id.news_feed_swipe_refresh_layout;
      SwipeRefreshLayout newsFeedSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (newsFeedSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.news_feed_tab_layout;
      TabLayout newsFeedTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (newsFeedTabLayout == null) {
        break missingId;
      }

      id = R.id.news_feed_toolbar;
      Toolbar newsFeedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (newsFeedToolbar == null) {
        break missingId;
      }

      id = R.id.reminder_view;
      AccentedImage reminderView = ViewBindings.findChildViewById(rootView, id);
      if (reminderView == null) {
        break missingId;
      }

      // Taken from rootView by cast instead of a lookup, so this step cannot break; a
      // non-CoordinatorLayout root throws ClassCastException here.
      CoordinatorLayout viewBase = (CoordinatorLayout) rootView;

      // rootView is cast a second time for the private root, so that field and viewBase end up as
      // the same object.
      return new FragmentNewsFeedBinding((CoordinatorLayout) rootView, appBar, editView,
          emptySubtitle, emptyTitle, binding_innerNewsFeedRecycler, ivNews, mediaButton,
          newsFeedEmpty, newsFeedLoading, newsFeedSwipeRefreshLayout, newsFeedTabLayout,
          newsFeedToolbar, reminderView, viewBase);
    }
    // getResourceName turns the leftover id into its package:type/entry name. For example, a
    // missing news_feed_toolbar yields a message ending in "id/news_feed_toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
