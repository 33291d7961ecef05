/*
 * View binding for the activity_add_tools_tutorial layout. inflate() builds the view tree and
 * passes its root to bind(). bind() finds each required child by id, wraps the included
 * menu_people_tutorial view in its own binding, and stores typed references in final fields.
 * bind() throws if any required view is absent, so callers can use every field without null
 * checks. The CoordinatorLayout root is exposed both through getRoot() and as
 * activitySocialComposeTutorial.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.renlenor.mybuilder.R;
import com.viewpagerindicator.CirclePageIndicator;

public final class ActivityAddToolsTutorialBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView; bind() casts the root instead of searching for it.
   */
  @NonNull
  public final CoordinatorLayout activitySocialComposeTutorial;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CirclePageIndicator indicator;

  @NonNull
  public final Toolbar mainToolbar;

  /**
   * Holds the nested binding of an included layout rather than a raw view.
   */
  @NonNull
  public final MenuPeopleTutorialBinding menuPeopleTutorial;

  @NonNull
  public final ViewPager viewpager;

  private ActivityAddToolsTutorialBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activitySocialComposeTutorial, @NonNull AppBarLayout appBar,
      @NonNull CirclePageIndicator indicator, @NonNull Toolbar mainToolbar,
      @NonNull MenuPeopleTutorialBinding menuPeopleTutorial, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.activitySocialComposeTutorial = activitySocialComposeTutorial;
    this.appBar = appBar;
    this.indicator = indicator;
    this.mainToolbar = mainToolbar;
    this.menuPeopleTutorial = menuPeopleTutorial;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddToolsTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot resolve the root's layout params against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddToolsTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching, so that layout params are built for parent
    // and the add happens only on the next step. A true attachToParent needs a non-null parent, or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_add_tools_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddToolsTutorialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding that view's id, so
    // one throw below reports the first missing view.
    missingId: {
      CoordinatorLayout activitySocialComposeTutorial = (CoordinatorLayout) rootView;

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.indicator;
      CirclePageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.menu_people_tutorial;
      View menuPeopleTutorial = ViewBindings.findChildViewById(rootView, id);
      if (menuPeopleTutorial == null) {
        break missingId;
      }
      // The included view's own bind() does its own required-child checks and may throw from
      // there.
      MenuPeopleTutorialBinding binding_menuPeopleTutorial = MenuPeopleTutorialBinding.bind(menuPeopleTutorial);

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new ActivityAddToolsTutorialBinding((CoordinatorLayout) rootView,
          activitySocialComposeTutorial, appBar, indicator, mainToolbar,
          binding_menuPeopleTutorial, viewpager);
    }
    // getResourceName turns the int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
