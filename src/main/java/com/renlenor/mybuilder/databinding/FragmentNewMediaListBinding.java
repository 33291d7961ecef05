/*
 * Binds the media list screen layout to typed fields. bind looks up each required view below the
 * root and fails with an exception that names the first id it could not find. It wraps three
 * included layouts in their own bindings. The root CoordinatorLayout appears twice: through
 * getRoot and as the linearLayout field. The inflate overloads inflate the layout and then defer
 * to bind.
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
import com.renlenor.mybuilder.R;

public final class FragmentNewMediaListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * This field and mediaLoadingLayout and menuMain are nested bindings built from an included
   * layout's root, not plain views.
   */
  @NonNull
  public final EmptyMediaListBinding emptyMediaList;

  /**
   * The same object as the root: bind takes it from rootView by cast rather than by a lookup.
   */
  @NonNull
  public final CoordinatorLayout linearLayout;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final MediaLoadingLayoutBinding mediaLoadingLayout;

  @NonNull
  public final MenuMainBinding menuMain;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshMedia;

  private FragmentNewMediaListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull EmptyMediaListBinding emptyMediaList,
      @NonNull CoordinatorLayout linearLayout, @NonNull Toolbar mainToolbar,
      @NonNull MediaLoadingLayoutBinding mediaLoadingLayout, @NonNull MenuMainBinding menuMain,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshMedia) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.emptyMediaList = emptyMediaList;
    this.linearLayout = linearLayout;
    this.mainToolbar = mainToolbar;
    this.mediaLoadingLayout = mediaLoadingLayout;
    this.menuMain = menuMain;
    this.recyclerView = recyclerView;
    this.swipeRefreshMedia = swipeRefreshMedia;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewMediaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewMediaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that bind always receives the detached root. When attachToParent is
    // true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_new_media_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewMediaListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it naming the first missing view. Reordering
    // the steps changes which name the error reports.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.empty_media_list;
      // Looked up as a plain View and then wrapped, so a missing include is reported by the break
      // here, before EmptyMediaListBinding.bind runs.
      View emptyMediaList = ViewBindings.findChildViewById(rootView, id);
      if (emptyMediaList == null) {
        break missingId;
      }
      EmptyMediaListBinding binding_emptyMediaList = EmptyMediaListBinding.bind(emptyMediaList);

      // No lookup and no null check for this field, because it is rootView itself; a root of
      // another type fails here with ClassCastException.
      CoordinatorLayout linearLayout = (CoordinatorLayout) rootView;

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.media_loading_layout;
      View mediaLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaLoadingLayout == null) {
        break missingId;
      }
      MediaLoadingLayoutBinding binding_mediaLoadingLayout = MediaLoadingLayoutBinding.bind(mediaLoadingLayout);

      id = R.id.menu_main;
      View menuMain = ViewBindings.findChildViewById(rootView, id);
      if (menuMain == null) {
        break missingId;
      }
      MenuMainBinding binding_menuMain = MenuMainBinding.bind(menuMain);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_media;
      SwipeRefreshLayout swipeRefreshMedia = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshMedia == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point, so each @NonNull field of the new binding is
      // filled.
      return new FragmentNewMediaListBinding((CoordinatorLayout) rootView, appBar,
          binding_emptyMediaList, linearLayout, mainToolbar, binding_mediaLoadingLayout,
          binding_menuMain, recyclerView, swipeRefreshMedia);
    }
    // Builds the message from the resource name of the id that was left set by the last step
    // before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
