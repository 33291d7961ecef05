/*
 * Gives typed access to the views of the partial_fragment_actions_toolbar layout, whose root is an
 * AppBarLayout holding a save control and a toolbar. The inflate overloads create the layout
 * unattached, add it to parent only on request, and always finish through bind. bind treats the
 * root itself as appBar, then finds bSave and main_toolbar by ID in that order; the first one
 * missing stops binding with a NullPointerException naming its resource.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.TranslatedText;

public final class PartialFragmentActionsToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * Same object as the root view; bind assigns it from a cast, so it is never null once
   * construction succeeds.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TranslatedText bSave;

  @NonNull
  public final Toolbar mainToolbar;

  private PartialFragmentActionsToolbarBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TranslatedText bSave, @NonNull Toolbar mainToolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bSave = bSave;
    this.mainToolbar = mainToolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialFragmentActionsToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialFragmentActionsToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.partial_fragment_actions_toolbar, parent, false);
    // parent must be non-null when attachToParent is true, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialFragmentActionsToolbarBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      AppBarLayout appBar = (AppBarLayout) rootView;

      // If both bSave and main_toolbar are absent, only bSave's ID appears in the exception,
      // because lookups stop at the first miss.
      id = R.id.bSave;
      TranslatedText bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      return new PartialFragmentActionsToolbarBinding((AppBarLayout) rootView, appBar, bSave,
          mainToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
