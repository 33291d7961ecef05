/*
 * Binds the fragment_livestream_drill_down layout, rooted in a LinearLayout, to typed fields for a
 * toolbar, a title and subtitle, and a RecyclerView with a LinearLayout named llItems. Both
 * inflate overloads end in bind. bind finds each of the five children or throws naming the first
 * one missing.
 */
package com.renlenor.mybuilder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;

/**
 * Only bind creates instances, so a binding in hand always has every field set.
 */
public final class FragmentLivestreamDrillDownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llItems;

  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private FragmentLivestreamDrillDownBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llItems, @NonNull Toolbar mainToolbar, @NonNull RecyclerView rvItems, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llItems = llItems;
    this.mainToolbar = mainToolbar;
    this.rvItems = rvItems;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLivestreamDrillDownBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLivestreamDrillDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so addView below is the only place where the root joins the parent.
    View root = inflater.inflate(R.layout.fragment_livestream_drill_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLivestreamDrillDownBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go llItems, main_toolbar, rvItems, tvSubtitle, tvTitle; the first null breaks out,
    // so tvTitle is named only when the four before it were all found.
    missingId: {
      id = R.id.llItems;
      LinearLayout llItems = ViewBindings.findChildViewById(rootView, id);
      if (llItems == null) {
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

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast of the root assumes the LinearLayout that getRoot returns.
      return new FragmentLivestreamDrillDownBinding((LinearLayout) rootView, llItems, mainToolbar, rvItems, tvSubtitle, tvTitle);
    }
    // For example, with rvItems absent, the thrown message ends in the full resource name of
    // R.id.rvItems.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
