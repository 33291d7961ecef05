/*
 * Binds the fragment_learn_more_app layout, whose root is a RelativeLayout, by keeping a final
 * reference to each of its seven child views with an ID. inflate inflates without attaching,
 * optionally adds the root to the parent, and passes it to bind. bind resolves each ID in turn and
 * throws a NullPointerException naming the first one not found.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.TapButton;
import com.renlenor.mybuilder.ui.widgets.TranslatedText;

public final class FragmentLearnMoreAppBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills it by casting the view it was given, so that view must be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final TranslatedText appName;

  @NonNull
  public final TranslatedText appShareMethod;

  @NonNull
  public final TranslatedText linkWhereTo;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final TapButton openApp;

  /**
   * Private, so instances come only from bind, after every view was found non-null.
   */
  private FragmentLearnMoreAppBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView appLogo, @NonNull TranslatedText appName,
      @NonNull TranslatedText appShareMethod, @NonNull TranslatedText linkWhereTo,
      @NonNull Toolbar mainToolbar, @NonNull TapButton openApp) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.appLogo = appLogo;
    this.appName = appName;
    this.appShareMethod = appShareMethod;
    this.linkWhereTo = linkWhereTo;
    this.mainToolbar = mainToolbar;
    this.openApp = openApp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLearnMoreAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLearnMoreAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the layout's root rather than parent, which bind needs.
    // parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.fragment_learn_more_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLearnMoreAppBinding bind(@NonNull View rootView) {
    int id;
    // Any break jumps past the return to the error path, with id holding the ID that failed. For
    // example, a missing link_where_to stops the lookups before main_toolbar and open_app.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.app_logo;
      ImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.app_name;
      TranslatedText appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.app_share_method;
      TranslatedText appShareMethod = ViewBindings.findChildViewById(rootView, id);
      if (appShareMethod == null) {
        break missingId;
      }

      id = R.id.link_where_to;
      TranslatedText linkWhereTo = ViewBindings.findChildViewById(rootView, id);
      if (linkWhereTo == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      // The last lookup: getting past this check means all seven views exist.
      id = R.id.open_app;
      TapButton openApp = ViewBindings.findChildViewById(rootView, id);
      if (openApp == null) {
        break missingId;
      }

      // The order of the TranslatedText arguments matters: swapping appName and appShareMethod
      // would still compile but would bind the wrong views.
      return new FragmentLearnMoreAppBinding((RelativeLayout) rootView, appBar, appLogo, appName,
          appShareMethod, linkWhereTo, mainToolbar, openApp);
    }
    // Turns the failing integer ID into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
