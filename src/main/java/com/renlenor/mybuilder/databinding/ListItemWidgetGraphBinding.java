/*
 * Builds a holder for list_item_widget_graph whose root is a LinearLayout and whose three children
 * are looked up in turn by bind. The first child not found ends the search, and its ID is named in
 * a NullPointerException. A holder therefore exists only with every field set, and each inflate
 * path reaches it through bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renlenor.mybuilder.R;
import com.renlenor.mybuilder.ui.widgets.PieProgress;

/**
 * Binds one progress graph: its pie, its note icon and title.
 */
public final class ListItemWidgetGraphBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNote;

  @NonNull
  public final PieProgress pc1;

  @NonNull
  public final TextView tvTitle;

  private ListItemWidgetGraphBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNote,
      @NonNull PieProgress pc1, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivNote = ivNote;
    this.pc1 = pc1;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemWidgetGraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemWidgetGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params here. Attaching is done by addView
    // afterwards, and that needs parent to be non-null.
    View root = inflater.inflate(R.layout.list_item_widget_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemWidgetGraphBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order decides the error: with iv_note present but pc1 and tv_title both
      // missing, the message names pc1.
      id = R.id.iv_note;
      ImageView ivNote = ViewBindings.findChildViewById(rootView, id);
      if (ivNote == null) {
        break missingId;
      }

      id = R.id.pc1;
      PieProgress pc1 = ViewBindings.findChildViewById(rootView, id);
      if (pc1 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout.
      return new ListItemWidgetGraphBinding((LinearLayout) rootView, ivNote, pc1, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
