/*
 * Collects the views of the view-all screen from R.layout.fragment_viewall: a toolbar with its
 * divider, a title, a section image, a SwipeRefreshLayout and a RecyclerView. inflate builds the
 * tree and hands the root to bind. bind looks up the six children by ID and stops with a
 * NullPointerException at the first one missing.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;

/**
 * View binding for R.layout.fragment_viewall: a section's title and picture over the list of its
 * assets, which pulls to refresh.
 */
public final class FragmentViewallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView sectionImage;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView title;

  /**
   * Typed as a plain View, so any kind of view carrying the toolbar_divider ID satisfies the
   * lookup.
   */
  @NonNull
  public final View toolbarDivider;

  private FragmentViewallBinding(@NonNull LinearLayout rootView, @NonNull Toolbar mainToolbar,
      @NonNull RecyclerView recyclerView, @NonNull ImageView sectionImage,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView title,
      @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.mainToolbar = mainToolbar;
    this.recyclerView = recyclerView;
    this.sectionImage = sectionImage;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.title = title;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout parameters during inflation even when the root is not attached.
   * attachToParent true requires parent to be non-null, because addView is called on it directly.
   */
  @NonNull
  public static FragmentViewallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_viewall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewallBinding bind(@NonNull View rootView) {
    int id;
    // Steps run in a fixed order and each sets id first, so the first missing view is the one
    // reported. With main_toolbar present but recycler_view absent, the break happens at the
    // second step and the message names recycler_view, however many later views are also missing.
    missingId: {
      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.section_image;
      ImageView sectionImage = ViewBindings.findChildViewById(rootView, id);
      if (sectionImage == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The ID here is simply title. The variable is a TextView, so a layout that used this ID for
      // another kind of view would fail at this assignment with ClassCastException.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar_divider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      return new FragmentViewallBinding((LinearLayout) rootView, mainToolbar, recyclerView,
          sectionImage, swipeRefreshLayout, title, toolbarDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
